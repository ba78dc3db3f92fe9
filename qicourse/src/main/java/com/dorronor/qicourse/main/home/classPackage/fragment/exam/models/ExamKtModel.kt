package com.dorronor.qicourse.main.home.classPackage.fragment.exam.models

/**
 * Description: 考试的数据
 */
data class ExamKtModel(
        var name:String,
        var id:String
)
