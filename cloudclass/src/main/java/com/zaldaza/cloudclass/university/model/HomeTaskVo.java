package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;

/**
 * The task centre reply.
 */
public class HomeTaskVo extends BaseVO {
}
