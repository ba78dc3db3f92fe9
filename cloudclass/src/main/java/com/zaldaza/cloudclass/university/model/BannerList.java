package com.zaldaza.cloudclass.university.model;

import java.util.List;

/**
 * The banners shown as one row of a list.
 */
public class BannerList {
    private List<Banner> bannerList;

    public List<Banner> getBannerList() {
        return bannerList;
    }
}
