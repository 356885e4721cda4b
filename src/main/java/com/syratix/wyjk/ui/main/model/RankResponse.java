/*
 * Holder filled from parsed ranking data: a list of entries, each with a score, a duration and the
 * ranked user's nickname and avatar. No setters or constructors exist.
 */
package com.syratix.wyjk.ui.main.model;

import java.util.List;

/**
 * The ranking for one licence type and subject, best first.
 */
public class RankResponse {
    /**
     * Null when the parsed data carries no list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int score;
        private long duration;
        private User user;

        public int getScore() {
            return score;
        }

        public long getDuration() {
            return duration;
        }

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
