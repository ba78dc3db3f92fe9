/*
 * Holds a net school host, an access token and relative page paths, and derives from them the
 * request headers, a cookie string and full page addresses.
 */
package com.zaldaza.cloudclass.university.model.netSchool;

import com.zaldaza.zybaseandroid.model.BaseVO;

import java.util.HashMap;

public class NetSchoolInfo
    extends BaseVO {
    private String host;
    private String token;
    private Url urls;

    /**
     * Relative paths for the hot, all and mine pages; the outer getters append them to host.
     */
    public static class Url {
        private String hot;
        private String all;
        private String mine;

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getMine() {
            return mine;
        }

        public void setMine(String mine) {
            this.mine = mine;
        }
    }

    /**
     * Builds a new map on each call holding the token and the fixed value android under
     * x-header-lss; a null token is stored as a null value.
     */
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("x-header-lss", "android");

        return headers;
    }

    /**
     * Puts the same two values as getHeaders into cookie form; a null token gives the text
     * token=null.
     */
    public String getCookie() {
        return "token=" + token + ";x-header-lss=android";
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Url getUrls() {
        return urls;
    }

    public void setUrls(Url urls) {
        this.urls = urls;
    }

    /**
     * Joins host and path with no separator, so host "a" and path "/b" give "a/b". urls must be
     * set first, or the call throws NullPointerException; getAll and getMine work the same way.
     */
    public String getHot() {
        return getHost() + getUrls().getHot();
    }

    public String getAll() {
        return getHost() + getUrls().getAll();
    }

    public String getMine() {
        return getHost() + getUrls().getMine();
    }
}
