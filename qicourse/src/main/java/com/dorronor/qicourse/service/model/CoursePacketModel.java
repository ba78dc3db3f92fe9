/*
 * Describes a course packet that pairs a customer packet with a standard packet, plus purchase,
 * expand and favourite flags.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;

public class CoursePacketModel implements Serializable {
    /**
     * customerPacketId : string
     * customerPacketName : string
     * standardPacketId : string
     * standardPacketName : string
     * isPurchase : true
     * isOpen : true
     */

    public String customerPacketId;
    public String customerPacketName;
    public String standardPacketId;
    public String standardPacketName;
    /**
     * The three flags are primitives, so each reads false when the data leaves it out.
     */
    public boolean isPurchase;//是否购买
    public boolean isOpen;//是否展开右边列表
    public boolean isMyCourse;//是否已收藏，我的课程

    /**
     * Prints all seven fields: the four ids and names quoted, and the three flags as bare true or
     * false.
     */
    @Override
    public String toString() {
        return "CoursePacketModel{" +
                "customerPacketId='" + customerPacketId + '\'' +
                ", customerPacketName='" + customerPacketName + '\'' +
                ", standardPacketId='" + standardPacketId + '\'' +
                ", standardPacketName='" + standardPacketName + '\'' +
                ", isPurchase=" + isPurchase +
                ", isOpen=" + isOpen +
                ", isMyCourse=" + isMyCourse +
                '}';
    }
}
