/*
 * Describes one row in a grouped list of plan classes and their groups, with a student count, a
 * group count and a list of members. The type field uses the three constants to mark a row as a
 * section, an item or a divider, and section, isSection and isExpand carry display state. Only the
 * identity, membership and count fields travel through a Parcel. The Parcel constructor and
 * writeToParcel must keep the same order.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldaza.zybaseandroid.model.BaseVO;

import java.util.List;

public class GroupingVO extends BaseVO implements Parcelable {
	/**
	 * Values for the type field: 0 for a section row, 1 for an item row, 2 for a divider.
	 */
	public static final int TYPE_SECTION = 0;
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_DIVIDER = 2;
	/**
	 * Starts as TYPE_ITEM, so a row counts as an item until setType says otherwise.
	 */
	private int type = TYPE_ITEM;
	private String section;
	private boolean isSection;
	private boolean isExpand;
	private String planclassesName;
	private String planclassesId;
	private String groupId;
	private String groupName;
	private boolean isMyGroup;
	private String stuNum;
	private String groupNum;
	private List<GroupMember> list;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSection() {
		return section;
	}

	public boolean isSection() {
		return isSection;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean expand) {
		isExpand = expand;
	}

	public String getPlanclassesName() {
		return planclassesName;
	}

	public void setPlanclassesName(String planclassesName) {
		this.planclassesName = planclassesName;
	}

	public String getPlanclassesId() {
		return planclassesId;
	}

	public void setPlanclassesId(String planclassesId) {
		this.planclassesId = planclassesId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isMyGroup() {
		return isMyGroup;
	}

	public void setMyGroup(boolean myGroup) {
		isMyGroup = myGroup;
	}

	public String getStuNum() {
		return stuNum;
	}

	public void setStuNum(String stuNum) {
		this.stuNum = stuNum;
	}

	public String getGroupNum() {
		return groupNum;
	}

	public void setGroupNum(String groupNum) {
		this.groupNum = groupNum;
	}

	public List<GroupMember> getList() {
		return list;
	}

	public void setList(List<GroupMember> list) {
		this.list = list;
	}

	public GroupingVO() {
	}

	/**
	 * Reads the same eight fields in the order writeToParcel writes them. type, section, isSection
	 * and isExpand are not parcelled, so a rebuilt instance has type TYPE_ITEM, section null, and
	 * both flags false.
	 */
	protected GroupingVO(Parcel in) {
		this.planclassesName = in.readString();
		this.planclassesId = in.readString();
		this.groupId = in.readString();
		this.groupName = in.readString();
		this.isMyGroup = in.readByte() != 0;
		this.stuNum = in.readString();
		this.groupNum = in.readString();
		// Rebuilt through GroupMember.CREATOR. If a null list was written, this gives null instead
		// of an empty list.
		this.list = in.createTypedArrayList(GroupMember.CREATOR);
	}

	public static final Creator<GroupingVO> CREATOR = new Creator<GroupingVO>() {
		@Override
		public GroupingVO createFromParcel(Parcel source) {
			return new GroupingVO(source);
		}

		@Override
		public GroupingVO[] newArray(int size) {
			return new GroupingVO[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.planclassesName);
		dest.writeString(this.planclassesId);
		dest.writeString(this.groupId);
		dest.writeString(this.groupName);
		dest.writeByte(this.isMyGroup ? (byte) 1 : (byte) 0);
		dest.writeString(this.stuNum);
		dest.writeString(this.groupNum);
		dest.writeTypedList(this.list);
	}
}
