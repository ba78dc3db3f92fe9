/*
 * Represents one comment or reply in a theme: text, an audio clip with its duration, photos, the
 * author and the reply target. Photos are stored twice, as a JSON string and as a parsed list of
 * PicVoiceUrl. getPhotoList parses the JSON lazily, setPhtotos clears the cached list, and
 * setPhotoList writes the list back out as JSON. For the current user's own comments, the name and
 * icon come from UserSession rather than from the stored fields. Identity is based on id alone,
 * and parcelling writes and reads both photo forms in a fixed shared order.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 思想汇报数据实体
 */
public class ThemeCommentVO implements Parcelable {
    private String id;
    private String themeId;
    private String themeTitle;
    private String themeCreaterId;
    private String content;
    private String replyContent;//回复内容
    private String replyCommentId;//回复ID
    private String replyDr;//是否已回复,Y/N;
    private String audio;
    private int duration;
    private int seq;
    private String photos;//图片列表的JSON
    /**
     * Cache of the parsed photos. An empty list means the JSON has not been parsed yet, or that
     * there are no photos.
     */
    private List<PicVoiceUrl> photoList = new ArrayList<>();
    private String userId;
    private String userName;
    private String userIcon;
    private long ctime;
    private String replyUserId;
    private String replyUserName;
    private String themeUserName;
    private String moduleId;
    private String type;

    /**
     * Sets the raw JSON and clears the cached photoList, so getPhotoList parses the new JSON.
     */
    public void setPhtotos(String photos) {
        this.photos = photos;
        this.photoList = new ArrayList<>();
    }

    public List<PicVoiceUrl> getPhotoList() {
        // The JSON is parsed only when it is non-empty and the cache is empty, so later calls
        // reuse the parsed list. When photos is empty the cache is reset, so earlier entries are
        // not returned.
        if (!TextUtils.isEmpty(photos) && photoList.size() == 0) {
            photoList = JSON.parseArray(photos, PicVoiceUrl.class);
        } else if (TextUtils.isEmpty(photos)) {
            photoList = new ArrayList<>();
        }
        return photoList;
    }

    public boolean isMe() {
        // Returns false when userId is null or empty; otherwise compares it with the logged-in
        // user's ID.
        return TextUtils.isEmpty(userId) ? false : userId.equals(UserSession.getUserId());
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getThemeUserName() {
        return themeUserName;
    }

    public void setThemeUserName(String themeUserName) {
        this.themeUserName = themeUserName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public String getThemeCreaterId() {
        return themeCreaterId;
    }

    public void setThemeCreaterId(String themeCreaterId) {
        this.themeCreaterId = themeCreaterId;
    }

    public void setPhotoList(List<PicVoiceUrl> photoList) {
        this.photoList = photoList;
        // Keeps the JSON string in step with the new list, so a later setPhtotos-free read or a
        // parcel write sees the same photos.
        this.photos = JSON.toJSONString(photoList);
    }

    public String getAudio() {
        return audio;
    }

    public String getOssAudioUrl() {
        // Passes the stored audio value through AppConfig.getOssUrl instead of returning it
        // unchanged as getAudio does.
        return AppConfig.getOssUrl(audio);
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * A small Serializable holder whose url starts as "" until the constructor replaces it.
     */
    public static class Photo implements Serializable {
        public String url = "";

        public Photo(String url) {
            this.url = url;
        }

    }

    /**
     * A small Serializable holder; all three fields default to "".
     */
    public static class Audio implements Serializable {
        public String id = "";
        public String url = "";
        public String recordTime = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public String getReplyDr() {
        return replyDr;
    }

    public void setReplyDr(String replyDr) {
        this.replyDr = replyDr;
    }

    public boolean isReplyDr() {
        return "Y".equals(replyDr);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        // For the current user's own comment this returns the session user's nickname and ignores
        // the stored userName.
        return isMe() ? UserSession.getUser().getNickName() : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        // For the current user's own comment this returns the session user's photo and ignores the
        // stored userIcon.
        return isMe() ? UserSession.getUser().getPhoto() : userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public static Parcelable.Creator<ThemeCommentVO> getCREATOR() {
        return CREATOR;
    }


    public ThemeCommentVO() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThemeCommentVO vo = (ThemeCommentVO) o;

        // Equality depends on id alone, so two comments that both have a null id are equal.
        return id == null ? vo.id == null : id.equals(vo.id);
    }

    @Override
    public int hashCode() {
        // Uses only id, which matches equals.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.themeId);
        dest.writeString(this.themeTitle);
        dest.writeString(this.themeCreaterId);
        dest.writeString(this.content);
        dest.writeString(this.replyContent);
        dest.writeString(this.replyCommentId);
        dest.writeString(this.replyDr);
        dest.writeString(this.audio);
        dest.writeInt(this.duration);
        dest.writeInt(this.seq);
        // Both the JSON string and the parsed list are written, so the receiving side gets the
        // cache as it was without parsing again.
        dest.writeString(this.photos);
        dest.writeTypedList(this.photoList);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userIcon);
        dest.writeLong(this.ctime);
        dest.writeString(this.replyUserId);
        dest.writeString(this.replyUserName);
        dest.writeString(this.themeUserName);
        dest.writeString(this.moduleId);
        dest.writeString(this.type);
    }

    protected ThemeCommentVO(Parcel in) {
        this.id = in.readString();
        this.themeId = in.readString();
        this.themeTitle = in.readString();
        this.themeCreaterId = in.readString();
        this.content = in.readString();
        this.replyContent = in.readString();
        this.replyCommentId = in.readString();
        this.replyDr = in.readString();
        this.audio = in.readString();
        this.duration = in.readInt();
        this.seq = in.readInt();
        this.photos = in.readString();
        // Rebuilds the list through PicVoiceUrl.CREATOR, so PicVoiceUrl must itself be Parcelable.
        this.photoList = in.createTypedArrayList(PicVoiceUrl.CREATOR);
        this.userId = in.readString();
        this.userName = in.readString();
        this.userIcon = in.readString();
        this.ctime = in.readLong();
        this.replyUserId = in.readString();
        this.replyUserName = in.readString();
        this.themeUserName = in.readString();
        this.moduleId = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<ThemeCommentVO> CREATOR = new Parcelable.Creator<ThemeCommentVO>() {
        @Override
        public ThemeCommentVO createFromParcel(Parcel source) {
            return new ThemeCommentVO(source);
        }

        @Override
        public ThemeCommentVO[] newArray(int size) {
            return new ThemeCommentVO[size];
        }
    };
}
