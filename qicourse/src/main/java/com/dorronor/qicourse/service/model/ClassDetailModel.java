package com.dorronor.qicourse.service.model;

import java.io.Serializable;

/**
 * The field names are the response keys listed below, so renaming one stops it being filled.
 */
public class ClassDetailModel implements Serializable{

    /**
     * classId : string
     * className : string
     * classInvitedCode : string
     * classInvitedFilesUrl : string
     */

    public String classId;
    public String className;
    public String classInvitedCode;
    public String classInvitedFilesUrl;
}
