/*
 * Holds one reviewer row whose private fields Gson fills by name, so the JSON keys must be number,
 * question and answer; there are no setters, and the values are read-only once loaded.
 */
package com.zalrotra.ltoreviewer.model;

/**
 * One row of english.json, filled by Gson. The number is shown with setText, so it is a String.
 */
public class EnglishDataModel {
    private String number;
    private String question;
    private String answer;

    public String getNumber() {
        return number;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
