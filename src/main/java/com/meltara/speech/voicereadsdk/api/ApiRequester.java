/*
 * Builds one Retrofit client for ApiService from the server URL in SdkManager.config, with
 * fastjson as the converter. Each method puts its fields in a JSONObject, turns it into a body
 * through buildRequestBody and returns an unsent Call for the caller to enqueue; callbacks run on
 * the main executor of the SDK context. Holder creates the instance on first access, so
 * SdkManager's config and context must be set before anything touches Holder.INSTANCE.
 */
package com.meltara.speech.voicereadsdk.api;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckResult;
import com.meltara.speech.voicereadsdk.sdk.SdkManager;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Talks to the ad server whose address the app's manifest gives (SdkManager.SERVER_URL_KEY).
 */
public class ApiRequester {

    public final ApiService apiService;

    public ApiRequester() {
        // Retrofit rejects a base URL without a trailing slash, so the configured value must end
        // in one.
        apiService = new Retrofit.Builder()
                .baseUrl(SdkManager.config.getString(SdkManager.SERVER_URL_KEY))
                .addConverterFactory(Retrofit2ConverterFactory.create())
                // The screens handle the answers, so they come on the main thread.
                .callbackExecutor(ContextCompat.getMainExecutor(SdkManager.Holder.INSTANCE.context))
                .build()
                .create(ApiService.class);
    }

    public RequestBody buildRequestBody(Map<String, Object> params) {
        // Serializes the map with fastjson and sends it as a UTF-8 JSON body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params));
    }

    public Call<HttpResponse<Object>> instantToComplete(List<String> logIdList, int easyTaskType, String easyTaskFrom) {
        // The ids go as one comma-joined string: a list of a and b becomes "a,b", and an empty
        // list gives an empty string.
        return apiService.instantToComplete(buildRequestBody(new JSONObject().fluentPut("logIdList", TextUtils.join(",", logIdList))
                .fluentPut("easyTaskType", easyTaskType).fluentPut("easyTaskFrom", easyTaskFrom)));
    }

    public Call<HttpResponse<Object>> reward(String logId, int easyTaskType, String easyTaskFrom) {
        return apiService.reward(buildRequestBody(new JSONObject().fluentPut("logId", logId)
                .fluentPut("easyTaskType", easyTaskType).fluentPut("easyTaskFrom", easyTaskFrom)));
    }

    public Call<HttpResponse<EasilyTaskResp>> easilyTaskData(int type, String mediaUserId, String extra) {
        return apiService.easilyTaskData(buildRequestBody(new JSONObject().fluentPut("type", type)
                .fluentPut("mediaUserId", mediaUserId).fluentPut("extra", extra)));
    }

    public Call<HttpResponse<ReadCheckResult>> checkRead(String logId, int type) {
        return apiService.readCheck(buildRequestBody(new JSONObject().fluentPut("logId", logId).fluentPut("type", type)));
    }

    public static class Holder {
        public static final ApiRequester INSTANCE = new ApiRequester();
    }
}
