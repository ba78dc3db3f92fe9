/*
 * Wraps the list of top themes under topThemeList; the list stays null until it is set.
 */
package com.zaldaza.cloudclass.university.model;

import java.util.List;

public class TopTheme {
    private List<ThemeVO> topThemeList;

    public List<ThemeVO> getTopThemeList() {
        return topThemeList;
    }

    public void setTopThemeList(List<ThemeVO> topThemeList) {
        this.topThemeList = topThemeList;
    }
}
