/*
 * Holds one chat or system message, for display and for passing between Android components as a
 * Parcelable. Each static factory starts from the ChatListVO constructor, which copies the
 * conversation's target fields, stamps a new id, the session account and the current time, and
 * marks the message as sent by the local user; the factory then sets the display type and content.
 * Getters such as getFileUrl, getTimeHHMMSS and getSection derive display values from the stored
 * fields. writeToParcel and the Parcel constructor handle only the non-transient fields, in one
 * fixed order, while equals and hashCode depend on the id alone.
 */
package com.zaldaza.cloudclass.university.model;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.FileUtil;
import com.zaldaza.zybaseandroid.util.IdUtils;

/**
 * 消息事实信息
 */
public class ChatMessageVO implements Parcelable {

    /**
     * Like account, sendTime, localUrl and isRead, this is transient: Java serialization skips it
     * and writeToParcel never writes it, so a message rebuilt from a Parcel has a null id.
     */
    private transient String id;         //消息ID
    private transient String account;    //所属账户

    /**
     * The ChatListVO constructor sets "C"; the join and reward factories replace it with "S".
     */
    private String msgType;     //消息类型, S=系统消息，C=聊天消息

    private String text;        //文本消息内容
    private int type;           //界面显示类型, Text = -1, Image = -2, Voice = -3

    private String userId;      //发消息的人UserId
    private String userName;    //发消息的人username
    private String userIcon;    //发消息的人头像

    /**
     * Filled from System.currentTimeMillis(), so it holds milliseconds; the time formatters
     * truncate it to a long before use.
     */
    private double sendTimeStamp;// 发送时间戳
    /**
     * Whole seconds from DateUtil.nowSeconds(), read separately from the millisecond stamp; being
     * transient, it is lost when the message is parceled.
     */
    private transient int sendTime;//发送时间，秒数

    private int convType;       //会话类型
    /**
     * isSender() treats only 0 as the local user, so any other value marks a received message.
     */
    private int msgGroup;   //0为自己发送
    private String targetId;    //会话ID
    private String targetName;     //会话名字
    private long tribeId;       //群组聊天时，使用这个标识

    private String remoteUrl;      //远程的地址
    private transient String localUrl;//本地文件地址

    private String voiceDuration;      //音频时长
    private int fileWidth;
    private int fileHeight;
    private int fileSize;

    private double latitude;//纬度
    private double longitude;//经度

    /**
     * Stored as "Y" or "N"; setSuccess writes it and isError() reads it, so null or any other
     * value counts as no error.
     */
    private String isError;         //是否发送错误 (Y|N)
    private transient String isRead;//是否阅读

    private String scheduleId;     // 课程ID
    private String licenseCode;    // 证书编号
    private String licenseName;    // 证书名字

    private String resolutionCode; //数据评价
    /**
     * The join factory sets 1 and the reward factory sets 2; both also set msgType to "S".
     */
    private int sysType;//类型,1=进来了,2=奖励好评

    /**
     * Builds an outgoing voice message (type -3) whose preview text is "[语音]"; the duration is
     * kept as its decimal string, e.g. 12 becomes "12", and remoteUrl is left null.
     */
    public static ChatMessageVO createAudioMessage(ChatListVO chatListVO, String localUrl, int duration) {
        ChatMessageVO message = new ChatMessageVO(chatListVO);
        message.setText("[语音]");//设置最后一条消息内容
        message.setType(-3);//设置消息类型
        message.setLocalUrl(localUrl);//设置本地文件
        message.setVoiceDuration(String.valueOf(duration));//语音时长
        return message;
    }

    /**
     * Builds an outgoing image message (type -2) and records the picture's pixel size, read from
     * the local file.
     */
    public static ChatMessageVO createImageMessage(ChatListVO chatListVO, String localUrl) {
        ChatMessageVO message = new ChatMessageVO(chatListVO);
        //获取图片的宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image header and allocates no
        // bitmap, but it still fills outWidth and outHeight; if the file cannot be decoded,
        // Android sets both to -1, and -1 is then stored as the size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localUrl, options);
        int width = options.outWidth;
        int height = options.outHeight;
        message.setFileWidth(width);
        message.setFileHeight(height);
        message.setText("[图片]");//设置最后一条消息内容
        message.setType(-2);//设置消息类型
        message.setLocalUrl(localUrl);//设置本地文件
        return message;
    }

    /**
     * A plain outgoing chat message of type -1; a null text is read back as "" through getText().
     */
    public static ChatMessageVO createTextMessage(ChatListVO chatListVO, String text) {
        ChatMessageVO message = new ChatMessageVO(chatListVO);
        message.setText(text);
        message.setType(-1);//设置消息类型
        return message;
    }

    /**
     * A system message with sysType 1, shown as text; its wording goes into wxText, not text, so
     * getText() returns "" for it.
     */
    public static ChatMessageVO createJoinMessage(ChatListVO chatListVO) {
        ChatMessageVO message = new ChatMessageVO(chatListVO);
        message.setType(-1);
        message.setMsgType("S");
        message.setSysType(1);
        message.setWxText("进来了");
        return message;
    }

    /**
     * A system message with sysType 2; unlike the join message it sets no wxText, so that field
     * stays null.
     */
    public static ChatMessageVO createRewardMessage(ChatListVO chatListVO) {
        ChatMessageVO message = new ChatMessageVO(chatListVO);
        message.setType(-1);
        message.setMsgType("S");
        message.setSysType(2);
        return message;
    }

    /**
     * Common starting point for every factory; it reads four fields from chatListVO, so the
     * argument must not be null.
     */
    public ChatMessageVO(ChatListVO chatListVO) {
        this.id = IdUtils.newId();
        this.account = UserSession.getAccount();
        this.targetId = chatListVO.getTargetId();
        this.targetName = chatListVO.getTargetName();
        this.tribeId = chatListVO.getTribeId();
        this.convType = chatListVO.getConvType();
        //默认消息发送者是自己
        this.msgGroup = 0;

        // The two times come from separate clock reads: the parceled millisecond stamp and the
        // transient seconds value. isRead starts as "Y" because the local user wrote the message.
        this.sendTimeStamp = System.currentTimeMillis();
        this.sendTime = (int)DateUtil.nowSeconds();
        this.msgType = "C";
        this.isRead = "Y";
    }

    //是否为发送者
    public boolean isSender() {
        return msgGroup == 0;
    }

    /**
     * Leaves every field at its Java default, including a null id.
     */
    public ChatMessageVO() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Uses the local path when it is non-empty and FileUtil.exists reports the file present;
     * otherwise it falls back to remoteUrl. For example, a local path whose file was deleted
     * returns the remote address, an empty local path does the same, and null is returned when
     * both are null.
     */
    public String getFileUrl(){
        String local = this.getLocalUrl();
        String remote = this.getRemoteUrl();
        if (!TextUtils.isEmpty(local)){
            if (!FileUtil.exists(local)){
                local = remote;
            }
        }else{
            local = remote;
        }
        return local;
    }

    public String getTimeHHMMSS() {
        // Any fractional part of the millisecond stamp is dropped before formatting; getSection
        // converts it the same way.
        return DateUtil.formatHHMMSS(new Double(sendTimeStamp).longValue());
    }

    public String getSection() {
        return DateUtil.formatSection(new Double(sendTimeStamp).longValue());
    }

    public double getSendTimeStamp() {
        return sendTimeStamp;
    }

    public void setSendTimeStamp(double sendTimeStamp) {
        this.sendTimeStamp = sendTimeStamp;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getConvType() {
        return convType;
    }

    public void setConvType(int convType) {
        this.convType = convType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgGroup() {
        return msgGroup;
    }

    public void setMsgGroup(int msgGroup) {
        this.msgGroup = msgGroup;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        // Never returns null: a missing name becomes "".
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSendTime() {
        return sendTime;
    }

    public void setSendTime(int sendTime) {
        this.sendTime = sendTime;
    }

    public long getTribeId() {
        return tribeId;
    }

    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public int getFileWidth() {
        return fileWidth;
    }

    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    public int getFileHeight() {
        return fileHeight;
    }

    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isError() {
        return "Y".equals(isError);
    }

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
    }

    /**
     * The sense is inverted because the field means "is error": true stores "N" and false stores
     * "Y".
     */
    public void setSuccess(boolean success) {
        if (success) {
            this.setIsError("N");
        } else {
            this.setIsError("Y");
        }
    }

    public String getResolutionCode() {
        return resolutionCode;
    }

    public void setResolutionCode(String resolutionCode) {
        this.resolutionCode = resolutionCode;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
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

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public int getSysType() {
        return sysType;
    }

    public void setSysType(int sysType) {
        this.sysType = sysType;
    }

    public String getWxText() {
        return wxText;
    }

    public void setWxText(String wxText) {
        this.wxText = wxText;
    }

    private String wxText;

    /**
     * Equality and hashCode use only id, so two messages whose ids are both null compare equal, as
     * copies rebuilt from a Parcel do.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChatMessageVO that = (ChatMessageVO) o;

        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor, field for field; a new
     * field has to go in at the same position in both methods, or every value after it shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.targetId);
        dest.writeString(this.targetName);
        dest.writeString(this.msgType);
        dest.writeInt(this.convType);
        dest.writeInt(this.type);
        dest.writeLong(this.tribeId);
        dest.writeInt(this.msgGroup);
        dest.writeString(this.userId);
        dest.writeString(this.userIcon);
        dest.writeString(this.userName);
        dest.writeDouble(this.sendTimeStamp);
        dest.writeString(this.text);
        dest.writeString(this.remoteUrl);
        dest.writeString(this.voiceDuration);
        dest.writeInt(this.fileWidth);
        dest.writeInt(this.fileHeight);
        dest.writeInt(this.fileSize);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.isError);
        dest.writeString(this.resolutionCode);
        dest.writeString(this.scheduleId);
        dest.writeString(this.licenseCode);
        dest.writeString(this.licenseName);
        dest.writeInt(this.sysType);
        dest.writeString(this.wxText);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; id, account, sendTime, localUrl
     * and isRead keep their defaults.
     */
    protected ChatMessageVO(Parcel in) {
        this.targetId = in.readString();
        this.targetName = in.readString();
        this.msgType = in.readString();
        this.convType = in.readInt();
        this.type = in.readInt();
        this.tribeId = in.readLong();
        this.msgGroup = in.readInt();
        this.userId = in.readString();
        this.userIcon = in.readString();
        this.userName = in.readString();
        this.sendTimeStamp = in.readDouble();
        this.text = in.readString();
        this.remoteUrl = in.readString();
        this.voiceDuration = in.readString();
        this.fileWidth = in.readInt();
        this.fileHeight = in.readInt();
        this.fileSize = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.isError = in.readString();
        this.resolutionCode = in.readString();
        this.scheduleId = in.readString();
        this.licenseCode = in.readString();
        this.licenseName = in.readString();
        this.sysType = in.readInt();
        this.wxText = in.readString();
    }

    /**
     * Parcelable requires this field so Android can recreate single messages and message arrays
     * from a Parcel.
     */
    public static final Creator<ChatMessageVO> CREATOR = new Creator<ChatMessageVO>() {
        @Override
        public ChatMessageVO createFromParcel(Parcel source) {
            return new ChatMessageVO(source);
        }

        @Override
        public ChatMessageVO[] newArray(int size) {
            return new ChatMessageVO[size];
        }
    };
}
