/*
 * Book annotation record that travels between Android components as a Parcelable and can produce a
 * positioned PageNote for drawing over a PDF page. The PageNote is built once and reused, while
 * its position is recomputed from the stored coordinates and the caller's scale factors on each
 * getPageNote call. equals and hashCode use only id and bookId. The cached PageNote is not part of
 * the Parcel.
 */
package com.zaldaza.cloudclass.university.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.github.barteksc.pdfviewer.model.PageNote;

public class BookNoteVO implements Parcelable {
	private String id;
	private String bookId;//书id
	private String planclassesId;//班课id
	private String classesId;//班级id
	private String knowId;//章节id
	private float fromX;//批注的x位置，注意此位置为原始pdf尺寸下的
	private float fromY;//批注的y位置
	private int page;//批注的page
	private String noteContent;//批注的内容
	private int createTime;
	//内部使用的
	private PageNote pageNote;// pdf测量出这个图，后续进行复用

	public BookNoteVO() {
	}

	public String getPlanclassesId() {
		return planclassesId;
	}

	public void setPlanclassesId(String planclassesId) {
		this.planclassesId = planclassesId;
	}

	public String getClassesId() {
		return classesId;
	}

	public void setClassesId(String classesId) {
		this.classesId = classesId;
	}

	public String getKnowId() {
		return knowId;
	}

	public void setKnowId(String knowId) {
		this.knowId = knowId;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public float getFromX() {
		return fromX;
	}

	public void setFromX(float fromX) {
		this.fromX = fromX;
	}

	public float getFromY() {
		return fromY;
	}

	public void setFromY(float fromY) {
		this.fromY = fromY;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getNoteContent() {
		return noteContent;
	}

	public void setNoteContent(String noteContent) {
		this.noteContent = noteContent;
	}

	public int getCreateTime() {
		return createTime;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	/**
	 * The bitmap is used only on the first call; later calls keep the cached PageNote and just
	 * move it. Position is fromX*w and fromY*h, so fromX 100 with w 1.5 places the note at x 150.
	 */
	public PageNote getPageNote(Bitmap bitmap, float w, float h) {
		if (pageNote == null) {
			pageNote = new PageNote(bitmap);
		}
		pageNote.setPosition(fromX * w, fromY * h);
		return pageNote;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BookNoteVO that = (BookNoteVO) o;

		// Two notes match when their id and bookId are each equal or each null; coordinates, page
		// and content are ignored.
		if (id != null ? !id.equals(that.id) : that.id != null) return false;
		return bookId != null ? bookId.equals(that.bookId) : that.bookId == null;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields as equals, counting null as 0: result = 31 * hash(id) +
		// hash(bookId).
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (bookId != null ? bookId.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must mirror BookNoteVO(Parcel) field for field and in the same order; pageNote is left
		// out.
		dest.writeString(this.id);
		dest.writeString(this.bookId);
		dest.writeString(this.planclassesId);
		dest.writeString(this.classesId);
		dest.writeString(this.knowId);
		dest.writeFloat(this.fromX);
		dest.writeFloat(this.fromY);
		dest.writeInt(this.page);
		dest.writeString(this.noteContent);
		dest.writeInt(this.createTime);
	}

	protected BookNoteVO(Parcel in) {
		this.id = in.readString();
		this.bookId = in.readString();
		this.planclassesId = in.readString();
		this.classesId = in.readString();
		this.knowId = in.readString();
		this.fromX = in.readFloat();
		this.fromY = in.readFloat();
		this.page = in.readInt();
		this.noteContent = in.readString();
		this.createTime = in.readInt();
	}

	public static final Creator<BookNoteVO> CREATOR = new Creator<BookNoteVO>() {
		@Override
		public BookNoteVO createFromParcel(Parcel source) {
			return new BookNoteVO(source);
		}

		@Override
		public BookNoteVO[] newArray(int size) {
			return new BookNoteVO[size];
		}
	};
}
