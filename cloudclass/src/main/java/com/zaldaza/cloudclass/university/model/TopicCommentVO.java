package com.zaldaza.cloudclass.university.model;

import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.zybaseandroid.model.BaseVO;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a topic: text, photos or a voice clip, and the teacher's reply.
 */
public class TopicCommentVO extends BaseVO {
    private String id;
    private String topicId;
    private String createrId;
    private String userId;
    private String userName;
    private String userIcon;
    private String content;
    private String photos;
    private String audio;
    private int duration;
    private int seq;
    private long ctime;
    private String createdAt;
    private String section;
    private String type;
    private String replyContent;
    private String replyDr;
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;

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

    public String getCreatedAt() {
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
        this.photos = JSON.toJSONString(photoList);
    }

    /** The photos, read from their JSON text. */
    public List<PicVoiceUrl> getPhotoList() {
        return TextUtils.isEmpty(photos) ? new ArrayList<PicVoiceUrl>() : JSON.parseArray(photos, PicVoiceUrl.class);
    }

    public String getOssAudioUrl() {
        return AppConfig.getOssUrl(audio);
    }

    /** Whether the teacher has replied ("Y"). */
    public boolean isReplyDr() {
        return "Y".equals(replyDr);
    }
}
