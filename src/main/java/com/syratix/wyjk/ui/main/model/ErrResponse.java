package com.syratix.wyjk.ui.main.model;

import java.util.List;

/**
 * The user's question list (wrong answers or favourites): today's and all, each a count and the
 * question ids.
 */
public class ErrResponse {
    private Item today;
    private Item total;

    public Item getToday() {
        return today;
    }

    public Item getTotal() {
        return total;
    }

    public static class Item {
        private int num;
        private List<String> list;

        public int getNum() {
            return num;
        }

        public List<String> getList() {
            return list;
        }
    }
}
