/*
 * Describes a student's activity group: whether one exists, its id, and its members with ids,
 * names and logos.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;
import java.util.List;

public class StudentActivityGroupModel implements Serializable {

    /**
     * hasGroup : true
     * groupId : string
     * groupMembers : [{"userStudentId":"string","userStudentName":"string","logo":"string"}]
     */

    public boolean hasGroup;
    /**
     * groupId and groupMembers start null, so check hasGroup or null before use.
     */
    public String groupId;
    public List<GroupMembersModel> groupMembers;

    /**
     * Members are Serializable too, so the whole model can be serialized together with its member
     * list.
     */
    public static class GroupMembersModel implements Serializable {
        /**
         * userStudentId : string
         * userStudentName : string
         * logo : string
         */
        public String userStudentId;
        public String userStudentName;
        public String logo;
    }
}
