package com.dorronor.qicourse.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * sum, avg, max and noNum are Strings, for example avg "78.5", and must be parsed before
 * comparing. resultList may be null when no exercises are returned.
 */
public class TeacherExercisesPacketResultModel implements Serializable{


    /**
     * sum : string
     * avg : string
     * max : string
     * noNum : string
     * resultList : [{"exercisesId":"string","exercisesNo":"string","exercisesContent":"string","exercisesTypeCode":"string","noNum":"string","wrongNo":"string","exercisesNoPercent":"string","exercisesWrongPercent":"string"}]
     */

    public String sum;
    public String avg;
    public String max;
    public String noNum;
    public List<ResultListModel> resultList;

    /**
     * exercisesNoPercent and exercisesWrongPercent are Strings, so parse them before any
     * arithmetic.
     */
    public static class ResultListModel implements Serializable{
        /**
         * exercisesId : string
         * exercisesNo : string
         * exercisesContent : string
         * exercisesTypeCode : string
         * noNum : string
         * wrongNo : string
         * exercisesNoPercent : string
         * exercisesWrongPercent : string
         */

        public String exercisesId;
        public String exercisesNo;
        public String exercisesContent;
        public String exercisesTypeCode;
        public String noNum;
        public String wrongNo;
        public String exercisesNoPercent;
        public String exercisesWrongPercent;
    }
}
