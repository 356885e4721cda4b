/*
 * Exam subjects, each with a short code and title. PracticeType parcels these by ordinal, so
 * declaration order matters.
 */
package com.syratix.wyjk.model;

public enum SubjectType {

    KEMU1("1", "科目一"), KEMU4("4", "科目四"),CERTIFICATE("0", "资格证");

    private SubjectType(String type, String title) {
        this.type = type;
        this.title = title;
    }

    private String type;
    private String title;

    public String getTypeName() {
        return type;
    }

    public String getTitle() {
        return title;
    }

}
