package com.meltara.speech.voicereadsdk.http;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Hands the data of a good answer (code 200) to onSuccess; a bad code or a failed call goes to
 * onFailure.
 */
public abstract class HttpCallback<T> implements Callback<HttpResponse<T>> {

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        HttpResponse<T> body = response.body();
        // With no body, as on an HTTP error status, the failure goes through the call path as an
        // HttpException.
        if (body == null) {
            onFailure(call, new HttpException(response));
        } else if (body.code != 200) {
            // A server error code has no throwable cause.
            onFailure(new ApiException(body.message, null));
        } else {
            onSuccess(body.data);
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        // A cancelled call was given up by its screen, which must not hear of it again.
        if (!call.isCanceled()) {
            onFailure(new ApiException(t.getMessage(), t));
        }
    }

    public abstract void onSuccess(T data);

    public void onFailure(ApiException e) {
    }
}
