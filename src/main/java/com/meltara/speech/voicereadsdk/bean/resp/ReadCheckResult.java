/*
 * One plan's read-check outcome, with its read counts and the list of what has been read.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

public class ReadCheckResult {

    /**
     * True when the plan's reward was granted.
     */
    public boolean result;
    public String logId;
    /**
     * Copied into ReadPlan through its setTotalReadTimes and setReadPlanSuccessCountTimes setters,
     * which share these names.
     */
    public int totalReadTimes;
    public int readPlanSuccessCountTimes;
    public List<String> hasReadList;

    public boolean isResult() {
        return result;
    }

    public String getLogId() {
        return logId;
    }

    public int getTotalReadTimes() {
        return totalReadTimes;
    }

    public int getReadPlanSuccessCountTimes() {
        return readPlanSuccessCountTimes;
    }

    public List<String> getHasReadList() {
        return hasReadList;
    }
}
