/*
 * Question settings carried by LandingPageDetails.AdvertTypeConfig: a show flag, a show time, a
 * question type, the question text and its answers.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

public class DuplicatesExcludeQuestion {

    public boolean show;
    /**
     * Stored as an int; its unit is not fixed here.
     */
    public int showDuplicatesExcludeQuestionTime;
    public int questionType;
    public String question;
    public List<String> answers;

    public boolean isShow() {
        return show;
    }

    public int getShowDuplicatesExcludeQuestionTime() {
        return showDuplicatesExcludeQuestionTime;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }
}
