/*
 * Holds one group's name and member ids for submission as JSON, with the member list written under
 * the key studentIdArr.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One group as submitted: {"groupName": .., "studentIdArr": [..]}.
 */
public class DivideGroupUpModel {
    private String groupName;
    /**
     * The JSON key comes from the annotation on getMembers, so renaming this field leaves the key
     * unchanged.
     */
    private List<String> members;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @JSONField(name = "studentIdArr")
    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
