/*
 * Builds its view in the constructor from getQuestion() and getAnswers(), which subclasses supply,
 * and adds one inflated row per answer. A tap on a row reports that row's text, with the log and
 * tag ids, through the shared API requester. The dialog then closes at once, without waiting for
 * the reply.
 */
package com.meltara.speech.voicereadsdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.api.ApiRequester;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.http.ResponseCallback;

import java.util.List;

/**
 * Asks the question of the media page; a tapped answer goes to the server with the log and tag
 * ids, and the dialog closes.
 */
public abstract class QuestionDialog extends BaseDialog {

    public final String logId;
    public final String tagId;
    public final DuplicatesExcludeQuestion question;

    public QuestionDialog(Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, R.style.xlx_voice_dialog);
        this.logId = logId;
        this.tagId = tagId;
        this.question = question;
        setContentView(R.layout.xlx_voice_dialog_question);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(getQuestion());
        LinearLayout answersLayout = findViewById(R.id.xlx_voice_layout_answers);
        for (final String answer : getAnswers()) {
            // Inflated with the answers layout as parent but not attached, so the row gets that
            // layout's params; it is added below.
            TextView answerView = (TextView) getLayoutInflater().inflate(R.layout.xlx_voice_item_question_answer, answersLayout, false);
            answerView.setText(answer);
            answerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(answer);
                }
            });
            answersLayout.addView(answerView);
        }
    }

    public abstract String getQuestion();

    public abstract List<String> getAnswers();

    public void answer(String answer) {
        ApiRequester requester = ApiRequester.Holder.INSTANCE;
        // The reply is not used: ResponseCallback does nothing on success.
        requester.apiService.reportQuestionAnswer(requester.buildRequestBody(new JSONObject().fluentPut("logId", logId)
                .fluentPut("tagId", tagId).fluentPut("answer", answer))).enqueue(new ResponseCallback<Object>());
        dismiss();
    }
}
