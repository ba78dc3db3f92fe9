/*
 * Conversation list entry that can be passed between Android components as a Parcelable, built
 * empty or from a LiveVo or ClassVO. Both convenience constructors copy the tribe id and the class
 * id and name from the source and read the account from UserSession at construction time. They
 * also start with an empty last message and modTime 0. Identity rests on tribeId alone, so equals,
 * hashCode and hash-based collections treat entries with the same tribeId as duplicates.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldaza.cloudclass.university.config.UserSession;

public class ChatListVO implements Parcelable {
	private String id;
	private String account;
	private long tribeId;
	private int convType;//会话类别
	private int msgType;
	private String targetId;
	private String targetName;
	private String targetIcon;
	private String lastMsg;
	private int modTime;
	private int unreadCount;//未读数
	private boolean isChatRoom;

	public ChatListVO() {
	}

	/**
	 * Only this constructor marks the entry as a chat room; id, msgType, targetIcon and
	 * unreadCount keep their defaults of null or 0.
	 */
	public ChatListVO(LiveVo entity) {
		this.account = UserSession.getAccount();
		this.tribeId = entity.getTribeId();
		this.convType = 1;
		this.isChatRoom = true;
		this.targetId = entity.getPlanclassesId();
		this.targetName = entity.getPlanclassesName();
		this.lastMsg = "";
		this.modTime = 0;
	}

	/**
	 * Same as the LiveVo constructor except that isChatRoom stays false.
	 */
	public ChatListVO(ClassVO entity) {
		this.account = UserSession.getAccount();
		this.tribeId = entity.getTribeId();
		this.convType = 1;
		this.targetId = entity.getPlanclassesId();
		this.targetName = entity.getPlanclassesName();
		this.lastMsg = "";
		this.modTime = 0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getConvType() {
		return convType;
	}

	public void setConvType(int convType) {
		this.convType = convType;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetIcon() {
		return targetIcon;
	}

	public void setTargetIcon(String targetIcon) {
		this.targetIcon = targetIcon;
	}

	public String getLastMsg() {
		return lastMsg;
	}

	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}

	public int getModTime() {
		return modTime;
	}

	public void setModTime(int modTime) {
		this.modTime = modTime;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public boolean isChatRoom() {
		return isChatRoom;
	}

	public void setChatRoom(boolean chatRoom) {
		isChatRoom = chatRoom;
	}

	public long getTribeId() {
		return tribeId;
	}

	public void setTribeId(long tribeId) {
		this.tribeId = tribeId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ChatListVO that = (ChatListVO) o;

		// Only tribeId is compared, so names, unread counts and other fields may differ between
		// equal entries.
		return tribeId == that.tribeId;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit tribeId into an int by xoring its high and low halves; tribeId
		// 4294967301 (2^32 + 5) gives 5 ^ 1 = 4.
		return (int) (tribeId ^ (tribeId >>> 32));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.account);
		dest.writeLong(this.tribeId);
		dest.writeInt(this.convType);
		dest.writeInt(this.msgType);
		dest.writeString(this.targetId);
		dest.writeString(this.targetName);
		dest.writeString(this.targetIcon);
		dest.writeString(this.lastMsg);
		dest.writeInt(this.modTime);
		dest.writeInt(this.unreadCount);
		// The boolean is stored as one byte, 1 or 0, and the reader treats any non-zero byte as
		// true.
		dest.writeByte(this.isChatRoom ? (byte) 1 : (byte) 0);
	}

	/**
	 * Reads the fields in the same order and types that writeToParcel wrote them, because any
	 * mismatch would shift every later value.
	 */
	protected ChatListVO(Parcel in) {
		this.id = in.readString();
		this.account = in.readString();
		this.tribeId = in.readLong();
		this.convType = in.readInt();
		this.msgType = in.readInt();
		this.targetId = in.readString();
		this.targetName = in.readString();
		this.targetIcon = in.readString();
		this.lastMsg = in.readString();
		this.modTime = in.readInt();
		this.unreadCount = in.readInt();
		this.isChatRoom = in.readByte() != 0;
	}

	public static final Creator<ChatListVO> CREATOR = new Creator<ChatListVO>() {
		@Override
		public ChatListVO createFromParcel(Parcel source) {
			return new ChatListVO(source);
		}

		@Override
		public ChatListVO[] newArray(int size) {
			return new ChatListVO[size];
		}
	};
}
