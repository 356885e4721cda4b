/*
 * Record of one question: its id, the chapter it belongs to, and one int per practice mode,
 * labelled by the existing comments as whether that mode's answer was correct. Every field starts
 * at 0 and changes only through its setter. The class keeps no rules between fields, so callers
 * decide what each value means.
 */
package com.syratix.wyjk.model.dto;

public class RecordDto {
    private int questionId = 0;//问题id
    private int chapterId = 0;//所属章节

    /**
     * These six fields are plain ints with no range check; any value passed to a setter is stored
     * as given.
     */
    private int randomAnswer = 0;//随机答案是否正确
    private int orderAnswer = 0;//顺序答案是否正确
    private int chapterAnswer = 0;//章节答案是否正确
    private int difficultAnswer = 0;//难题答案是否正确
    private int undoneAnswer = 0;//未做答案是否正确
    private int erroAnswer = 0;//错题答案是否正确


    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getRandomAnswer() {
        return randomAnswer;
    }

    public void setRandomAnswer(int randomAnswer) {
        this.randomAnswer = randomAnswer;
    }

    public int getOrderAnswer() {
        return orderAnswer;
    }

    public void setOrderAnswer(int orderAnswer) {
        this.orderAnswer = orderAnswer;
    }

    public int getChapterAnswer() {
        return chapterAnswer;
    }

    public void setChapterAnswer(int chapterAnswer) {
        this.chapterAnswer = chapterAnswer;
    }

    public int getDifficultAnswer() {
        return difficultAnswer;
    }

    public void setDifficultAnswer(int difficultAnswer) {
        this.difficultAnswer = difficultAnswer;
    }

    public int getUndoneAnswer() {
        return undoneAnswer;
    }

    public void setUndoneAnswer(int undoneAnswer) {
        this.undoneAnswer = undoneAnswer;
    }

    public int getErroAnswer() {
        return erroAnswer;
    }

    public void setErroAnswer(int erroAnswer) {
        this.erroAnswer = erroAnswer;
    }
}
