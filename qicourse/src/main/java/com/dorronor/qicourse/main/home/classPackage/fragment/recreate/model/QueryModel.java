/*
 * Carries one comment as public fields: ids, the author's logo and name, a user type code, time,
 * text, flags for deleting, liking and evaluating, counts, an average score and image URLs. It is
 * Serializable so it can travel whole in a Bundle or Intent.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model;

import java.io.Serializable;
import java.util.List;

public class QueryModel implements Serializable {
    /**
     * activityPushId : 60e5763652aea421803c7ce6070396b6
     * activityCommentsId : 826eea86211acab169ef93cb70ecd718
     * userTypeCode : 1
     * commentsContent : 点评内容
     * canDelete : true
     * childrenCommentsTotal : 5
     * doLikeTotal : 2
     * isDoLike : true
     * canEvaluation : true
     * avgCommentsScore : 0.0
     */
    public String activityPushId;
    public String activityCommentsId;
    public String logo;
    public String name;
    public String userTypeCode;
    public String commentTime;
    public String commentsContent;
    public boolean canDelete;
    /**
     * Both counts and the average score below are held as strings, not numbers, as in the sample
     * values above.
     */
    public String childrenCommentsTotal;
    public String doLikeTotal;
    public boolean isDoLike;
    public boolean canEvaluation;
    public String avgCommentsScore;
    public List<String> commentsImages;

    @Override
    public String toString() {
        // Lists every field for logging; userTypeCode, the counts and the average score are
        // printed without quotes, unlike the other strings.
        return "QueryModel{" +
                "activityPushId='" + activityPushId + '\'' +
                ", activityCommentsId='" + activityCommentsId + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", userTypeCode=" + userTypeCode +
                ", commentTime='" + commentTime + '\'' +
                ", commentsContent='" + commentsContent + '\'' +
                ", canDelete=" + canDelete +
                ", childrenCommentsTotal=" + childrenCommentsTotal +
                ", doLikeTotal=" + doLikeTotal +
                ", isDoLike=" + isDoLike +
                ", canEvaluation=" + canEvaluation +
                ", avgCommentsScore=" + avgCommentsScore +
                ", commentsImages=" + commentsImages +
                '}';
    }
}
