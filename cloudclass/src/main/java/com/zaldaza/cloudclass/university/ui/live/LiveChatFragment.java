/*
 * Chat panel for one live session. When the session has a chat group, setupView loads the stored
 * messages for its group and schedule and shows quick-reply buttons. Typed text, quick replies and
 * retries all go through sendMessage. sendMessage saves the message, appends it as a row when it
 * is new, and hands it to ChatSender together with an API request. "messageArrived" events append
 * messages that belong to this group and schedule, and "messageUpdate" events replace a matching
 * row in place.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.LiveChatAdapter;
import com.zaldaza.cloudclass.university.adapter.QuickReplyAdapter;
import com.zaldaza.cloudclass.university.chat.ChatSender;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ChatListVO;
import com.zaldaza.cloudclass.university.model.ChatMessageVO;
import com.zaldaza.cloudclass.university.model.LiveVo;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.widget.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.List;

public class LiveChatFragment extends BaseFragment implements IObserver {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.recycleView_reply)
    RecyclerView recycleViewReply;
    @BindView(R.id.editText_input)
    EditText editTextInput;
    @BindView(R.id.button_send)
    Button buttonSend;

    private LiveChatAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * Read from the arguments under "liveVo"; setupView dereferences it, so the fragment is
     * expected to be built through newInstance.
     */
    private LiveVo liveVo;
    /**
     * Created only when the session has a chat group. Several handlers return early while it is
     * null, which keeps sending and message arrival off in chat-less sessions.
     */
    private ChatListVO chatListVO;
    private QuickReplyAdapter quickReplyAdapter;
    /**
     * Grid positions map directly to this list's indexes in the quick-reply click handler.
     */
    private List<String> quickReplyList = Arrays.asList("讲的很好", "懂了", "不太懂");

    public static LiveChatFragment newInstance(LiveVo openClasses) {
        LiveChatFragment fragment = new LiveChatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("liveVo", openClasses);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveVo = getArguments().getParcelable("liveVo");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_livechat_list;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // Quick replies are offered only while the session is not finished.
        if (!liveVo.isFinish()) {
            recycleViewReply.setVisibility(View.VISIBLE);
        } else {
            recycleViewReply.setVisibility(View.GONE);
        }
        editTextInput.setHorizontallyScrolling(false);
        editTextInput.setMaxLines(4);
        editTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only SEND or DONE trigger a send, but returning true consumes every editor
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                    sendNewMessage();
                }
                return true;
            }
        });
        editTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text still enables the button; sendNewMessage trims and drops
                // such input.
                if (s.length() > 0) {
                    buttonSend.setEnabled(true);
                } else {
                    buttonSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        manager = new LinearLayoutManager(getContext());
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), null));
        adapter = new LiveChatAdapter();
        // A child click on a message row resends that row's message at the same position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                retryMessage(position);
            }
        });
        recycleView.setAdapter(adapter);
        // Tribe id 0 leaves chatListVO null, disables input, hides quick replies and shows the
        // empty-chat view.
        if (liveVo.getTribeId() == 0) { //没有聊天组 无法聊天
            editTextInput.setEnabled(false);
            recycleViewReply.setVisibility(View.GONE);
            adapter.setEmptyView(getEmptyView());
        } else {
            chatListVO = new ChatListVO(liveVo);
            List<ChatMessageVO> historyList = DatabaseManager.getInstance().queryMessages(liveVo.getTribeId(), liveVo.getScheduleId(), 0);
            adapter.addData(historyList);
            // Opens scrolled to the newest stored message.
            recycleView.scrollToPosition(adapter.getItemCount() - 1);
            // Three columns, so the three quick replies fill one row.
            recycleViewReply.setLayoutManager(new GridLayoutManager(mContext, 3));
            quickReplyAdapter = new QuickReplyAdapter(quickReplyList);
            recycleViewReply.setAdapter(quickReplyAdapter);
            quickReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    sendQuickMessage(quickReplyList.get(position));
                }
            });
        }
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_chat_view, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void notification(String event, Object obj) {
        if ("messageArrived".equals(event)) {
            ChatMessageVO messageVO = (ChatMessageVO) obj;
            if (chatListVO == null) return;
            // Drops messages whose group id or schedule id differs from this session.
            if (messageVO.getTribeId() != chatListVO.getTribeId() || !liveVo.getScheduleId().equals(messageVO.getScheduleId())) return;
            addMessageToLast(messageVO);
        } else if ("messageUpdate".equals(event)) {
            ChatMessageVO messageVO = (ChatMessageVO) obj;
            // The match uses indexOf, so it depends on ChatMessageVO.equals; unmatched updates are
            // ignored.
            int index = adapter.getData().indexOf(messageVO);
            if (index != -1) {
                adapter.updateItem(index, messageVO);
            }
        }

    }

    private void addMessageToLast(ChatMessageVO messageVO) {
        int position = adapter.getItemCount();
        adapter.add(position, messageVO);
        recycleView.smoothScrollToPosition(position);
    }

    /**
     * Paired with unRegisterNotification, so both chat events are subscribed and released
     * together.
     */
    @Override
    protected void registerNotification() {
        super.registerNotification();
        NotificationCenter.getInstance().register("messageArrived", this);
        NotificationCenter.getInstance().register("messageUpdate", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().unregister("messageArrived", this);
        NotificationCenter.getInstance().unregister("messageUpdate", this);
    }

    /**
     * The input field is bound too, but only the send button's id has a case in the switch.
     */
    @OnClick({R.id.editText_input, R.id.button_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_send:
                sendNewMessage();
                break;
        }
    }

    public void sendQuickMessage(String content) {
        if (chatListVO == null) return;
        // Blank replies are skipped; there is no length check here because the replies are fixed
        // short phrases.
        if (DialogUtil.isEmpty(content.trim())) {
            return;
        }
        sendMessage(content, adapter.getItemCount());
    }

    private void sendNewMessage() {
        String content = editTextInput.getText().toString();
        // Text longer than 1000 characters is rejected with a snackbar, and the input keeps it for
        // editing.
        if (content.length() > 1000) {
            Snackbar.make(recycleView, "内容不能超过100个字", Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (DialogUtil.isEmpty(content.trim())) {
            return;
        }
        // The field is cleared before sending, so a failed send is retried from its row rather
        // than from the input.
        editTextInput.setText("");
        sendMessage(content, adapter.getItemCount());
    }

    private void retryMessage(int position) {
        ChatMessageVO chatMessageVO = adapter.getItem(position);
        // Clears the error mark first; reusing the position makes sendMessage resend the existing
        // row object instead of creating a new one.
        chatMessageVO.setIsError(null);
        sendMessage(chatMessageVO.getText(), position);
    }

    /**
     * The position picks the case. With 5 rows, a new send passes 5, which creates a message and
     * appends it at 5. A retry of row 2 passes 2, which reuses that row's object and adds nothing.
     * The message is saved before the network send, and the API request carries the session id,
     * the current user's name and the text.
     */
    private void sendMessage(String content, int position) {
        ChatMessageVO messageVO = position < adapter.getItemCount() ? adapter.getItem(position)
                : ChatMessageVO.createTextMessage(chatListVO, content);
        messageVO.setScheduleId(liveVo.getScheduleId());
        DatabaseManager.getInstance().saveMessage(messageVO);
        if (position == adapter.getItemCount()) {
            adapter.add(position, messageVO);
            recycleView.smoothScrollToPosition(position);
        }
        ChatSender.getInstance().send(messageVO, chatListVO, ApiManager.getInstance().postChatMessage(liveVo.getId(),
                UserSession.getCurrentUser().getStuName(), content));
    }
}
