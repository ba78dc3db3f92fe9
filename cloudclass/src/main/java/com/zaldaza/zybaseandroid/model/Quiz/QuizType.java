/*
 * QuizType lists the question kinds, each with a display name and a numeric code, and both the
 * name and the code can differ when the question is a sub-question.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

public enum QuizType {

    SINGLE_SELECT("单选题"), MULTI_SELECT("多选题"), JUDGE("判断题"), MULTI_BLANK("填空题")
    , CALCULATE("综合题"),COMPCASE("案例分析题"), ORDER("排序题"),MATE("配对题"),BANK("分录题")
    , DROPDOWN("下拉题"),SHORT("简答题");

    private final String typeName;

    QuizType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return getTypeName(false);
    }
    /**
     * Only MULTI_SELECT gets a different name as a sub-question; every other type returns its
     * constructor name.
     */
    public String getTypeName(boolean isSub) {
        switch (this){
            case MULTI_SELECT:
                return isSub?"不定项选择题":typeName;
            default:return typeName;
        }
    }
    public String getTypeCode() {
        return getTypeCode(false);
    }
    /**
     * Parses the top-level code, which is a non-empty number for every constant, so parseInt does
     * not throw here.
     */
    public int getIntType(){
        return Integer.parseInt(getTypeCode());
    }
    /**
     * Sub codes reuse numbers that belong to other top-level types, e.g. a sub JUDGE is "4", the
     * same as a top-level MULTI_BLANK, so a code is only meaningful together with isSub.
     */
    public String getTypeCode(boolean isSub) {
        switch (this) {
            case CALCULATE:return  "5";
            case COMPCASE:return  "14";
            case JUDGE:return  isSub?"4":"3";
            case MULTI_BLANK:return  isSub?"2":"4";
            case MULTI_SELECT:return  isSub?"3":"2";
            case SINGLE_SELECT:return  isSub?"5":"1";
            case BANK:return isSub?"1":"8";
            case ORDER:return "6";
            case MATE:return "7";
            case DROPDOWN:return isSub?"8":"9";
            case SHORT:return isSub?"9":"13";
            default:return "";
        }
    }
}
