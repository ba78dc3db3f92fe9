/*
 * Holds one group entry, with its id, name, student id, photo, token, sort letters, rank and
 * member count, and passes it between components as a Parcel. writeToParcel and the Parcel
 * constructor handle the eight fields in the same order. Every getter returns its stored value
 * unchanged, so unset Strings are null and membersCount is 0.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupVO implements Parcelable {
	/**
	 * Capitalized field names. setGroupId and setGroupName assign without this because their
	 * parameters differ in case.
	 */
	private String GroupId;
	private String GroupName;
	private String stuId;
	private String photo;
	private String token;
	private String sortLetters;
	private String rank;
	/**
	 * Stays 0 until it is set or read from a Parcel.
	 */
	private int membersCount;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getMembersCount() {

		return membersCount;
	}

	public void setMembersCount(int membersCount) {
		this.membersCount = membersCount;
	}

	public String getRank() {

		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getStuId() {
		return stuId;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.GroupId);
		dest.writeString(this.GroupName);
		dest.writeString(this.stuId);
		dest.writeString(this.photo);
		dest.writeString(this.token);
		dest.writeString(this.sortLetters);
		dest.writeString(this.rank);
		dest.writeInt(this.membersCount);
	}

	public GroupVO() {
	}

	/**
	 * Reads back the exact sequence that writeToParcel writes.
	 */
	protected GroupVO(Parcel in) {
		this.GroupId = in.readString();
		this.GroupName = in.readString();
		this.stuId = in.readString();
		this.photo = in.readString();
		this.token = in.readString();
		this.sortLetters = in.readString();
		this.rank = in.readString();
		this.membersCount = in.readInt();
	}

	public static final Creator<GroupVO> CREATOR = new Creator<GroupVO>() {
		@Override
		public GroupVO createFromParcel(Parcel source) {
			return new GroupVO(source);
		}

		@Override
		public GroupVO[] newArray(int size) {
			return new GroupVO[size];
		}
	};
}
