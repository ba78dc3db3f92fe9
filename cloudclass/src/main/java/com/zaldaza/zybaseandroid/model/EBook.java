/*
 * Parcelable record of one e-book entry. It holds identifiers and names, remote and local
 * locations for the book and its audio, reading progress, and download bookkeeping: status code,
 * cancel flag, task ids, byte counters and speed. Instances move between Android components
 * through writeToParcel and the Parcel constructor, which must keep the same field order. Equality
 * and hashing depend on id alone, so download and reading state do not affect how instances match
 * in collections.
 */
package com.zaldaza.zybaseandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EBook implements Parcelable {
    /**
     * Codes meant for downloadStatus. setDownloadStatus stores any int, and this class never
     * compares against these values itself.
     */
    public static final int STATUS_DOWNLOAD_NONE = 0;
    public static final int STATUS_DOWNLOAD_COMPL = 1;
    public static final int STATUS_DOWNLOAD_PENDING = 2;
    public static final int STATUS_DOWNLOAD_FAIL = 3;
    public static final int STATUS_EBOOK_DOWNLOADING = 4;
    public static final int STATUS_AUDIO_DOWNLOADING = 5;

    private String id;
    private String name;
    private String classesId;
    private String ChapterId;
    private String knowId;
    private String localUrl;
    private String url;
    private int fileSize;
    private String account;
    private String audio;
    private String audioLocalUrl;
    private String chapterName;
    private String knowName;
    private int downloadStatus;
    private String bookType;

    /**
     * Plain flag that travels across parcels as a byte, 1 for true and 0 for false.
     */
    private boolean cancelAll = false;

    public boolean isCancelAll() {
        return cancelAll;
    }

    public void setCancelAll(boolean cancelAll) {
        this.cancelAll = cancelAll;
    }

    // 任务id

    private int bookTaskId;

    private int audioTaskId;

    public int getBookTaskId() {
        return bookTaskId;
    }

    public void setBookTaskId(int bookTaskId) {
        this.bookTaskId = bookTaskId;
    }

    public int getAudioTaskId() {
        return audioTaskId;
    }

    public void setAudioTaskId(int audioTaskId) {
        this.audioTaskId = audioTaskId;
    }

    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    private int downloadSpeed;

    private int lastPage; // 最后看的页码
    private int lastVoiceTime; // 最后一次听解时间
    private int lastReadTime; // 最后一次阅读时间
    private int totalPage;    // 总页数

    /**
     * Starts as four zeroed slots. getDownloadBytes returns this same array, so writes made
     * through the returned array change this object's counters directly.
     */
    private int[] downloadBytes = new int[4];

    public int[] getDownloadBytes() {
        return downloadBytes;
    }

    /**
     * Zeroes the four slots in place instead of allocating a new array, so a caller still holding
     * the array from getDownloadBytes also sees the reset; it clears the speed as well. It indexes
     * 0 to 3 directly, so an array shorter than four installed through setDownloadBytes makes it
     * throw ArrayIndexOutOfBoundsException.
     */
    public void resetDownload() {
        downloadBytes[0] = 0;
        downloadBytes[1] = 0;
        downloadBytes[2] = 0;
        downloadBytes[3] = 0;
        downloadSpeed = 0;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setDownloadBytes(int[] downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAudioLocalUrl() {
        return audioLocalUrl;
    }

    public void setAudioLocalUrl(String audioLocalUrl) {
        this.audioLocalUrl = audioLocalUrl;
    }

    public String getChapterId() {
        return ChapterId;
    }

    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public String getKnowId() {
        return knowId;
    }

    public void setKnowId(String knowId) {
        this.knowId = knowId;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getAudio() {
        return audio;
    }

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getKnowName() {
        return knowName;
    }

    public void setKnowName(String knowName) {
        this.knowName = knowName;
    }

    /**
     * Returns an empty string in place of a null name. The field itself stays null and is written
     * to the parcel as null.
     */
    public String getName() {
        return name==null?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getLastVoiceTime() {
        return lastVoiceTime;
    }

    public void setLastVoiceTime(int lastVoiceTime) {
        this.lastVoiceTime = lastVoiceTime;
    }

    public int getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(int lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Two books are equal when their ids match or when both ids are null. Every other field is
     * ignored, so a copy with the same id but different progress finds the original in sets and
     * maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EBook eBook = (EBook) o;

        return id != null ? id.equals(eBook.id) : eBook.id == null;

    }

    /**
     * Consistent with equals: only id is hashed, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public EBook() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so changing the order on one side alone shifts every later value; for example,
     * reading name before knowName would swap the two strings.
     */
    protected EBook(Parcel in) {
        this.id = in.readString();
        this.classesId = in.readString();
        this.ChapterId = in.readString();
        this.knowId = in.readString();
        this.localUrl = in.readString();
        this.url = in.readString();
        this.fileSize = in.readInt();
        this.account = in.readString();
        this.audio = in.readString();
        this.audioLocalUrl = in.readString();
        this.chapterName = in.readString();
        this.knowName = in.readString();
        this.name = in.readString();
        this.downloadStatus = in.readInt();
        this.cancelAll = in.readByte() != 0;
        // Rebuilds the length-prefixed array written by writeIntArray, so it comes back with the
        // length it was written with, not necessarily four.
        this.downloadBytes = in.createIntArray();
        this.downloadSpeed = in.readInt();
        this.bookTaskId = in.readInt();
        this.audioTaskId = in.readInt();
        this.lastPage = in.readInt();
        this.lastVoiceTime = in.readInt();
        this.lastReadTime = in.readInt();
        this.totalPage = in.readInt();
        this.bookType = in.readString();
    }

    /**
     * Factory that Android uses to rebuild EBook instances and arrays of them from a Parcel,
     * delegating to the protected constructor.
     */
    public static final Creator<EBook> CREATOR = new Creator<EBook>() {
        @Override
        public EBook createFromParcel(Parcel in) {
            return new EBook(in);
        }

        @Override
        public EBook[] newArray(int size) {
            return new EBook[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the layout the Parcel constructor reads back and ignores the flags argument. Name is
     * written after knowName rather than in declaration order, and the constructor follows the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.classesId);
        dest.writeString(this.ChapterId);
        dest.writeString(this.knowId);
        dest.writeString(this.localUrl);
        dest.writeString(this.url);
        dest.writeInt(this.fileSize);
        dest.writeString(this.account);
        dest.writeString(this.audio);
        dest.writeString(this.audioLocalUrl);
        dest.writeString(this.chapterName);
        dest.writeString(this.knowName);
        dest.writeString(this.name);
        dest.writeInt(this.downloadStatus);
        dest.writeByte(this.cancelAll ? (byte) 1 : (byte) 0);
        dest.writeIntArray(this.downloadBytes);
        dest.writeInt(this.downloadSpeed);
        dest.writeInt(this.bookTaskId);
        dest.writeInt(this.audioTaskId);
        dest.writeInt(this.lastPage);
        dest.writeInt(this.lastVoiceTime);
        dest.writeInt(this.lastReadTime);
        dest.writeInt(this.totalPage);
        dest.writeString(this.bookType);
    }

    /**
     * True only when bookType is exactly the string "1". Because equals is called on the literal,
     * a null bookType returns false instead of throwing.
     */
    public boolean isPolicy() {
        return "1".equals(bookType);
    }
}
