/*
 * Takes both the question text and the answer list from the server's question object, so the
 * dialog shows as many answer rows as that list holds.
 */
package com.meltara.speech.voicereadsdk.dialog;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;

import java.util.List;

/**
 * Asks the server's question with its answers.
 */
public class TypeOneQuestionDialog extends QuestionDialog {

    public TypeOneQuestionDialog(Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question);
    }

    @Override
    public String getQuestion() {
        return question.getQuestion();
    }

    @Override
    public List<String> getAnswers() {
        return question.getAnswers();
    }
}
