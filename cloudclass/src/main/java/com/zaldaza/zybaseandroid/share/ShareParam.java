package com.zaldaza.zybaseandroid.share;

/**
 * What is shared: a title, a description, the address it links to, and an icon or picture.
 */
public class ShareParam {
    final String title;
    final String content;
    final String url;
    final int iconRes;
    final String imageUrl;

    ShareParam(String title, String content, String url, int iconRes, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.iconRes = iconRes;
        this.imageUrl = imageUrl;
    }
}
