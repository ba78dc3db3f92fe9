package com.zaldaza.cloudclass.university.chat;

import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ChatListVO;
import com.zaldaza.cloudclass.university.model.ChatMessageVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Sends a chat message through its server call (ApiManager.postChatMessage) and hands it to the chat
 * lists of this device ("reloadChatList"). Once the server has taken the message it is marked sent,
 * when it can't be it is marked failed; either way it is stored again and posted as "messageUpdate".
 */
public class ChatSender {

    private static final ChatSender INSTANCE = new ChatSender();

    public static ChatSender getInstance() {
        return INSTANCE;
    }

    public void send(final ChatMessageVO message, ChatListVO chat, Observable<?> call) {
        NotificationCenter.getInstance().post("reloadChatList", chat);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object reply) {
                sent(message, true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                sent(message, false);
            }
        });
    }

    private void sent(ChatMessageVO message, boolean success) {
        message.setSuccess(success);
        DatabaseManager.getInstance().saveMessage(message);
        NotificationCenter.getInstance().post("messageUpdate", message);
    }
}
