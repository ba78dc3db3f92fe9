/*
 * Holds one row of member information as five mutable strings: course, teacher, sign-in, operation
 * and star.
 */
package com.dorronor.qicourse.main.home.model

data class MemberInformationKtModel(var courseName: String,
                                var teacherName: String,
                                var signIn: String,
                                var operation: String,
                                var star: String
                                )
