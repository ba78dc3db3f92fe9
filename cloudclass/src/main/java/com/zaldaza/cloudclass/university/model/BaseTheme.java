/*
 * BaseVO wrapper holding a single ThemeVO in its theme field, null until set.
 */
package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;

public class BaseTheme extends BaseVO {
	private ThemeVO theme;

	public ThemeVO getTheme() {
		return theme;
	}

	public void setTheme(ThemeVO theme) {
		this.theme = theme;
	}
}
