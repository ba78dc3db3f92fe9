package com.zaldaza.zybaseandroid.model.Quiz;

import java.io.Serializable;

/**
 * A per-quiz error count entry of an ErrorInfo reply.
 */
public class ErrorQuiz implements Serializable {
}
