package com.dorronor.qicourse.main.home.courseDetail.model

/**
 *
 *      >>>>EventBus向PPT传递数据<<<<
 *
 */
data class EventBusPPTData(var currentIndex: Int)
