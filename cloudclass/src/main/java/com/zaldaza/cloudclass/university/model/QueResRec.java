package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;

/**
 * The result of checking an answer.
 */
public class QueResRec extends BaseVO {
}
