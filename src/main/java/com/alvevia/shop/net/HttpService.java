package com.alvevia.shop.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Runs ApiService calls for a screen. All instances share one OkHttp client and one ApiService on
 * Urls.BASE_URL, whose callbacks run on the main thread. getHttpData enqueues the call and hands
 * the parsed envelope to the callback. When a view is given, it is disabled while a request runs,
 * so a tap on it cannot send the request again; it is enabled again before the callback runs.
 */
public class HttpService {
    private static ApiService apiService;

    private final Context context;
    private final View view;

    public HttpService(Context context) {
        this(context, null);
    }

    public HttpService(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public ApiService getApiService() {
        synchronized (HttpService.class) {
            if (apiService == null) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new LoggingInterceptor())
                        .build();
                apiService = new Retrofit.Builder()
                        .baseUrl(Urls.BASE_URL)
                        .client(client)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .callbackExecutor(new Executor() {
                            @Override
                            public void execute(Runnable command) {
                                new Handler(Looper.getMainLooper()).post(command);
                            }
                        })
                        .build()
                        .create(ApiService.class);
            }
            return apiService;
        }
    }

    /**
     * Every answer the server gives reaches onSuccess, whatever its code; the callers test
     * getCode() themselves. A failed transfer, or a body that is no JSON envelope, reaches onError.
     * Results for a screen that is already destroyed are dropped.
     */
    public <T, R> void getHttpData(Call<R> call, final HttpCallback<T> callback) {
        if (view != null) {
            view.setEnabled(false);
        }
        // the call may come from a screen's own Retrofit, which reports on OkHttp's threads
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                HttpBean<T> bean = null;
                try {
                    String body = response.isSuccessful() ? String.valueOf(response.body())
                            : response.errorBody() == null ? null : response.errorBody().string();
                    bean = parse(body);
                } catch (IOException | RuntimeException e) {
                    // no envelope: reported as a failure below
                }
                deliver(main, callback, bean);
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                deliver(main, callback, null);
            }
        });
    }

    private <T> void deliver(Handler main, final HttpCallback<T> callback, final HttpBean<T> bean) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setEnabled(true);
                }
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }
                if (bean == null) {
                    callback.onError();
                } else {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    private static <T> HttpBean<T> parse(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        JsonElement code = json.get("code");
        JsonElement msg = json.get("msg");
        JsonElement data = json.get("data");
        return new HttpBean<>(
                code != null && code.isJsonPrimitive() ? code.getAsInt() : 0,
                msg != null && msg.isJsonPrimitive() ? msg.getAsString() : null,
                data == null ? "null" : data.toString());
    }
}
