package com.zaldaza.zybaseandroid.share;

/**
 * A share target of the share sheet: its label and icon.
 */
public class ShareItem {
    public final String name;
    public final int icon;

    public ShareItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
