/*
 * Holds a class's grouping summary as public fields filled from a response, together with a nested
 * per-group shape.
 */
package com.dorronor.qicourse.service.model;

import com.dorronor.qicourse.main.home.classPackage.fragment.member.model.DivideGroupModel;

import java.io.Serializable;
import java.util.List;

public class ClassGroupDetailModel implements Serializable {


    /**
     * isHasDefaultGroup : true
     * studentTotal : 0
     * groupTotal : 0
     * groups : [{"groupName":"string","membersTotal":0,"members":["string"]}]
     */

    public boolean isHasDefaultGroup;
    public int studentTotal;
    /**
     * Both counts default to 0 when the data omits them, and nothing here checks them against
     * groups.size().
     */
    public int groupTotal;
    public List<DivideGroupModel> groups;

    public static class GroupsModel {
        /**
         * groupName : string
         * membersTotal : 0
         */

        public String groupName;
        public int membersTotal;
        /**
         * members holds plain strings; membersTotal is set separately and is not derived from
         * members.size().
         */
        public List<String> members;
    }
}
