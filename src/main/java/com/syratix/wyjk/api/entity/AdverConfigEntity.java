/*
 * Data holder for advertisement configuration, grouping lists of AdverItemConfigEntity by
 * placement: the open screen, the home banner and the question page.
 */
package com.syratix.wyjk.api.entity;

import java.util.List;

public class AdverConfigEntity {

    /**
     * Each list starts null and is set only through its setter; the getters hand back the stored
     * list itself, not a copy.
     */
    private List<AdverItemConfigEntity> openScreen;
    private List<AdverItemConfigEntity> homeBanner;
    private List<AdverItemConfigEntity> questionPage;

    public List<AdverItemConfigEntity> getOpenScreen() {
        return openScreen;
    }

    public void setOpenScreen(List<AdverItemConfigEntity> openScreen) {
        this.openScreen = openScreen;
    }

    public List<AdverItemConfigEntity> getHomeBanner() {
        return homeBanner;
    }

    public void setHomeBanner(List<AdverItemConfigEntity> homeBanner) {
        this.homeBanner = homeBanner;
    }

    public List<AdverItemConfigEntity> getQuestionPage() {
        return questionPage;
    }

    public void setQuestionPage(List<AdverItemConfigEntity> questionPage) {
        this.questionPage = questionPage;
    }
}
