/*
 * A reply describing an organisation page: license code, short name, logo, page url, address,
 * hotline, three display settings kept as text, and its banners. getFullUrl passes the stored url
 * through AppConfig.getFullUrl on every call instead of storing the result.
 */
package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.cloudclass.university.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation page: names, contacts, logo, banners.
 */
public class OrgInfoVO extends BaseVO {
    private String licenseCode;
    private String shortName;
    private String logo;
    private String url;
    private String address;
    private String hotline;
    private String showHotline;
    private String showLinkName;
    private String showWxLogo;
    /**
     * Starts as an empty list rather than null, so code that reads the banners of an object built
     * without them can iterate without a null check.
     */
    private List<Banner> bannerList = new ArrayList<>();

    public String getLicenseCode() {
        return licenseCode;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    /** The organisation page's full address. */
    public String getFullUrl() {
        return AppConfig.getFullUrl(url);
    }

    public String getAddress() {
        return address;
    }

    public String getHotline() {
        return hotline;
    }

    public String getShowHotline() {
        return showHotline;
    }

    public String getShowLinkName() {
        return showLinkName;
    }

    public String getShowWxLogo() {
        return showWxLogo;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }
}
