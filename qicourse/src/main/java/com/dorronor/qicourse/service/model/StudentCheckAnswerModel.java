/*
 * Holds a single checkAnswer flag, which reads false when absent.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;

public class StudentCheckAnswerModel implements Serializable {


    /**
     * checkAnswer : true
     */

    public boolean checkAnswer;

}
