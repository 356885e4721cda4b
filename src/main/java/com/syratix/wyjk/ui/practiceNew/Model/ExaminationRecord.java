/*
 * Holds the exam history and the best score. The list starts empty, but setList accepts any list,
 * and maxFraction is never derived from the list, so callers keep the two in step.
 */
package com.syratix.wyjk.ui.practiceNew.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The mock exam history, stored as JSON, with the best score.
 */
public class ExaminationRecord {
    private List<FractionRecord> list = new ArrayList<>();
    private int maxFraction;

    public List<FractionRecord> getList() {
        return list;
    }

    public void setList(List<FractionRecord> list) {
        this.list = list;
    }

    public int getMaxFraction() {
        return maxFraction;
    }

    public void setMaxFraction(int maxFraction) {
        this.maxFraction = maxFraction;
    }
}
