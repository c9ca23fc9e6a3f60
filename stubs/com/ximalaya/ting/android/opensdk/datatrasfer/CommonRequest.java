// Stand-in for the Ximalaya open SDK's CommonRequest: album and track lists fetched from the stand-in server.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CommonRequest {
    static final String BASE = "http://ximalaya.example/ximalaya/";
    private static final CommonRequest INSTANCE = new CommonRequest();
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS).proxy(Proxy.NO_PROXY).build();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int defaultPagesize = 20;

    public static CommonRequest getInstanse() {
        return INSTANCE;
    }

    public void setDefaultPagesize(int size) {
        defaultPagesize = size;
    }

    public int getDefaultPagesize() {
        return defaultPagesize;
    }

    /** Params: album_id, sort (asc/desc), page; count defaults to the page size. */
    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callback) {
        INSTANCE.get("tracks", params, TrackList.class, callback);
    }

    /** Params: page; count defaults to the page size. */
    public static void getAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callback) {
        INSTANCE.get("albums", params, AlbumList.class, callback);
    }

    /**
     * In this stub, requests go to BASE unsigned and need no init, whereas the Ximalaya SDK signs
     * each call with the app secret given to its init.
     */
    private <T> void get(String path, Map<String, String> params, Class<T> type, IDataCallBack<T> cb) {
        Map<String, String> q = new HashMap<>(params);
        if (!q.containsKey("count")) {
            q.put("count", String.valueOf(defaultPagesize));
        }
        HttpUrl.Builder url = HttpUrl.get(BASE + path).newBuilder();
        for (Map.Entry<String, String> e : q.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> cb.onError(604, "网络请求失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                try {
                    if (!response.isSuccessful()) {
                        Map<?, ?> err = new Gson().fromJson(body, Map.class);
                        String msg = err != null && err.get("error_desc") != null ? String.valueOf(err.get("error_desc"))
                                : "HTTP " + response.code();
                        main.post(() -> cb.onError(response.code(), msg));
                        return;
                    }
                    T data = new Gson().fromJson(body, type);
                    main.post(() -> cb.onSuccess(data));
                } catch (RuntimeException e) {
                    main.post(() -> cb.onError(1001, "数据解析失败"));
                }
            }
        });
    }
}
