/*
 * Holds one exercise item row for a student (score, id, title, type code, sign status and date)
 * plus a totalScore field.
 */
package com.dorronor.qicourse.service.model;

public class StudentExercisesDetail {


    /**
     * itemScore : string
     * itemId : string
     * itemTitle : string
     * itemTypeCode : 0
     * signStatus : 0
     * itemDate : string
     */

    public String itemScore;
    public String itemId;
    public String itemTitle;
    /**
     * itemTypeCode and signStatus are ints, so a missing value reads as 0 and cannot be told apart
     * from a real 0.
     */
    public int itemTypeCode;
    public int signStatus;
    public String itemDate;

    /**
     * totalScore : string
     */
    public String totalScore;

    /**
     * Prints all seven fields, with the int codes unquoted and the Strings quoted.
     */
    @Override
    public String toString() {
        return "StudentExercisesDetail{" +
                "itemScore='" + itemScore + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                ", itemTypeCode=" + itemTypeCode +
                ", signStatus=" + signStatus +
                ", itemDate='" + itemDate + '\'' +
                ", totalScore='" + totalScore + '\'' +
                '}';
    }
}
