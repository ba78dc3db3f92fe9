/*
 * Holds one course resource as a bean that Android can pass between components through a Parcel.
 * Server fields such as id, type, url, tag and seq sit beside list state such as isSelect, section
 * and isPlaying. writeToParcel writes all of these, and the Parcel constructor, which CREATOR
 * calls, reads them back in the same order. Identity rests on id alone, so a list can find an
 * entry again after its selection or playing flags change. isDoc and getTagSeq derive display
 * values from type, tag and seq.
 */
package com.zaldaza.zybaseandroid.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Course resource entry. Besides server data it carries list UI state (isSelect, section and
 * isPlaying), which also travels through the parcel.
 */
public class ResData implements Parcelable {




    /**
     * Sole key for equals and hashCode, so leaving it null makes every id-less entry equal to
     * every other id-less entry.
     */
    private String id;

    private String duration;//时长


    private String img;

    private String knowId;

    private String name;

    /**
     * Raw type code kept as a string: getType returns it unchanged, null included, and isDoc
     * reduces it to a boolean.
     */
    private String type;
    private String url;

    private String uu;
    private String vid;
    private String vu;

    /**
     * getTag returns this raw value, without the seq suffix that getTagSeq adds.
     */
    private String tag;

    /**
     * Primitive that is 0 when never set; it is parceled as an int straight after tag.
     */
    private int lastPage;

    /**
     * Also 0 by default, and parceled as an int directly after lastPage, so these two ints sit
     * between the tag and title strings in the stream.
     */
    private int modTime;
    private String title;

    private String backUpUrl;

    private String publishDate;

    private String seq;

    private String scheduleId;

    private String planclassesId;

    private String classesId;

    /**
     * A name string kept apart from the classesId id; both are parceled, className right after
     * classesId.
     */
    private String className;//所属版本名称


    /**
     * Selection state for a list; it is false by default and travels through the parcel as one
     * byte, so a selected entry arrives still selected.
     */
    private boolean isSelect;

    private String status;

    private String isPreview;

    /**
     * Row-kind flag read through isSection; it is false by default and is parceled as a byte after
     * isPreview.
     */
    private boolean section;//是否是section

    /**
     * Because this flag is parceled, an entry passed on while playing arrives with isPlaying still
     * true until setPlaying(false) is called.
     */
    private boolean isPlaying;//是否正在播放

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassesId() {
        return classesId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(String isPreview) {
        this.isPreview = isPreview;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public String getPlanclassesId() {
        return planclassesId;
    }

    public void setPlanclassesId(String planclassesId) {
        this.planclassesId = planclassesId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackUpUrl() {
        return backUpUrl;
    }

    public void setBackUpUrl(String backUpUrl) {
        this.backUpUrl = backUpUrl;
    }

    /**
     * Only type "1" counts as a document; any other type, or null, returns false.
     */
    public boolean isDoc() {
        return "1".equals(this.type);
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // id feeds hashCode, so changing it on an entry already held in a HashSet or as a HashMap
        // key leaves it in the wrong bucket; remove it first and re-add it.
        this.id = id;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getModTime() {
        return modTime;
    }

    public void setModTime(int modTime) {
        this.modTime = modTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Never returns null: a missing duration becomes "" for display.
     */
    public String getDuration() {
        return duration==null?"":duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getKnowId() {
        return knowId;
    }

    public void setKnowId(String knowId) {
        this.knowId = knowId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * Same rule as the exam entry: tag "2" and seq "3" give "2.3". An empty tag gives seq
     * (possibly null), and an empty seq gives tag.
     */
    public String getTagSeq(){
        return TextUtils.isEmpty(tag)?seq:(TextUtils.isEmpty(seq)?tag:(tag+"."+seq));
    }


    /**
     * Equality is by id alone, with null matching only null, so UI flags such as isSelect or
     * isPlaying do not affect it. Two entries that both lack an id compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResData resData = (ResData) o;
        // A null id matches only another null id; otherwise String.equals decides, so "7" and "07"
        // are different entries.
        return id != null ? id.equals(resData.id) : resData.id == null;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: only id feeds the hash, and a null id gives 0, so all
        // id-less entries land in one bucket.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Leaves strings null, ints 0 and flags false, for code that fills the bean through setters.
     */
    public ResData() {
    }



    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }



    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written; every field goes out as a string, an
        // int or a byte.
        return 0;
    }

    /**
     * The write order is the wire format and must match the Parcel constructor field for field.
     * Booleans go as single bytes, 1 for true, and lastPage and modTime go as ints between the
     * strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.duration);
        dest.writeString(this.img);
        dest.writeString(this.knowId);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.uu);
        dest.writeString(this.vid);
        dest.writeString(this.vu);
        dest.writeString(this.tag);
        dest.writeInt(this.lastPage);
        dest.writeInt(this.modTime);
        dest.writeString(this.title);
        dest.writeString(this.backUpUrl);
        dest.writeString(this.publishDate);
        dest.writeString(this.seq);
        dest.writeString(this.scheduleId);
        dest.writeString(this.planclassesId);
        dest.writeString(this.classesId);
        dest.writeString(this.className);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        dest.writeString(this.isPreview);
        dest.writeByte(this.section ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads mirror writeToParcel exactly. Moving one line here without moving the matching write
     * shifts every following field.
     */
    protected ResData(Parcel in) {
        this.id = in.readString();
        this.duration = in.readString();
        this.img = in.readString();
        this.knowId = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.uu = in.readString();
        this.vid = in.readString();
        this.vu = in.readString();
        this.tag = in.readString();
        this.lastPage = in.readInt();
        this.modTime = in.readInt();
        this.title = in.readString();
        this.backUpUrl = in.readString();
        this.publishDate = in.readString();
        this.seq = in.readString();
        this.scheduleId = in.readString();
        this.planclassesId = in.readString();
        this.classesId = in.readString();
        this.className = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes for
        // isSelect; section and isPlaying below follow the same rule.
        this.isSelect = in.readByte() != 0;
        this.status = in.readString();
        this.isPreview = in.readString();
        this.section = in.readByte() != 0;
        this.isPlaying = in.readByte() != 0;
    }

    /**
     * Android rebuilds entries through this: createFromParcel hands the Parcel to the protected
     * constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<ResData> CREATOR = new Creator<ResData>() {
        @Override
        public ResData createFromParcel(Parcel source) {
            return new ResData(source);
        }

        @Override
        public ResData[] newArray(int size) {
            return new ResData[size];
        }
    };
}
