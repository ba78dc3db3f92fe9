/*
 * Generic holder for one value of type T stored under topicUrl.
 */
package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;

public class CommonBaseList<T> extends BaseVO {
	private T topicUrl;

	public T getTopicUrl() {
		return topicUrl;
	}

	public void setTopicUrl(T topicUrl) {
		this.topicUrl = topicUrl;
	}
}
