/*
 * The server's read-check results, with a lookup by log id.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.text.TextUtils;

import java.util.List;

public class ReadCheckListResult {

    public List<ReadCheckResult> checkResult;

    public List<ReadCheckResult> getCheckResult() {
        return checkResult;
    }

    /**
     * Returns the first item whose logId matches and null when the list is null or nothing
     * matches. TextUtils.equals treats two nulls as equal, so a null logId finds an item with a
     * null logId.
     */
    public ReadCheckResult findByLogId(String logId) {
        if (checkResult != null) {
            for (ReadCheckResult item : checkResult) {
                if (TextUtils.equals(logId, item.logId)) {
                    return item;
                }
            }
        }
        return null;
    }
}
