/*
 * Wraps the list of question types that getQuestionType returns. The fields are private behind
 * getters and setters, and a nested class holds each type's id and name.
 */
package com.dorronor.qicourse.service.model;

import java.util.ArrayList;

public class QuestionTypeModel {

    /**
     * qaTypeList : [{"qaTypeId":"","qaTypeName":"人工智能"},{"qaTypeId":"","qaTypeName":"程序赛"},{"qaTypeId":"","qaTypeName":"数学赛"},{"qaTypeId":"","qaTypeName":"物理赛"},{"qaTypeId":"","qaTypeName":"常识赛"},{"qaTypeId":"","qaTypeName":"体育赛"}]
     */

    private ArrayList<QuestionTypeData> qaTypeList;

    /**
     * Returns the stored list itself, not a copy, and null if nothing has set it.
     */
    public ArrayList<QuestionTypeData> getQaTypeList() {
        return qaTypeList;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list are visible here.
     */
    public void setQaTypeList(ArrayList<QuestionTypeData> qaTypeList) {
        this.qaTypeList = qaTypeList;
    }

    /**
     * Relies on ArrayList.toString, which calls each element's toString, giving e.g.
     * QuestionTypeModel{qaTypeList=[QuestionTypeModel{qaTypeId='1', qaTypeName='a'}]}. A null list
     * prints as qaTypeList=null.
     */
    @Override
    public String toString() {
        return "QuestionTypeModel{" +
                "qaTypeList=" + qaTypeList +
                '}';
    }

    public static class QuestionTypeData{
        /**
         * qaTypeId :
         * qaTypeName : 人工智能
         */

        private String qaTypeId;
        private String qaTypeName;

        public String getQaTypeId() {
            return qaTypeId;
        }

        public void setQaTypeId(String qaTypeId) {
            this.qaTypeId = qaTypeId;
        }

        public String getQaTypeName() {
            return qaTypeName;
        }

        public void setQaTypeName(String qaTypeName) {
            this.qaTypeName = qaTypeName;
        }

        /**
         * The nested class prints with the label QuestionTypeModel, so an element's text starts
         * the same way as the wrapper's.
         */
        @Override
        public String toString() {
            return "QuestionTypeModel{" +
                    "qaTypeId='" + qaTypeId + '\'' +
                    ", qaTypeName='" + qaTypeName + '\'' +
                    '}';
        }
    }

}
