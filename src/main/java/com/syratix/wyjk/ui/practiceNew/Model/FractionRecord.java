/*
 * Fixed once built: the constructor sets the score, the time used and the date, and only getters
 * follow; time and date are kept as text.
 */
package com.syratix.wyjk.ui.practiceNew.Model;

/**
 * One finished mock exam: score, time used and when.
 */
public class FractionRecord {
    private int fraction;
    private String time;
    private String date;

    public FractionRecord(int fraction, String time, String date) {
        this.fraction = fraction;
        this.time = time;
        this.date = date;
    }

    public int getFraction() {
        return fraction;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }
}
