/*
 * Holds one vote option: its server id, text, vote count and percentage string, plus a local optId
 * that is set only through the two-argument constructor.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model;

/**
 * 投票选项
 */

public class VoteItemModel{

    /**
     * voteItemId : 4ff55d642f7a0ccd41e8987f75e639cd
     * voteContent : 人数较多
     * voteTotal : 2
     * voteTotalPercentage : 33.3%
     */

    public String voteItemId;
    public String voteContent;
    public int voteTotal;
    public String voteTotalPercentage;
    public int optId;
    public VoteItemModel() {
    }

    /**
     * Builds an option that has no server data yet; its id and percentage stay null and its count
     * stays zero.
     */
    public VoteItemModel(int optId, String voteContent) {
        this.optId = optId;
        this.voteContent=voteContent;
    }

    @Override
    public String toString() {
        // Labels the output VoteItems and leaves out optId.
        return "VoteItems{" +
                "voteItemId='" + voteItemId + '\'' +
                ", voteContent='" + voteContent + '\'' +
                ", voteTotal=" + voteTotal +
                ", voteTotalPercentage='" + voteTotalPercentage + '\'' +
                '}';
    }
}
