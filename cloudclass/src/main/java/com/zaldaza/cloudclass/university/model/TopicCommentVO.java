/*
 * A comment on a topic, carrying its author, text, photos, a voice clip with its duration,
 * ordering and time fields, and the teacher's reply details. The photos live in one string as a
 * JSON array: setPhotoList writes it and getPhotoList parses it again on each call. The class is
 * Parcelable: writeToParcel and the protected Parcel constructor handle twenty fields in one
 * shared order, with createdAt flattened to a long. getOssAudioUrl turns the stored audio path
 * into a full address through AppConfig.getOssUrl.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.zybaseandroid.model.BaseVO;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A comment on a topic: text, photos or a voice clip, and the teacher's reply.
 */
public class TopicCommentVO extends BaseVO implements Parcelable {
    private String id;
    private String topicId;
    private String createrId;
    private String userId;
    private String userName;
    private String userIcon;
    private String content;
    /**
     * JSON array text of PicVoiceUrl objects, reached only through setPhotoList, getPhotoList and
     * the parcel.
     */
    private String photos;
    private String audio;
    private int duration;
    private int seq;
    private long ctime;
    /**
     * ctime (a long) and createdAt (a Date) are separate fields, and neither is derived from the
     * other here.
     */
    private Date createdAt;
    private String section;
    private String type;
    private String replyContent;
    private String replyDr;
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;

    public TopicCommentVO() {
    }

    protected TopicCommentVO(Parcel in) {
        id = in.readString();
        topicId = in.readString();
        createrId = in.readString();
        userId = in.readString();
        userName = in.readString();
        userIcon = in.readString();
        content = in.readString();
        photos = in.readString();
        audio = in.readString();
        duration = in.readInt();
        seq = in.readInt();
        ctime = in.readLong();
        // A Date cannot go into a parcel directly, so its millisecond value is read as a long, and
        // -1 brings back a null createdAt.
        long created = in.readLong();
        createdAt = created == -1 ? null : new Date(created);
        section = in.readString();
        type = in.readString();
        replyContent = in.readString();
        replyDr = in.readString();
        replyCommentId = in.readString();
        replyUserId = in.readString();
        replyUserName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(topicId);
        dest.writeString(createrId);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userIcon);
        dest.writeString(content);
        dest.writeString(photos);
        dest.writeString(audio);
        dest.writeInt(duration);
        dest.writeInt(seq);
        dest.writeLong(ctime);
        // Writes -1 for a null createdAt and otherwise its milliseconds, matching the read in the
        // Parcel constructor.
        dest.writeLong(createdAt == null ? -1 : createdAt.getTime());
        dest.writeString(section);
        dest.writeString(type);
        dest.writeString(replyContent);
        dest.writeString(replyDr);
        dest.writeString(replyCommentId);
        dest.writeString(replyUserId);
        dest.writeString(replyUserName);
    }

    /**
     * Android finds this static field by name to rebuild comments from a parcel, and newArray
     * gives a typed array with null slots.
     */
    public static final Creator<TopicCommentVO> CREATOR = new Creator<TopicCommentVO>() {
        @Override
        public TopicCommentVO createFromParcel(Parcel source) {
            return new TopicCommentVO(source);
        }

        @Override
        public TopicCommentVO[] newArray(int size) {
            return new TopicCommentVO[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getContent() {
        return content;
    }

    public String getAudio() {
        return audio;
    }

    public int getDuration() {
        return duration;
    }

    public int getSeq() {
        return seq;
    }

    public long getCtime() {
        return ctime;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getSection() {
        return section;
    }

    public String getType() {
        return type;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Kept as their JSON text, as the server sends them. */
    public void setPhotoList(List<PicVoiceUrl> photoList) {
        // Replaces the whole photos text. For example, one PicVoiceUrl with url "a.jpg" becomes
        // [{"url":"a.jpg"}].
        this.photos = JSON.toJSONString(photoList);
    }

    /** The photos, read from their JSON text. */
    public List<PicVoiceUrl> getPhotoList() {
        // Null or empty text gives a new empty list; otherwise a fresh list is parsed each time.
        // Editing the returned list therefore changes nothing until it is passed back to
        // setPhotoList.
        return TextUtils.isEmpty(photos) ? new ArrayList<PicVoiceUrl>() : JSON.parseArray(photos, PicVoiceUrl.class);
    }

    /**
     * Computed from audio on each call, and nothing is cached.
     */
    public String getOssAudioUrl() {
        return AppConfig.getOssUrl(audio);
    }

    /** Whether the teacher has replied ("Y"). */
    public boolean isReplyDr() {
        // Compares case-sensitively with "Y" on the constant's side, so a null replyDr gives false
        // instead of throwing.
        return "Y".equals(replyDr);
    }
}
