/*
 * Sends real Retrofit requests, built by BaseServiceUtil, to a local JDK HttpServer whose reply
 * depends on the last path segment. Each request goes through BaseController.sendRequest with a
 * NetRequestSubscriber, and the test records the order in which the NetRequestCallback methods
 * run. It checks a normal reply, a 500 error, a JSON null body and an empty 204 reply, that every
 * request carries the token stored at that moment as a Bearer header, and that NetProgressDialog
 * shows its tip. The header list is written on the server's thread and read by the test, so both
 * shared lists are copy-on-write.
 */
package com.miderix.modle.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.miderix.modle.R;
import com.miderix.modle.base.RxActivity;
import com.miderix.modle.dialog.NetProgressDialog;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.http.GET;
import retrofit2.http.Path;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRequestSubscriberTest {

    /**
     * Gson-style target for the JSON reply, so its field names match the keys code and message
     * that the server sends.
     */
    public static class Reply {
        int code;
        String message;
    }

    /**
     * One GET whose whole relative path is the single segment that picks the server's behaviour.
     */
    interface Api {
        @GET("{path}")
        Observable<Reply> get(@Path("path") String path);
    }

    private HttpServer server;
    /**
     * Holds each request's Authorization value in arrival order, so the token test can compare the
     * full sequence.
     */
    private final List<String> headers = new CopyOnWriteArrayList<>();
    private RxActivity activity;
    private Api api;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the OS pick a free port, which is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // String.valueOf stores "null" when the header is missing, so a request without a
            // token still adds an entry.
            headers.add(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
            String path = ex.getRequestURI().getPath();
            // For example, "/err" gives 500, "/empty" gives 204, and "/ok" and "/null" give 200.
            int status = path.endsWith("/err") ? 500 : path.endsWith("/empty") ? 204 : 200;
            byte[] body = path.endsWith("/ok") ? "{\"code\":200,\"message\":\"好\"}".getBytes(StandardCharsets.UTF_8)
                    : path.endsWith("/null") ? "null".getBytes(StandardCharsets.UTF_8) : new byte[0];
            // A length of -1 tells HttpServer that no body follows, which the empty replies need
            // (a 204 must not carry one).
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        activity = Robolectric.buildActivity(RxActivity.class).setup().get();
        // The token is stored before the service is built; the second test then changes it to show
        // it is read again for each request.
        PreferenceUtil.setPrefrence("token", "tok123", activity);
        // The base URL ends in "/" so Retrofit resolves the relative path segment under it.
        api = BaseServiceUtil.createService(Api.class, "http://127.0.0.1:" + server.getAddress().getPort() + "/", activity);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Sends one request and returns the callbacks it reached, in order. */
    private List<String> send(String path) throws InterruptedException {
        // A fresh list for each call, so the results of one request never mix with another's.
        List<String> calls = new CopyOnWriteArrayList<>();
        NetRequestSubscriber<Reply> subscriber = new NetRequestSubscriber<>(new NetRequestCallback<Reply>() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onSuccess(Reply r) { calls.add("success:" + r.code + r.message); }
            @Override public void onResultNull() { calls.add("null"); }
            @Override public void onError(Throwable e) { calls.add("error"); }
            @Override public void onFinish() { calls.add("finish"); }
        }, activity);
        BaseController.sendRequest(activity, subscriber, api.get(path));
        // Polls at most 500 times 10, about 5 seconds, and idles the main looper each time so
        // callbacks posted to the main thread actually run; it stops as soon as "finish" arrives.
        for (int i = 0; i < 500 && !calls.contains("finish"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls;
    }

    @Test
    public void routesReplyErrorAndNullResult() throws Exception {
        // Each case must begin with start and end with finish, with exactly one outcome callback
        // between them.
        assertEquals(List.of("start", "success:200好", "finish"), send("ok"));
        assertEquals(List.of("start", "error", "finish"), send("err"));
        assertEquals(List.of("start", "null", "finish"), send("null"));
        // An empty 204 body goes to the same null-result callback as a literal JSON null.
        assertEquals(List.of("start", "null", "finish"), send("empty"));
    }

    @Test
    public void sendsBearerTokenWithEachRequest() throws Exception {
        send("ok");
        PreferenceUtil.setPrefrence("token", "tok456", activity);
        send("err");
        // The second request sends tok456, which shows the header is built from the preference at
        // send time and not fixed when the service was built.
        assertEquals(List.of("Bearer tok123", "Bearer tok456"), headers);
    }

    @Test
    public void loadingDialogShowsItsText() {
        // Built straight from getInstance, without sending a request, so only the dialog's own
        // view is checked.
        NetProgressDialog dialog = NetProgressDialog.getInstance(activity, "请稍后");
        TextView tip = dialog.findViewById(R.id.tv_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(tip.getText().toString().contains("请稍后"));
    }
}
