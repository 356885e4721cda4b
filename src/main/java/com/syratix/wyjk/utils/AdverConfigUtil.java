/*
 * load copies the server's ad configuration into these static fields, which screens read directly.
 * Home banner items of type image set the banner picture and link, and any other type sets the
 * banner ad slot. Every question-page item overwrites the question ad slot, so with several items
 * the last one wins, and the same holds among home-banner items of one kind.
 */
package com.syratix.wyjk.utils;

import com.syratix.wyjk.api.entity.AdverConfigEntity;
import com.syratix.wyjk.api.entity.AdverItemConfigEntity;

import java.util.Collections;
import java.util.List;

/**
 * The home banner and the ad slots. Everything stays off until the server's ad configuration is
 * loaded at start.
 */
public class AdverConfigUtil {
    public static boolean isShowBanner = false;
    public static String homeBannerUrl;
    public static String homeBannerLink;
    public static boolean isShowBannerAD = false;
    public static String bannerADPOSTID;
    public static boolean isShowQuestionAD = false;
    public static String questionADPOSTID;

    public static void load(AdverConfigEntity config) {
        for (AdverItemConfigEntity item : orEmpty(config.getHomeBanner())) {
            if ("image".equals(item.type)) {
                isShowBanner = item.open;
                homeBannerUrl = item.imgUrl;
                homeBannerLink = item.url;
            } else {
                isShowBannerAD = item.open;
                bannerADPOSTID = item.posId;
            }
        }
        for (AdverItemConfigEntity item : orEmpty(config.getQuestionPage())) {
            isShowQuestionAD = item.open;
            questionADPOSTID = item.posId;
        }
    }

    /**
     * A missing list counts as empty, so a config without that section leaves its fields
     * unchanged.
     */
    private static List<AdverItemConfigEntity> orEmpty(List<AdverItemConfigEntity> list) {
        return list == null ? Collections.emptyList() : list;
    }
}
