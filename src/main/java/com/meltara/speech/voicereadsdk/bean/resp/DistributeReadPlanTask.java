package com.meltara.speech.voicereadsdk.bean.resp;

public class DistributeReadPlanTask {

    /**
     * These three ids are what ReadPlan.updateData copies onto a plan.
     */
    public String logId;
    public String openLogId;
    public String tam;
    /**
     * 3 opens url in the SDK's web page, any other type through an Intent.
     */
    public int trackType;
    public String url;
    /**
     * The target wants the user back: a reward found on return is claimed before the next target opens.
     */
    public boolean needReturn;
}
