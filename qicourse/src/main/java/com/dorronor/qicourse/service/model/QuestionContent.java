package com.dorronor.qicourse.service.model;

/**
 * Reply of user/homePage/answerOfQa (getQuestionDetail, which nothing calls; the answer is shown as a web page).
 */
public class QuestionContent {
}
