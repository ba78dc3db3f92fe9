package com.zaldaza.zybaseandroid.share;

/**
 * A place to share to, as the share dialog shows it.
 */
public class ShareItem {
    public final String name;
    public final int icon;

    public ShareItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
