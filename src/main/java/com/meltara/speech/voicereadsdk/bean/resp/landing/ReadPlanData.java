/*
 * Holds the list of read plans for a landing page. Each ReadPlan is one article with its status,
 * reward, counters, read list and can't-read help. ReadPlan extends JsonParcelable so a single
 * plan can be handed to another screen alone, while ReadPlanData itself moves only inside
 * LandingPageDetails's JSON. Two AtomicBoolean flags per plan hold screen state outside the JSON.
 * updateData refreshes a plan's ids from a DistributeReadPlanTask without touching its progress.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;
import com.meltara.speech.voicereadsdk.bean.resp.DistributeReadPlanTask;
import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReadPlanData {

    /**
     * Can be replaced whole through setReadPlan.
     */
    public List<ReadPlan> readPlan;

    public List<ReadPlan> getReadPlan() {
        return readPlan;
    }

    /**
     * Swaps the list reference; the old plans are not copied or changed.
     */
    public void setReadPlan(List<ReadPlan> readPlan) {
        this.readPlan = readPlan;
    }

    /**
     * One article to read; status 3 means read through.
     */
    public static class ReadPlan extends JsonParcelable {

        /**
         * Parcel creator for a single plan, built from the plan's JSON.
         */
        public static final Creator<ReadPlan> CREATOR = creator(ReadPlan.class);

        /**
         * Compared with 3 by isComplete; other values are not named here.
         */
        public int status;
        /**
         * An int rather than a boolean, with its own setter.
         */
        public int hasGetReward;
        public int order;
        public String logId;
        public String openLogId;
        public String tam;
        public String reward;
        public String title;
        public String highlight;
        public String button;
        public int readPlanCountTimes;
        public int readPlanSuccessCountTimes;
        public int totalReadTimes;
        public List<String> hasReadList;
        /**
         * Help content for this plan, travelling inside the plan's JSON.
         */
        public GetCantReadData getCantReadData;
        /**
         * Mutable state stored on the plan, so it is kept in the JSON when the plan is parcelled.
         */
        public boolean startUploaded;
        /**
         * A second status slot, set and read only through its own setter and getter.
         */
        public int oldStatus;
        // Screen flags, kept out of the JSON text.
        public final transient AtomicBoolean failureAnimationFlag = new AtomicBoolean(false);
        /**
         * Both flags are final and atomic, so callers can change them with compareAndSet. Field
         * initializers run when a parcelled plan is parsed back, so a rebuilt plan starts with
         * both flags false.
         */
        public final transient AtomicBoolean autoTaskFlag = new AtomicBoolean(false);

        /**
         * Example: status 3 gives true, and 0, 1, 2 or 4 give false.
         */
        public boolean isComplete() {
            return status == 3;
        }

        /**
         * Copies only the three ids; status, counters and reward stay as they were.
         */
        public void updateData(DistributeReadPlanTask task) {
            logId = task.logId;
            openLogId = task.openLogId;
            tam = task.tam;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getHasGetReward() {
            return hasGetReward;
        }

        public void setHasGetReward(int hasGetReward) {
            this.hasGetReward = hasGetReward;
        }

        public int getOrder() {
            return order;
        }

        public String getLogId() {
            return logId;
        }

        public String getOpenLogId() {
            return openLogId;
        }

        public String getTam() {
            return tam;
        }

        public String getReward() {
            return reward;
        }

        public String getTitle() {
            return title;
        }

        public String getHighlight() {
            return highlight;
        }

        public String getButton() {
            return button;
        }

        public int getReadPlanCountTimes() {
            return readPlanCountTimes;
        }

        public int getReadPlanSuccessCountTimes() {
            return readPlanSuccessCountTimes;
        }

        public void setReadPlanSuccessCountTimes(int readPlanSuccessCountTimes) {
            this.readPlanSuccessCountTimes = readPlanSuccessCountTimes;
        }

        public int getTotalReadTimes() {
            return totalReadTimes;
        }

        public void setTotalReadTimes(int totalReadTimes) {
            this.totalReadTimes = totalReadTimes;
        }

        public void setHasReadList(List<String> hasReadList) {
            this.hasReadList = hasReadList;
        }

        public GetCantReadData getGetCantReadData() {
            return getCantReadData;
        }

        public boolean isStartUploaded() {
            return startUploaded;
        }

        public void setStartUploaded(boolean startUploaded) {
            this.startUploaded = startUploaded;
        }

        public int getOldStatus() {
            return oldStatus;
        }

        public void setOldStatus(int oldStatus) {
            this.oldStatus = oldStatus;
        }

        /**
         * Returns the shared flag object itself, so changes made through it are seen by every
         * holder of this plan.
         */
        public AtomicBoolean getFailureAnimationFlag() {
            return failureAnimationFlag;
        }

        public AtomicBoolean getAutoTaskFlag() {
            return autoTaskFlag;
        }
    }
}
