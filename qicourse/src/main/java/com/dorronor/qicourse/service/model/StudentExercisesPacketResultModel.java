package com.dorronor.qicourse.service.model;

import java.util.List;

/**
 * All counts and scores are Strings. rank is not among the keys listed below. rightPrcentage is
 * spelled exactly as the key is.
 */
public class StudentExercisesPacketResultModel {


    /**
     * totalExercises : string
     * learnRecordTotal : string
     * classMembersTotal : string
     * wrongTotal : string
     * rightTotal : string
     * rightPrcentage : string
     * getScore : string
     * spentTime : string
     * totalScore : string
     * datas : [{"exercisesId":"string","exercisesTitle":"string","exercisesType":"string","exercisesTypeCode":"string","isScore":true}]
     */

    public String totalExercises;
    public String learnRecordTotal;
    public String classMembersTotal;
    public String wrongTotal;
    public String rightTotal;
    public String rightPrcentage;
    public String getScore;
    public String spentTime;
    public String totalScore;
    public String rank;
    public List<DatasModel> datas;

    /**
     * isScore is a primitive boolean, so an absent key reads as false.
     */
    public static class DatasModel {
        /**
         * exercisesId : string
         * exercisesTitle : string
         * exercisesType : string
         * exercisesTypeCode : string
         * isScore : true
         */

        public String exercisesId;
        public String exercisesTitle;
        public String exercisesType;
        public String exercisesTypeCode;
        public boolean isScore;
    }
}
