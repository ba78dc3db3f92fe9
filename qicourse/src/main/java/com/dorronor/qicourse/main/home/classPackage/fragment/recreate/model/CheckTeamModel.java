/*
 * Holds one group as public fields: its id, name, member count kept as a string, and its members.
 * Only the nested member type is Serializable; the outer class is not.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model;

import java.io.Serializable;
import java.util.List;

public class CheckTeamModel {
    /**
     * groupId : 459ea70c92969e1a489dc8c7753f8674
     * groupName : 分组名
     * groupCount : 2
     */
    public String groupId;
    public String groupName;
    public String groupCount;
    /**
     * Each member carries a student id, a name and a logo string.
     */
    public List<GroupMembersBean> groupMembers;

    @Override
    public String toString() {
        return "CheckTeamModel{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupCount='" + groupCount + '\'' +
                ", groupMembers=" + groupMembers +
                '}';
    }

    public static class GroupMembersBean implements Serializable {
        /**
         * studentId : 4656arfvsegsgssfg
         */
        public String studentId;
        public String studentName;
        public String logo;

    }
}
