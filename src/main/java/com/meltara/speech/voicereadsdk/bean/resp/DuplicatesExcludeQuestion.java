package com.meltara.speech.voicereadsdk.bean.resp;

public class DuplicatesExcludeQuestion {

    public boolean show;
    public int showDuplicatesExcludeQuestionTime;
    public int questionType;

    public boolean isShow() {
        return show;
    }

    public int getShowDuplicatesExcludeQuestionTime() {
        return showDuplicatesExcludeQuestionTime;
    }

    public int getQuestionType() {
        return questionType;
    }
}
