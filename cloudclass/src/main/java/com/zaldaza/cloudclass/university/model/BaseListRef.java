/*
 * Generic BaseVO wrapper holding one value of type T in its examUrl field, with a getter and
 * setter.
 */
package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;

public class BaseListRef<T> extends BaseVO {
	private T examUrl;

	public T getExamUrl() {
		return examUrl;
	}

	public void setExamUrl(T examUrl) {
		this.examUrl = examUrl;
	}
}
