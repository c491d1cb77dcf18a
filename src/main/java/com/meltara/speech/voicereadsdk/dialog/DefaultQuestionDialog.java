/*
 * A fixed form of the question dialog: the question object is passed up but not read, and the
 * dialog always shows the same question with two answers, whose strings are what get reported.
 */
package com.meltara.speech.voicereadsdk.dialog;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;

import java.util.Arrays;
import java.util.List;

/**
 * Asks whether the app was installed before.
 */
public class DefaultQuestionDialog extends QuestionDialog {

    public DefaultQuestionDialog(Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question);
    }

    @Override
    public String getQuestion() {
        return "之前安装过这个应用吗？";
    }

    @Override
    public List<String> getAnswers() {
        return Arrays.asList("安装过", "没安装过");
    }
}
