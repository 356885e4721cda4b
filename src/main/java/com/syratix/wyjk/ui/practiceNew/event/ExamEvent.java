package com.syratix.wyjk.ui.practiceNew.event;

/**
 * An exam question was answered, right or wrong.
 */
public class ExamEvent {
    private final int id;
    private final boolean right;

    public ExamEvent(int id, boolean right) {
        this.id = id;
        this.right = right;
    }

    public int getId() {
        return id;
    }

    public boolean isRight() {
        return right;
    }
}
