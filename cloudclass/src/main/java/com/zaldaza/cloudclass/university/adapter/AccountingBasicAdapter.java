/*
 * Builds a five-row settings list for one chat group from a ChatListVO. Row 0 shows a label beside
 * the target name, row 1 opens the class members screen, row 2 is a bare separator, row 3 is a
 * mute switch, and row 4 clears the chat history after a confirmation. The constructor fills the
 * label list and reads the mute state. After that, getView picks a layout by position and reuses a
 * recycled view only when its tag holds the holder type for that row. The checked field is shared
 * between the constructor, the switch rendering and the switch listener.
 */
package com.zaldaza.cloudclass.university.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ChatListVO;
import com.zaldaza.cloudclass.university.ui.classroom.interaction.ClassMembersActivity;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

public class AccountingBasicAdapter extends BaseAdapter {

    private static final String TAG = "AccountingBasicAdapter";
    private LayoutInflater layoutInflater;
    /**
     * Holds one label per row; getCount, getItem and the text rows all index into it, so its size
     * fixes the row count at five.
     */
    private List<String> list = null;
    private Context context;
    private ChatListVO vo;
    /**
     * Mute state is read once in the constructor. The switch listener writes changes to
     * preferences and updates this field.
     */
    private boolean checked;

    public AccountingBasicAdapter(Context context, ChatListVO chatList) {
        // The field initializer has just set list to null, so this check passes and init runs once
        // for each new adapter.
        if (list == null) {
            init();
        }
        this.vo = chatList;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        // chatList is dereferenced here, so a null ChatListVO fails at construction rather than
        // later in getView.
        this.checked = PreferenceUtils.getInstance().isMuted(vo.getTribeId());
    }

    /**
     * Replaces the list with five labels in row order. Index 2 is empty because row 2 is drawn as
     * a separator and never reads its text.
     */
    public void init() {
        list = new ArrayList<>();
        list.add("课程名称");
        list.add("学员列表");
        list.add("");
        list.add("消息免打扰");
        list.add("清空聊天记录");

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getViewTypeCount is not overridden, so BaseAdapter reports a single view type and the
        // ListView may hand any recycled row here; each branch checks the tag before reusing
        // convertView.
        if (position == 0) {
            NameHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.account_basic_item, null);
                holder = new NameHolder();
                holder.classNameView = (TextView) convertView.findViewById(R.id.account_basic_item_className);
                holder.nameView = (TextView) convertView.findViewById(R.id.account_basic_item_name);
                convertView.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                // A view recycled from the separator row carries no tag, and one from a switch or
                // text row carries a different holder, so either case inflates a fresh name
                // layout.
                if (tag instanceof NameHolder) {
                    holder = (NameHolder) tag;
                } else {
                    convertView = layoutInflater.inflate(R.layout.account_basic_item, null);
                    holder = new NameHolder();
                    holder.classNameView = (TextView) convertView.findViewById(R.id.account_basic_item_className);
                    holder.nameView = (TextView) convertView.findViewById(R.id.account_basic_item_name);
                    convertView.setTag(holder);
                }
            }


            holder.nameView.setText(list.get(position));
            holder.classNameView.setText(vo.getTargetName());

        } else if (position == 2) {
            // The separator is inflated every time and gets no tag, so a row that later receives
            // it as convertView rebuilds its own layout.
            convertView = layoutInflater.inflate(R.layout.preference_category_widget, null);

        } else if (position == 3) {
            SwitchHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.account_basic_item_3, null);
                holder = new SwitchHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.account_basic_item_text_3);
                holder.switchView = (Switch) convertView.findViewById(R.id.account_basic_item_Switch);
                convertView.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof SwitchHolder) {
                    holder = (SwitchHolder) tag;
                } else {
                    convertView = layoutInflater.inflate(R.layout.account_basic_item_3, null);
                    holder = new SwitchHolder();
                    holder.textView = (TextView) convertView.findViewById(R.id.account_basic_item_text_3);
                    holder.switchView = (Switch) convertView.findViewById(R.id.account_basic_item_Switch);
                    convertView.setTag(holder);
                }
            }
            // The old listener is detached before setChecked so that restoring the cached state on
            // a recycled switch does not write to preferences through a stale listener.
            holder.switchView.setOnCheckedChangeListener(null);
            holder.switchView.setChecked(checked);
            holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeping the field in step lets later getView calls redraw the switch with
                    // the latest state without reading preferences again.
                    checked = isChecked;
                    PreferenceUtils.getInstance().setMuted(vo.getTribeId(), isChecked);
                }
            });
        } else {
            ImageHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.account_basic_item_2, null);
                holder = new ImageHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.account_basic_item_text_2);
                holder.imageButton = (ImageButton) convertView.findViewById(R.id.account_basic_item_imageView_2);
                convertView.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof ImageHolder) {
                    holder = (ImageHolder) tag;
                } else {
                    convertView = layoutInflater.inflate(R.layout.account_basic_item_2, null);
                    holder = new ImageHolder();
                    holder.textView = (TextView) convertView.findViewById(R.id.account_basic_item_text_2);
                    holder.imageButton = (ImageButton) convertView.findViewById(R.id.account_basic_item_imageView_2);
                    convertView.setTag(holder);
                }

            }

            // The button is made non-clickable so it does not take the tap itself, which leaves
            // the row's click listener to handle it.
            holder.imageButton.setClickable(false);
            holder.textView.setText(list.get(position));

            // Only positions 1 and 4 reach this branch, because 0, 2 and 3 are handled above. The
            // listener captures the final position, so it is replaced on every bind.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 1) {
                        ClassMembersActivity.start(context, vo.getTargetId(), "");
                    } else if (position == 4) {
                        DialogUtil.showConfirm("是否清除聊天记录", new CB() {
                            @Override
                            public void callBack() {
                                // The steps run in this order: the stored history is cleared, the
                                // cached last message is blanked, and then "clear_chat" is posted
                                // with no payload. "reloadChatList" is posted last with the
                                // updated vo, so its listeners see the empty last message.
                                DatabaseManager.getInstance().clearChatHistory(vo.getTribeId());
                                vo.setLastMsg("");
                                NotificationCenter.getInstance().post("clear_chat", (Object) null);
                                NotificationCenter.getInstance().post("reloadChatList", vo);
                            }
                        });
                    }
                }
            });
        }
        return convertView;
    }

    private class NameHolder {
        TextView nameView;
        TextView classNameView;
    }

    private class SwitchHolder {
        TextView textView;
        Switch switchView;
    }

    private class ImageHolder {
        TextView textView;
        ImageButton imageButton;

    }

}
