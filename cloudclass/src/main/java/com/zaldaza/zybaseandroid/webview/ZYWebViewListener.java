package com.zaldaza.zybaseandroid.webview;

import java.util.List;

/**
 * What a page shown through ZYWebViewUtils asks of its host: open a link it does not follow
 * itself, or show its images starting at the tapped one.
 */
public interface ZYWebViewListener {

    void openUrl(String url);

    void openImage(List<String> images, int position);
}
