package com.zaldaza.zybaseandroid.model.Quiz;

import java.io.Serializable;

/**
 * An exam entry of an ErrorInfo reply.
 */
public class ExamUrl implements Serializable {
}
