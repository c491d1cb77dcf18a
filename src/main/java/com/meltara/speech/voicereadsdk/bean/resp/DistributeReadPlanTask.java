package com.meltara.speech.voicereadsdk.bean.resp;

public class DistributeReadPlanTask {

    public String logId;
    public String openLogId;
    public String tam;
}
