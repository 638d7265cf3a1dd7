/*
 * Holds one quiz question mapped by field name from a database node; every field is read through a
 * getter, and answer is also public.
 */
package com.zalrotra.ltoreviewer.model;

/**
 * One quiz question, read from a Firebase node. The answer is the text of the right option.
 */
public class QuestionDataModel {
    /**
     * In the tests an option counts as right only when its text equals this exactly, so "Right "
     * with a trailing space is graded wrong against "Right".
     */
    public String answer;
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String explanation;
    private String image;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getImage() {
        return image;
    }
}
