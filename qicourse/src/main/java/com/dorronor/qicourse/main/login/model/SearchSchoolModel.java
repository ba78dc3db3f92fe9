package com.dorronor.qicourse.main.login.model;

import java.io.Serializable;

/**
 * A school found by user/searchSchool; passed between screens as the "school" extra.
 */
public class SearchSchoolModel implements Serializable {

    public String schoolId;
    public String schoolName;
    public boolean isSelected;

    public SearchSchoolModel() {
    }

    public SearchSchoolModel(String schoolId, String schoolName, boolean isSelected) {
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.isSelected = isSelected;
    }
}
