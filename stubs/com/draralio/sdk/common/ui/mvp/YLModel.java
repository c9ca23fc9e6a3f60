// Stand-in for the content SDK's MVP layer: the model posts form requests with OkHttp and answers on the main thread, parsed with Gson.
package com.draralio.sdk.common.ui.mvp;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.net.YLCallBack;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YLModel<P> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected P presenter;

    public <T> void requestData(String url, Map<String, String> params, YLCallBack<T> callBack) {
        request(url, params, callBack);
    }

    /** The answer type is the type argument the callback's class gives YLCallBack. */
    public static <T> void request(String url, Map<String, String> params, final YLCallBack<T> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) body.add(e.getKey(), e.getValue());
            }
        }
        final Type type = answerType(callBack);
        CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(-1, "net", String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                Object parsed = null;
                String error = null;
                try {
                    String text = response.body().string();
                    if (response.isSuccessful()) parsed = new Gson().fromJson(text, type);
                    else {
                        BaseEntity failed = new Gson().fromJson(text, BaseEntity.class);
                        error = failed != null && failed.msg != null ? failed.msg : text;
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                } finally {
                    response.close();
                }
                final Object result = parsed;
                final String err = error;
                MAIN.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (err != null) callBack.onError(code, "server", err);
                        else callBack.onSuccess((T) result);
                    }
                });
            }
        });
    }

    private static Type answerType(Object callBack) {
        for (Class<?> c = callBack.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == YLCallBack.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
