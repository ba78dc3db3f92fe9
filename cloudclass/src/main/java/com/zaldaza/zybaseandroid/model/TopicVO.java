/*
 * Holds one discussion topic or assignment as a bean that can cross Android components through a
 * Parcel. The server may fill either id or topicId, and getId resolves them by taking id when it
 * is non-empty and otherwise topicId. equals and hashCode both key on that resolved id together
 * with planclassesId. setId writes both id fields at once, while the Parcel constructor restores
 * each one on its own. Flag strings become booleans by comparison with fixed codes, and the counts
 * are plain ints that default to 0.
 */
package com.zaldaza.zybaseandroid.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Discussion topic or assignment. Several string flags are compared to fixed codes: isPreview and
 * zaned to "Y", isCase and status to "1".
 */
public class TopicVO extends BaseVO implements Parcelable {

    /**
     * Primary id. When it is null or empty, getId falls back to topicId, so read the id through
     * getId rather than from this field.
     */
    private String id;
    private String classesId;
    private String planclassesId;
    private String title;
    private String publishDate;
    private String content;
    private int commentNum;
    /**
     * Kept as the raw string: getZaned returns it as stored, and isZan reduces it to a boolean.
     */
    private String zaned;
    private String type;
    private int zanNum;
    private String url;
    private String backUpUrl;
    private String tag;

    /**
     * Second id slot, which matters only when id is empty because getId prefers id; setId
     * overwrites it with the same value as id.
     */
    private String topicId;

    private String timeInterval;//起始时间
    private String endTime;


    private String chapterName;//所属章节名字
    private String knowName;//所属知识点名字

    /**
     * Paired with allNum below; both are ints that default to 0 and travel together in the parcel,
     * finishNum first.
     */
    private int finishNum;
    private int allNum;

    private String groupDivideType;

    private String commentType;//0图片 1文字
    private String belongName;//名称
    private String belongId;//归属ID

    private String experence;

    private String orderStuCommentId;//体系学管师ID
    private String orderStuCommentName;//体系学管师名称
    private String orderStuIcon;//体系学管师头像

    private List<String> imageUrls;//图片集合

    /**
     * Kept as the raw code string; no boolean helper here reads it, so callers compare it
     * themselves.
     */
    private String isPublic;//是否是公开 Y是
    /**
     * Read by isFinish, while getStatus returns the raw value, null included.
     */
    private String status;//"1" 表示已完成

    private String quesId;
    /**
     * Raw code behind isCase; getIsCase returns it unchanged, so a null stays null.
     */
    private String isCase;//是否是名师点评   1是

    private String isPreview;//是否是预览（老师模拟出来的，只要是预览，就要屏蔽答题、解析过功能 Y是预览


    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getExperence() {
        return experence;
    }

    public void setExperence(String experence) {
        this.experence = experence;
    }

    public String getGroupDivideType() {
        return groupDivideType;
    }

    public void setGroupDivideType(String groupDivideType) {
        this.groupDivideType = groupDivideType;
    }

    public String getKnowName() {
        return knowName;
    }

    public void setKnowName(String knowName) {
        this.knowName = knowName;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }



    public String getOrderStuIcon() {
        return orderStuIcon;
    }

    public void setOrderStuIcon(String orderStuIcon) {
        this.orderStuIcon = orderStuIcon;
    }

    public String getOrderStuCommentId() {
        return orderStuCommentId;
    }

    public void setOrderStuCommentId(String orderStuCommentId) {
        this.orderStuCommentId = orderStuCommentId;
    }

    public String getOrderStuCommentName() {
        return orderStuCommentName;
    }

    public void setOrderStuCommentName(String orderStuCommentName) {
        this.orderStuCommentName = orderStuCommentName;
    }

    public String getBelongName() {
        return belongName;
    }

    public void setBelongName(String belongName) {
        this.belongName = belongName;
    }

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    /**
     * Only the exact string "Y" means preview; null or any other value is treated as a normal
     * topic.
     */
    public boolean isPreview() {
        return "Y".equals(isPreview);
    }

    public String getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(String isPreview) {
        this.isPreview = isPreview;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getIsCase() {
        return isCase;
    }

    public void setIsCase(String isCase) {
        this.isCase = isCase;
    }

    /**
     * Only "1" counts; null or any other value returns false.
     */
    public boolean isCase() {
        return "1".equals(isCase);
    }

    /**
     * Finished only when status is "1"; null and other codes read as not finished.
     */
    public boolean isFinish() {
        return "1".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBackUpUrl() {
        return backUpUrl;
    }

    public void setBackUpUrl(String backUpUrl) {
        this.backUpUrl = backUpUrl;
    }

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    /**
     * Either id or topicId may be filled. An empty id (null or "") falls back to topicId, which
     * may itself be null.
     */
    public String getId() {

        // For example, id "" with topicId "t9" yields "t9", and id "a1" yields "a1" whatever
        // topicId holds.
        return TextUtils.isEmpty(id) ? topicId: id;
    }

    /**
     * Keeps id and topicId in step, so getId returns the same value whichever field was filled
     * last.
     */
    public void setId(String id) {
        // The resolved id feeds hashCode, so changing it on a topic already stored in a hash-based
        // collection leaves it in the wrong bucket; remove it and re-add it.
        this.id = id;
        // Because topicId is overwritten too, an older topicId from the server cannot come back
        // through getId later; after setId(null) both fields are null and getId returns null.
        this.topicId =id;
    }

    /**
     * Only the exact string "Y" counts; null is false.
     */
    public boolean isZan() {
        return "Y".equals(this.zaned);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZaned() {
        return zaned;
    }

    public void setZaned(String zaned) {
        this.zaned = zaned;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null publishDate becomes "" so callers can show it without a null check.
     */
    public String getPublishDate() {
        return publishDate==null? "" :publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentNum() {
        return commentNum;
    }


    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getZanNum() {
        return zanNum;
    }

    /**
     * Negative counts are clamped to 0, so -3 is stored as 0. The parcel path assigns the field
     * directly, but it only carries a value that earlier passed through here or came from another
     * parcel.
     */
    public void setZanNum(int zanNum) {
        this.zanNum = zanNum < 0 ? 0 : zanNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopicVO topicVO = (TopicVO) o;
        // Both sides go through getId, so a topic holding only topicId "5" equals one holding only
        // id "5" when their planclassesId values also match.
        String myId = getId();
        // A null resolved id matches only another null; a non-null one is compared with
        // String.equals.
        if (myId != null ? !myId.equals(topicVO.getId()) : topicVO.getId() != null) return false;

        // planclassesId is the second and last key. classesId, title, counts and flags are
        // ignored, so a refreshed copy with new counts still equals the old one.
        return planclassesId != null ? planclassesId.equals(topicVO.planclassesId) : topicVO.planclassesId == null;


    }

    @Override
    public int hashCode() {
        String myId = getId();
        // The hash uses the same two keys as equals, combined as 31 * h + next, with null adding
        // 0; a null id and a null planclassesId give 0.
        int result = myId != null ? myId.hashCode() : 0;
        result = 31 * result + (planclassesId != null ? planclassesId.hashCode() : 0);
        return result;
    }

    public String getPlanclassesId() {
        return planclassesId;
    }

    public void setPlanclassesId(String planclassesId) {
        this.planclassesId = planclassesId;
    }

    /**
     * Leaves strings and the list null and counts at 0, for code that fills the bean through
     * setters.
     */
    public TopicVO() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, only strings and ints.
        return 0;
    }

    /**
     * The write order is the wire format, and the Parcel constructor reads the same sequence. id
     * and topicId are carried as two separate strings, so both survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.classesId);
        dest.writeString(this.planclassesId);
        dest.writeString(this.title);
        dest.writeString(this.publishDate);
        dest.writeString(this.content);
        dest.writeInt(this.commentNum);
        dest.writeString(this.zaned);
        dest.writeString(this.type);
        dest.writeInt(this.zanNum);
        dest.writeString(this.url);
        dest.writeString(this.backUpUrl);
        dest.writeString(this.tag);
        // topicId is written apart from id and later in the stream, so after unparceling getId
        // still sees whichever of the two was filled.
        dest.writeString(this.topicId);
        dest.writeString(this.timeInterval);
        dest.writeString(this.endTime);
        dest.writeString(this.chapterName);
        dest.writeString(this.knowName);
        dest.writeInt(this.finishNum);
        dest.writeInt(this.allNum);
        dest.writeString(this.groupDivideType);
        dest.writeString(this.commentType);
        dest.writeString(this.belongName);
        dest.writeString(this.belongId);
        dest.writeString(this.experence);
        dest.writeString(this.orderStuCommentId);
        dest.writeString(this.orderStuCommentName);
        dest.writeString(this.orderStuIcon);
        dest.writeString(this.isPublic);
        dest.writeString(this.status);
        dest.writeString(this.quesId);
        dest.writeString(this.isCase);
        dest.writeString(this.isPreview);
    }

    /**
     * Reads mirror writeToParcel. A field added to one must go in the same position in the other,
     * or every later value shifts.
     */
    protected TopicVO(Parcel in) {
        // id and topicId are read back separately rather than through setId, so a pair that
        // differed before parceling still differs, and getId keeps preferring id.
        this.id = in.readString();
        this.classesId = in.readString();
        this.planclassesId = in.readString();
        this.title = in.readString();
        this.publishDate = in.readString();
        this.content = in.readString();
        this.commentNum = in.readInt();
        this.zaned = in.readString();
        this.type = in.readString();
        this.zanNum = in.readInt();
        this.url = in.readString();
        this.backUpUrl = in.readString();
        this.tag = in.readString();
        this.topicId = in.readString();
        this.timeInterval = in.readString();
        this.endTime = in.readString();
        this.chapterName = in.readString();
        this.knowName = in.readString();
        // finishNum and then allNum are read as ints; reading either as a string here would
        // misalign every field after it.
        this.finishNum = in.readInt();
        this.allNum = in.readInt();
        this.groupDivideType = in.readString();
        this.commentType = in.readString();
        this.belongName = in.readString();
        this.belongId = in.readString();
        this.experence = in.readString();
        this.orderStuCommentId = in.readString();
        this.orderStuCommentName = in.readString();
        this.orderStuIcon = in.readString();
        this.isPublic = in.readString();
        this.status = in.readString();
        this.quesId = in.readString();
        this.isCase = in.readString();
        this.isPreview = in.readString();
    }

    /**
     * Android calls createFromParcel with a Parcel positioned at the start of a written TopicVO,
     * and it hands that Parcel to the protected constructor.
     */
    public static final Creator<TopicVO> CREATOR = new Creator<TopicVO>() {
        @Override
        public TopicVO createFromParcel(Parcel source) {
            return new TopicVO(source);
        }

        @Override
        public TopicVO[] newArray(int size) {
            return new TopicVO[size];
        }
    };
}
