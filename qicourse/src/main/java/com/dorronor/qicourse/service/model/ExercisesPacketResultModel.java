/*
 * Holds one exercise item's result line as Strings: number, type, content, wrong count, percentage
 * and id.
 */
package com.dorronor.qicourse.service.model;

public class ExercisesPacketResultModel {


    /**
     * itemNo : string
     * itemType : string
     * itemContent : string
     * wrongNo : string
     * percent : string
     * itemId : string
     */

    public String itemNo;
    /**
     * All six fields are text, so a percent such as "12.5" must be parsed before numeric
     * comparison or sorting, and parsing a null fails.
     */
    public String itemType;
    public String itemContent;
    public String wrongNo;
    public String percent;
    public String itemId;

    /**
     * Prints all six fields in declaration order, each quoted, e.g.
     * ExercisesPacketResultModel{itemNo='3', ...}.
     */
    @Override
    public String toString() {
        return "ExercisesPacketResultModel{" +
                "itemNo='" + itemNo + '\'' +
                ", itemType='" + itemType + '\'' +
                ", itemContent='" + itemContent + '\'' +
                ", wrongNo='" + wrongNo + '\'' +
                ", percent='" + percent + '\'' +
                ", itemId='" + itemId + '\'' +
                '}';
    }
}
