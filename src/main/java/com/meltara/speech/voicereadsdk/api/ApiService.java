/*
 * Declares the ad server's POST endpoints for Retrofit. Each takes a prepared JSON body and
 * answers in an HttpResponse wrapper, typed where a payload is read and Object otherwise. The
 * paths have no leading slash, so they resolve under the base URL's own path rather than the host
 * root.
 */
package com.meltara.speech.voicereadsdk.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.DistributeReadPlanTask;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckListResult;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckResult;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("event/report")
    Call<HttpResponse<Object>> reportEvent(@Body RequestBody body);

    @POST("ad/close")
    Call<HttpResponse<Object>> reportAdClose(@Body RequestBody body);

    @POST("ad/pageView")
    Call<HttpResponse<Object>> reportPageView(@Body RequestBody body);

    @POST("ad/permission")
    Call<HttpResponse<Object>> reportPermissionResult(@Body RequestBody body);

    @POST("ad/question")
    Call<HttpResponse<Object>> reportQuestionAnswer(@Body RequestBody body);

    @POST("read/checkList")
    Call<HttpResponse<ReadCheckListResult>> readCheckList(@Body RequestBody body);

    @POST("read/check")
    Call<HttpResponse<ReadCheckResult>> readCheck(@Body RequestBody body);

    @POST("read/distribute")
    Call<HttpResponse<DistributeReadPlanTask>> distributeReadPlan(@Body RequestBody body);

    /**
     * The easily endpoints are reached through ApiRequester methods that fill their fields:
     * instantToComplete, reward and easilyTaskData.
     */
    @POST("easily/complete")
    Call<HttpResponse<Object>> instantToComplete(@Body RequestBody body);

    @POST("easily/reward")
    Call<HttpResponse<Object>> reward(@Body RequestBody body);

    @POST("easily/tasks")
    Call<HttpResponse<EasilyTaskResp>> easilyTaskData(@Body RequestBody body);
}
