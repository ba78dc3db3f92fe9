package com.zaldaza.cloudclass.university.chat;

import com.zaldaza.cloudclass.university.model.ChatListVO;
import com.zaldaza.cloudclass.university.model.ChatMessageVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;

/**
 * Hands a sent chat message to the chat lists of this device ("reloadChatList"); the message
 * itself reaches the server through ApiManager.postChatMessage.
 */
public class ChatSender {

    private static final ChatSender INSTANCE = new ChatSender();

    public static ChatSender getInstance() {
        return INSTANCE;
    }

    public void send(ChatMessageVO message, ChatListVO chat) {
        NotificationCenter.getInstance().post("reloadChatList", chat);
    }
}
