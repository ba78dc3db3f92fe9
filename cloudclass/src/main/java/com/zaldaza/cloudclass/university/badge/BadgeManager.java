package com.zaldaza.cloudclass.university.badge;

import java.util.HashMap;
import java.util.Map;

/**
 * The numbers the badges show: unread chat messages per group, unfinished work, unread notices.
 */
public class BadgeManager {

    private static final BadgeManager INSTANCE = new BadgeManager();
    private final Map<Long, Integer> unreadCounts = new HashMap<>();
    private int count;
    private int unfinishWorkNum;
    private boolean noticeBadge;

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    public void setUnreadCount(long tribeId, int unread) {
        unreadCounts.put(tribeId, unread);
    }

    public Map<Long, Integer> getUnreadCounts() {
        return unreadCounts;
    }

    /** The count shown on the task list. */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUnfinishWorkNum(int num) {
        unfinishWorkNum = num;
        count = num;
    }

    public int getUnfinishWorkNum() {
        return unfinishWorkNum;
    }

    public void setNoticeBadge(boolean show) {
        noticeBadge = show;
    }

    /** Whether the organisation page has news: unread notices. */
    public boolean hasOrgBadge() {
        return noticeBadge;
    }

    /** The number on the home tab: unfinished work plus unread chat messages. */
    public int getBadgeCount() {
        int sum = unfinishWorkNum;
        for (int unread : unreadCounts.values()) sum += unread;
        return sum;
    }
}
