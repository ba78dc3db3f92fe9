/*
 * Serializable holder for one int unread count, read and written through its getter and setter.
 */
package com.dorronor.qicourse.http;

import java.io.Serializable;

public class UnreadTotal implements Serializable{

    private int unreadTotal;

    public int getUnreadTotal() {
        return unreadTotal;
    }

    public void setUnreadTotal(int unreadTotal) {
        this.unreadTotal = unreadTotal;
    }
}
