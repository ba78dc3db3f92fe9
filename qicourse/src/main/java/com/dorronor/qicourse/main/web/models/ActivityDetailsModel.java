/*
 * Carries an index and a list of picture strings, plus a debug toString.
 */
package com.dorronor.qicourse.main.web.models;

import java.util.List;

public class ActivityDetailsModel {

    public int index;
    public List<String> picArr;


    @Override
    public String toString() {
        return "ActivityDetailsModel{" +
                "index=" + index +
                ", picArr=" + picArr +
                '}';
    }
}
