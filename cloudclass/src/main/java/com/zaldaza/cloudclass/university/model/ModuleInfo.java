package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;

/**
 * Details of a module of the social board.
 */
public class ModuleInfo extends BaseVO {
}
