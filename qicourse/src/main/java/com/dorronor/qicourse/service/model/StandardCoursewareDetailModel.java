/*
 * Holds a courseware item's media and source fields: video, content, slides text, and the source's
 * type, id and title.
 */
package com.dorronor.qicourse.service.model;

import java.io.Serializable;

public class StandardCoursewareDetailModel implements Serializable{

    /**
     * video : string
     * content : string
     * ppts : string
     * sourceTypeCode = 1;
     * sourceId = "string";
     * sourceTitle = "惟忆两神经";
     */

    public String video ="http://jzvd.nathen.cn/342a5f7ef6124a4a8faf00e738b8bee4/cf6d9db0bd4d41f59d09ea0a81e918fd-5287d2089db37e62345123a1be272f8b.mp4";
    /**
     * video and sourceTitle start non-null, while content, ppts, sourceTypeCode and sourceId start
     * null.
     */
    public String content;
    public String ppts;
    /**
     * sourceTypeCode is a String, so compare it with "1", not with the number 1.
     */
    public String sourceTypeCode;
    public String sourceId;
    public String sourceTitle="";
}
