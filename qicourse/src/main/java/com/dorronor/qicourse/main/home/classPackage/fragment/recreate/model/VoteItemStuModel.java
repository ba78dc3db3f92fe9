/*
 * Holds a vote as a student answers it: id, title, content, score as a string, image URLs, and
 * options that carry only an id and text.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model;

import java.util.List;

public class VoteItemStuModel {
    /**
     * discussionVoteId : 55790cf794394633c12665b27ea3b1b6
     * discussionVoteTitle : 测试专用讨讨论投票标题222
     * discussionVoteContent : 测试专用讨讨论投票内容
     * voteItems : [{"voteItemId":"226df7cba0bb43475f9fbae8e17743f4","voteContent":"内容"},{"voteItemId":"226df7cba0bb43475f9fbae8e17743f4","voteContent":"内容"}]
     * score : 0
     */
    public String discussionVoteId;
    public String discussionVoteTitle;
    public String discussionVoteContent;
    public String score;
    public List<String> images;
    public List<VoteItemsModel> voteItems;
    /**
     * Options carry only an id and text, with no totals or percentages.
     */
    public static class VoteItemsModel {
        /**
         * voteItemId : 226df7cba0bb43475f9fbae8e17743f4
         * voteContent : 内容
         */
        public String voteItemId;
        public String voteContent;
    }
}
