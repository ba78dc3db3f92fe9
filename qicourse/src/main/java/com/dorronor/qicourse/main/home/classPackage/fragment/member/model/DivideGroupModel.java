/*
 * Serializable holder for one group: its name, a list of member strings and a member total stored
 * as a separate string, so nothing here keeps the total in step with the list.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DivideGroupModel implements Serializable {

    public String membersTotal;
    public ArrayList<String> members;
    public String groupName;

    @Override
    public String toString() {
        return "DivideGroupModel{" +
                "membersTotal='" + membersTotal + '\'' +
                ", members=" + members +
                ", groupName='" + groupName + '\'' +
                '}';
    }
}
