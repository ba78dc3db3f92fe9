/*
 * Shows one classroom message as a dialog-styled activity and lets the user act on it. start packs
 * a ClassMsg into the intent under "msg". onCreate binds the views, reads that message and calls
 * refreshView, which picks the title, the summary and the visible panel from the message's notify
 * action. onNewIntent swaps in a newer message while the activity is open. onClick handles the
 * five clickable views: it opens the topic or exam screens, sends a teacher rating, opens the
 * notice list or closes. Most of these paths end in clearMsgAndFinish, and the back key is
 * ignored, so the dialog only closes through these buttons.
 */
package com.zaldaza.cloudclass.university.ui.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ClassMsg;
import com.zaldaza.cloudclass.university.ui.classroom.exam.ExamListActivity;
import com.zaldaza.cloudclass.university.ui.classroom.notify.NoticeActivity;
import com.zaldaza.cloudclass.university.ui.main.MindActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;

/**
 * 以对话框形式展示课堂消息：话题、预习、练习、评价与通知
 */
public class ClassDialog extends AppCompatActivity {

    /**
     * The bound fields are package-private and non-final because ClassDialog$$ViewBinder assigns
     * them and later nulls them directly.
     */
    @BindView(R.id.view_close)
    ImageView viewClose;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_summary)
    TextView textSummary;
    @BindView(R.id.text_go_answer)
    Button textGoAnswer;
    @BindView(R.id.layout_exam)
    RelativeLayout layoutExam;
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.text_teacher)
    TextView textTeacher;
    @BindView(R.id.text_class)
    TextView textClass;
    @BindView(R.id.text_label)
    TextView textLabel;
    @BindView(R.id.text_comment)
    EditText textComment;
    @BindView(R.id.button_send)
    Button buttonSend;
    @BindView(R.id.layout_comment)
    RelativeLayout layoutComment;
    @BindView(R.id.text_number)
    TextView textNumber;
    @BindView(R.id.ratingBar_teaching_rank)
    RatingBar ratingBarTeachingRank;
    @BindView(R.id.ratingBar_content_rank)
    RatingBar ratingBarContentRank;
    @BindView(R.id.ratingBar_logic_rank)
    RatingBar ratingBarLogicRank;
    @BindView(R.id.text_more)
    TextView textMore;
    @BindView(R.id.text_notice_title)
    TextView textNoticeTitle;
    @BindView(R.id.text_notice_time)
    TextView textNoticeTime;
    @BindView(R.id.text_notice_content)
    TextView textNoticeContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.layout_notice)
    RelativeLayout layoutNotice;

    /**
     * The message on screen; it is replaced by onNewIntent and read by refreshView and onClick.
     */
    private ClassMsg msg;

    /**
     * The "msg" key must match the one read in onCreate and onNewIntent.
     */
    public static void start(Context context, ClassMsg msg) {
        Intent dialog = new Intent(context, ClassDialog.class);
        dialog.putExtra("msg", msg);
        context.startActivity(dialog);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ClassMsg notify = intent.getParcelableExtra("msg");
        // While an after-class message is shown, only another after-class message replaces it; a
        // topic or notice arriving then is ignored, so an unsent rating panel is not lost.
        if (msg.getNotifyAction().equals("startAfterClassExam")) {
            if (notify.getNotifyAction().equals(msg.getNotifyAction())) {
                msg = notify;
                refreshView();
            }
        } else {
            msg = notify;
            // The previous message may have been a notice, which hid the exam panel, so the panels
            // are reset before refreshView runs.
            layoutNotice.setVisibility(View.GONE);
            layoutExam.setVisibility(View.VISIBLE);
            refreshView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dialog);
        ButterKnife.bind(this);
        // msg must be set before refreshView, which switches on its action.
        msg = getIntent().getParcelableExtra("msg");
        refreshView();
        // Keeps a live count of remaining characters against a 140-character limit for the teacher
        // comment.
        textComment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart, selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the full current text so afterTextChanged can measure its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = textComment.getSelectionStart();
                selectionEnd = textComment.getSelectionEnd();
                // For example, 100 characters typed shows 40, and a 141st character briefly shows
                // -1.
                textNumber.setText(String.valueOf(140 - temp.length()));
                // Over the limit, the text from one before the cursor to the selection end is
                // deleted and written back, and the cursor is set to the saved start position.
                if (temp.length() > 140) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    textComment.setText(s);
                    textComment.setSelection(tempSelection);
                }
            }
        });
    }

    private void refreshView() {
        // An action matching no case leaves the views as the layout defines them.
        switch (msg.getNotifyAction()) {
            case "startTopic":
                textTitle.setText("话题讨论");
                textSummary.setText("有新的话题发布，是否进入讨论？");
                break;
            case "startPreview":
                textTitle.setText("课前预习");
                textSummary.setText("有新的预习发布，是否进入预习？");
                break;
            case "startClassExam":
                textTitle.setText("课堂练习");
                textSummary.setText("您有新的任务，是否进入练习？");
                break;
            case "startAfterClassExam":
                // The comment panel appears only if the message allows comments and the database
                // manager reports it should be shown for this message.
                boolean isShow = DatabaseManager.getInstance().shouldShowComment(msg);
                if (msg.isAllowComment() && isShow) {
                    layoutComment.setVisibility(View.VISIBLE);
                    textTeacher.setText(msg.getLecturerName());
                    if (UserSession.getUser() != null) {
                        ImageLoader.getInstance().loadImage(imageIcon, UserSession.getUser().getLogo(), R.mipmap.ic_man_circle);
                    }
                    textClass.setText(msg.getClassesName() + " - " + msg.getScheduleName());
                }
                // A message marked as coming from the interface shows the comment panel whatever
                // the two checks above return.
                if (msg.isFromInterface()) {
                    layoutComment.setVisibility(View.VISIBLE);
                    textTeacher.setText(msg.getLecturerName());
                    if (UserSession.getUser() != null) {
                        ImageLoader.getInstance().loadImage(imageIcon, UserSession.getUser().getLogo(), R.mipmap.ic_man_circle);
                    }
                    textClass.setText(msg.getClassesName() + " - " + msg.getScheduleName());
                }
                // Without an exam, the title and summary keep their layout values and only the
                // comment panel is meaningful.
                if (msg.isHaveExam()) {
                    textTitle.setText("课后练习");
                    textSummary.setText("您有新的任务，是否进入练习？");
                }
                break;
            case "startNotice":
                // A notice swaps the exam panel for the notice panel and fills the notice title,
                // formatted time and content.
                layoutNotice.setVisibility(View.VISIBLE);
                layoutExam.setVisibility(View.GONE);
                String time = DateUtil.formatTime(msg.getTime());
                textNoticeTitle.setText(msg.getTitle());
                textNoticeTime.setText(time);
                textNoticeContent.setText(msg.getContent());
                break;
        }
    }

    @OnClick({R.id.view_close, R.id.text_go_answer, R.id.button_send, R.id.text_more, R.id.btn_confirm})
    public void onClick(View view) {
        // Used only by the go-answer branch to map the action to a target screen.
        int type;
        switch (view.getId()) {
            case R.id.view_close:
                clearMsgAndFinish();
                break;
            case R.id.text_go_answer:
                // Maps startTopic to 0 and the two exam actions to 1 and 2; any other action, such
                // as startPreview, maps to -1.
                final String actionKey = msg.getNotifyAction();
                switch (actionKey) {
                    case "startTopic":
                        type = 0;
                        break;
                    case "startClassExam":
                        type = 1;
                        break;
                    case "startAfterClassExam":
                        type = 2;
                        break;
                    default:
                        type = -1;
                        break;
                }
                // Type 1 and type 2 both open the exam list with the same message; for -1 nothing
                // is launched.
                switch (type) {
                    case 0:
                        MindActivity.start(this, msg);
                        break;
                    case 1:
                    case 2:
                        ExamListActivity.start(this, msg);
                        break;
                }
                // Runs for every type, including -1, so the button always closes the dialog.
                clearMsgAndFinish();
                break;
            case R.id.button_send:
                String content = textComment.getText().toString();
                // The cast truncates the rating, so 3.5 stars becomes 3, and anything below one
                // star becomes 0.
                int rank1 = (int) ratingBarTeachingRank.getRating();
                int rank2 = (int) ratingBarLogicRank.getRating();
                int rank3 = (int) ratingBarContentRank.getRating();
                // All three bars must be rated; otherwise a toast asks the user to rate first and
                // the dialog stays open.
                if (rank1 == 0 || rank3 == 0 || rank2 == 0) {
                    Toast.makeText(this, "请先评价", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The argument order is teaching, logic, content, which differs from the order of
                // the bars in the layout ids.
                commentTeacher(content, rank1, rank2, rank3);
                // With an exam pending, only the comment panel is hidden so that the exam prompt
                // stays; otherwise the dialog closes.
                if (msg.isHaveExam()) {
                    layoutComment.setVisibility(View.GONE);
                } else {
                    clearMsgAndFinish();
                }
                break;
            case R.id.text_more:
                NoticeActivity.start(this);
                clearMsgAndFinish();
                break;
            case R.id.btn_confirm:
                clearMsgAndFinish();
                break;
        }
    }

    private void clearMsgAndFinish() {
        // The stored message is cleared through the database manager before the activity finishes,
        // on every closing path.
        DatabaseManager.getInstance().clearMsg();
        finish();
    }

    private void commentTeacher(final String content, final int rank1, final int rank2, final int rank3) {
        // The keyboard is hidden first, then the request goes to ApiManager; no result is checked
        // here.
        KeyboardUtil.hideKeyboard(this);
        ApiManager.getInstance().commentTeacher(msg, content, rank1, rank2, rank3);
    }

    @Override
    public void onBackPressed() {
        //防止直接关闭dialog
    }

}
