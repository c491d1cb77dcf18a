package com.meltara.speech.voicereadsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.meltara.speech.voicereadsdk.TestAdServer;
import com.meltara.speech.voicereadsdk.api.ApiRequester;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import retrofit2.Call;
import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
    }

    @Test
    public void goodAnswerGivesItsData() throws Exception {
        server.answer("/easily/tasks", "{\"code\":200,\"data\":{\"easyTaskData\":[{\"logId\":\"t1\"}],\"pageConfig\":{\"pageTips\":\"more\"}}}");
        EasilyTaskResp resp = (EasilyTaskResp) run(ApiRequester.Holder.INSTANCE.easilyTaskData(3, "u1", "x"));
        assertEquals("t1", resp.getEasyTaskData().get(0).getLogId());
        assertEquals("more", resp.getPageConfig().getPageTips());
        assertEquals("u1", JSON.parseObject(server.received("/easily/tasks").get(0)).getString("mediaUserId"));
    }

    @Test
    public void badCodeGivesTheServerMessage() throws Exception {
        server.answer("/read/check", "{\"code\":500,\"message\":\"no such log\"}");
        ApiException e = (ApiException) run(ApiRequester.Holder.INSTANCE.checkRead("l1", 1));
        assertEquals("no such log", e.message);
        assertNull(e.getCause());
    }

    @Test
    public void failedCallKeepsItsCause() throws Exception {
        // Nothing answers this path, so the stand-in says 404.
        ApiException e = (ApiException) run(ApiRequester.Holder.INSTANCE.reward("l1", 2, "advert"));
        assertEquals(404, ((HttpException) e.getCause()).code());
        assertEquals("HTTP 404 Not Found", e.message);
    }

    private static <T> Object run(Call<HttpResponse<T>> call) throws InterruptedException {
        final Object[] outcome = new Object[1];
        call.enqueue(new HttpCallback<T>() {
            @Override
            public void onSuccess(T data) {
                outcome[0] = data;
            }

            @Override
            public void onFailure(ApiException e) {
                outcome[0] = e;
            }
        });
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[0];
    }
}
