package com.dorronor.qicourse.bean;

/**
 * 通知消息列表刷新
 */

public class RefreshMessageList {

}
