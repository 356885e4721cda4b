package com.syratix.wyjk.ui.practiceNew.event;

/**
 * A practice question was graded: right or wrong, the question, the answer given (option number,
 * or option digits for multiple choice) and its page.
 */
public class PracticeEvent {
    private final boolean right;
    private final int id;
    private final int myAnswer;
    private final int position;

    public PracticeEvent(boolean right, int id, int myAnswer, int position) {
        this.right = right;
        this.id = id;
        this.myAnswer = myAnswer;
        this.position = position;
    }

    public boolean isRight() {
        return right;
    }

    public int getId() {
        return id;
    }

    public int getMyAnswer() {
        return myAnswer;
    }

    public int getPosition() {
        return position;
    }
}
