/*
 * Holds the results of one vote: title, content, learnRecordTotal, an integer score, image URLs,
 * and per-option totals with a percentage string. In the sample data, totals of 10, 10 and 5 add
 * up to 25 and map to 40%, 40% and 20%, which are shares of the 25 votes cast rather than of the
 * learnRecordTotal of 51.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model;

import java.util.List;

public class VoteStatisticsModel {
    /**
     * discussionVoteId : 55790cf794394633c12665b27ea3b1b6
     * discussionVoteTitle : 测试专用讨讨论投票标题222
     * discussionVoteContent : 测试专用讨讨论投票内容
     * learnRecordTotal : 51
     * voteItems : [{"voteItemId":"6b70aa0076d69c342b9ce7294b880bce","voteContent":"内容1","voteTotal":10,"voteTotalPercentage":"40%"},{"voteItemId":"6b70aa0076d69c342b9ce7294b880bce","voteContent":"内容2","voteTotal":10,"voteTotalPercentage":"40%"},{"voteItemId":"6b70aa0076d69c342b9ce7294b880bce","voteContent":"内容3","voteTotal":5,"voteTotalPercentage":"20%"}]
     * score : 9
     */
    public String discussionVoteId;
    public String discussionVoteTitle;
    public String discussionVoteContent;
    public int learnRecordTotal;
    public int score;
    public List<String> images;
    public List<VoteItemsModel> voteItems;

    /**
     * Has the same id and text as VoteItemStuModel's option, plus voteTotal as an int and the
     * percentage as display text that already includes the percent sign.
     */
    public static class VoteItemsModel {
        /**
         * voteItemId : 6b70aa0076d69c342b9ce7294b880bce
         * voteContent : 内容1
         * voteTotal : 10
         * voteTotalPercentage : 40%
         */
        public String voteItemId;
        public String voteContent;
        public int voteTotal;
        public String voteTotalPercentage;
    }
}
