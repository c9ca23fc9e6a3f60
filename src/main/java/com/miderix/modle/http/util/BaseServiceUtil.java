/*
 * createService layers a per-service interceptor on the shared CLIENT and hands the result to
 * Retrofit, which turns each method of the service interface into a request under baseUrl. CLIENT
 * fixes 15-second connect and read timeouts and connects directly, ignoring any system proxy.
 * newBuilder keeps the connection pool and dispatcher shared across all services.
 */
package com.miderix.modle.http.util;

import android.content.Context;
import android.text.TextUtils;

import com.miderix.modle.util.PreferenceUtil;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services: Gson bodies, RxJava2 Observables, and the stored login token
 * sent as "Authorization: Bearer <token>" like the raw OkHttp calls.
 */
public class BaseServiceUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout( 15, TimeUnit.SECONDS )
            .readTimeout( 15, TimeUnit.SECONDS )
            .proxy( Proxy.NO_PROXY )
            .build();

    public static <T> T createService( Class<T> service, String baseUrl, Context context ) {
        final Context app = context.getApplicationContext();
        OkHttpClient client = CLIENT.newBuilder().addInterceptor( chain -> {
            Request request = chain.request();
            // The token is read on every request, so a token saved or cleared after the service is
            // built applies to the next call; "" means no header is sent.
            String token = PreferenceUtil.getPrefrence( "token", app );
            if ( !TextUtils.isEmpty( token ) ) {
                request = request.newBuilder().header( "Authorization", "Bearer " + token ).build();
            }
            return chain.proceed( request );
        } ).build();
        // Retrofit.Builder rejects a baseUrl whose path does not end in "/".
        return new Retrofit.Builder()
                .baseUrl( baseUrl )
                .client( client )
                .addConverterFactory( GsonConverterFactory.create() )
                .addCallAdapterFactory( RxJava2CallAdapterFactory.create() )
                .build()
                .create( service );
    }
}
