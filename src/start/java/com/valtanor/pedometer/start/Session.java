/*
 * Runs the app inside Robolectric as if on a phone. boot clears static state left by earlier
 * sessions and installs the step sensors. Commands then act on views found by resource id name.
 * The class keeps its own activity stack and service map, and settle advances the emulated system
 * after every command: it idles the main looper, opens the activities and services the app
 * started, queues permission requests and intents for other apps, and tears down finished screens
 * while passing on their results. pass moves real time and the looper clock on together in 50 ms
 * slices.
 */
package com.valtanor.pedometer.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The emulated phone of the start command: runs the app from its launcher under Robolectric, with a
 * step counter and a step detector, and answers one command a line (see README "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Session {
    /**
     * The app's package. Intents for any other package go to outside instead of being opened.
     */
    static final String PKG = "com.valtanor.pedometer";

    /**
     * The activity stack, top last. open and fragment push onto it, and settle removes finished
     * screens.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Running services keyed by class name. A second start of the same service reuses its
     * controller and only delivers another start command.
     */
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Pending permission requests as {requesting activity, intent, request code}, answered oldest
     * first by grant and deny.
     */
    final List<Object[]> permissionRequests = new ArrayList<>();
    /**
     * Intents aimed at other apps, kept so that pick can answer a picture request later.
     */
    final List<Intent> outside = new ArrayList<>();
    /**
     * Activities opened with a request code. deliverResult always answers these, even with
     * RESULT_CANCELED.
     */
    final java.util.Set<Activity> forResult = new java.util.HashSet<>();
    Application app;
    SensorManager sensors;
    Sensor counter;
    /**
     * How many toasts screen has already printed, so each call prints only new ones.
     */
    int toastsSeen;

    /**
     * A JUnit test, so the Robolectric runner sets the app up. It reads commands until input ends
     * or quit; a failing command is reported and the session goes on.
     */
    @Test
    public void run() throws Exception {
        boot();
        String file = System.getProperty("start.commands");
        // Commands come from the file named by the start.commands property when it is set, and
        // otherwise from standard input.
        InputStream in = file != null ? new FileInputStream(file) : System.in;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(PKG, PKG + ".activity.SplashActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        say("start: " + PKG + " from SplashActivity");
        open(launch, null, -1);
        settle();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) continue;
            say("> " + line);
            try {
                // command returns false only for quit.
                if (!command(line)) break;
            } catch (Throwable t) {
                say("error: " + t);
                t.printStackTrace();
            }
            // Settles even after a failed command, so anything it started is still handled.
            settle();
        }
        say("end");
    }

    /** The phone: its step counter and step detector. Tests drive the app through a booted Session too. */
    public Session boot() {
        return boot(true);
    }

    /**
     * Clears static singletons by reflection so a session starts like a fresh process, then adds
     * the step counter and step detector if asked. With stepSensors false, sensors and counter
     * stay null, so the steps command can't be used.
     */
    public Session boot(boolean stepSensors) {
        app = RuntimeEnvironment.getApplication();
        // a fresh phone: no screen of an earlier session in this JVM stays subscribed to the app's event bus
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the field null, EventBus.getDefault makes a new bus on its next use.
            bus.set(null, null);
            // nor keeps its step database open
            java.lang.reflect.Field db = Class.forName(PKG + ".db.DBManager").getDeclaredField("dbManager");
            db.setAccessible(true);
            db.set(null, null);
            // nor remembers an earlier session's last tap (its screens' loadAd would be skipped as a fast click)
            java.lang.reflect.Field tap = com.miderix.modle.base.BaseFragment.class.getDeclaredField("lastClickTime");
            tap.setAccessible(true);
            tap.set(null, 0L);
            // nor has every ButterKnife tap ignored: its debounce re-enables taps from a main-looper task, which the
            // end of an earlier session can drop unrun (Robolectric clears the looper between tests)
            java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.set(null, true);
        } catch (ReflectiveOperationException e) {
            // Any missing field fails boot at once rather than letting a session start with an
            // earlier one's state.
            throw new IllegalStateException(e);
        }
        // the phone plays any sound file (a one-second clip)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // the phone's camera folder, where photos are kept
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DCIM + "/Camera").mkdirs();
        if (!stepSensors) return this;
        // Feature flags and sensors are set separately: hasSystemFeature answers from these two
        // flags, and the sensor manager answers from the added sensors.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR, true);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Only the counter is kept, because steps sends its readings. The detector is added but
        // never fired.
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
        return this;
    }

    /** Runs commands, settling after each, as the start does. */
    public Session run(String... lines) throws Exception {
        // Unlike the start loop, an exception here skips the remaining lines and reaches the
        // caller, and quit does not stop anything.
        for (String line : lines) {
            say("> " + line);
            command(line);
            settle();
        }
        return this;
    }

    /** Lets the app's clock and real threads move on until the condition holds, for at most ms. */
    public boolean until(java.util.function.BooleanSupplier condition, long ms) throws InterruptedException {
        // Polls once per 50 ms pass. With ms 10000 that is up to 200 checks, plus one last check
        // after the time has run out.
        for (long waited = 0; waited < ms; waited += 50) {
            try {
                if (condition.getAsBoolean()) return true;
            } catch (IllegalArgumentException e) {
                // a view it reads is not shown yet
            }
            pass(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Signs in with a phone number the way a user does: LoginActivity, the SMS code (read from the
     * stand-in server's log, the phone's inbox here) and the login; the app then goes on by itself.
     */
    public Session login(String phone) throws Exception {
        // These permissions are granted in advance, so the login flow meets no request for them.
        shadowOf(app).grantPermissions("android.permission.ACTIVITY_RECOGNITION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_NOTIFICATION_POLICY", "android.permission.CAMERA");
        run("start LoginActivity");
        Activity login = current();
        Dialog consent = ShadowDialog.getLatestDialog();
        // A consent dialog shown on entry is accepted first.
        if (consent != null && consent.isShowing()) run("click btn_yes");
        String code = sms(phone, "text edit_phone " + phone, "click btn_verification");
        run("text edit_psd " + code, "click btn_login");
        // Login counts as done once another activity is on top. On timeout, the screen is printed
        // before failing.
        if (!until(() -> current() != login, 10000)) {
            screen();
            throw new AssertionError("login did not go on");
        }
        return this;
    }

    /**
     * Runs the commands that ask for an SMS code and returns the new code the phone gets, once the
     * screen has the answer too (its code button counts down).
     */
    public String sms(String phone, String... send) throws Exception {
        // Counting the earlier codes first means a code already in the log is not taken for the
        // new one.
        int sent = smsCodes(phone).size();
        run(send);
        if (!until(() -> smsCodes(phone).size() > sent, 10000)) throw new AssertionError("no SMS code for " + phone);
        // Waits until the code button is disabled before the code is used.
        if (!until(() -> !find("btn_verification", 0).isEnabled(), 10000)) throw new AssertionError("the code request was not answered");
        List<String> codes = smsCodes(phone);
        // The newest code is the last one in the log.
        return codes.get(codes.size() - 1);
    }

    /** The SMS codes the stand-in server sent to the phone, from its log (the phone's inbox). */
    public static List<String> smsCodes(String phone) {
        // Reads the whole log on every call. A missing or unreadable file gives an empty list.
        java.io.File log = new java.io.File(System.getProperty("java.io.tmpdir"), "pedometer-stub/server.log");
        List<String> codes = new ArrayList<>();
        try {
            for (String l : java.nio.file.Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                // The code is the last space-separated word of a matching line: "SMS code for P:
                // 4567" gives "4567".
                if (l.startsWith("SMS code for " + phone + ": ")) codes.add(l.substring(l.lastIndexOf(' ') + 1));
            }
        } catch (java.io.IOException ignored) {
            // no log yet
        }
        return codes;
    }

    /** The activity on top. */
    public Activity current() {
        // null before any activity has been opened.
        return top() == null ? null : top().get();
    }

    /** The intents the app started outside itself (installer, settings...), oldest first. */
    public List<Intent> outside() {
        return outside;
    }

    /** The Home key: the app stays in the background for ms, then the launcher brings it back. */
    public Session home(long ms) throws InterruptedException {
        // While the top activity is stopped, the app's process is reported as cached, and as
        // foreground again before it resumes. Code that reads the running app processes therefore
        // sees the move to the background and back.
        android.app.ActivityManager am = (android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.RunningAppProcessInfo p = new android.app.ActivityManager.RunningAppProcessInfo(PKG, android.os.Process.myPid(), null);
        p.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(java.util.Collections.singletonList(p));
        // Only the top activity is paused and stopped, because open has already stopped the ones
        // below.
        top().pause().stop();
        say("home");
        pass(ms);
        p.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(java.util.Collections.singletonList(p));
        // restart then resume runs onRestart, onStart and onResume, as a return from Home does.
        top().restart().resume();
        settle();
        return this;
    }

    /** The text of the n-th visible view with that id name. */
    public String text(String id) {
        // Throws IllegalArgumentException when no such view is shown, and ClassCastException when
        // it is not a TextView.
        return ((TextView) find(id, 0)).getText().toString();
    }

    public boolean command(String line) throws Exception {
        // Splits into at most three words, so the third keeps its spaces: "text edit_phone a b"
        // sets "a b".
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "screen": screen(); break;
            case "click": click(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0, false); break;
            case "longclick": click(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0, true); break;
            case "home": home(Long.parseLong(w[1])); break;
            case "text": ((EditText) find(w[1], 0)).setText(w.length > 2 ? w[2] : ""); break;
            case "back": back(); break;
            case "wait": pass(Long.parseLong(w[1])); break;
            case "shot": shot(w[1]); break;
            // start and fragment take the rest of the line after the command word, so their
            // arguments may contain spaces.
            case "start": startCommand(line.substring(6).trim()); break;
            case "fragment": fragment(line.substring(9).trim()); break;
            case "grant": answerPermissions(true); break;
            case "deny": answerPermissions(false); break;
            case "steps": steps(Float.parseFloat(w[1])); break;
            case "wechat": wechat(w[1]); break;
            case "push-token": pushToken(w[1]); break;
            case "pick": pick(w[1]); break;
            case "quit": return false;
            // An unknown word is reported and skipped without ending the session.
            default: say("unknown command: " + w[0]);
        }
        return true;
    }

    // ---- activities, services and the main looper

    public void open(Intent intent, Activity from, int requestCode) {
        // The new screen runs through setup (create, start, resume) and goes on the stack between
        // pausing and stopping the old top, the order Android uses. A class that can't be loaded
        // is only reported as being outside the app.
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            say("started outside the app: " + intent);
            return;
        }
        ActivityController<? extends Activity> top = top();
        // A finishing top is left alone, because settle tears it down itself.
        if (top != null && !top.get().isFinishing()) top.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(c);
        // Remembers a screen opened for a result, so deliverResult answers it even if it sets no
        // result.
        if (requestCode != -1) forResult.add(c.get());
        if (top != null && !top.get().isFinishing()) top.stop();
        say("activity: " + cls.getSimpleName());
    }

    ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Runs up to 50 rounds of idling the main looper and handling what the app started or stopped.
     * It ends early at the first round where nothing moved, and the cap ends screens that keep
     * starting one another.
     */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = false;
            List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
            // Requests for a result are drained first, so each started intent can be matched to
            // its request code.
            for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) forResult.add(r);
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                moved = true;
                int code = -1;
                for (ShadowActivity.IntentForResult r : forResult) {
                    // filterEquals ignores extras. The first match is used up, so two equal
                    // intents get their codes in order.
                    if (r.intent.filterEquals(i)) { code = r.requestCode; forResult.remove(r); break; }
                }
                // A permission request arrives as an intent with this action. It is queued for
                // grant or deny instead of opening a screen.
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                    permissionRequests.add(new Object[]{top() == null ? null : top().get(), i, code});
                    say("permission request: " + String.join(", ", i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
                } else if (i.getComponent() != null && i.getComponent().getPackageName().equals(PKG)) {
                    open(i, top() == null ? null : top().get(), code);
                } else {
                    outside.add(i);
                    say("started outside the app: " + i);
                }
            }
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                moved = true;
                startService(i);
            }
            for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
                moved = true;
                // Stopping a service that is not in the map, or an intent with no component, is
                // ignored.
                ServiceController<? extends Service> s = i.getComponent() == null ? null : services.remove(i.getComponent().getClassName());
                if (s != null) s.destroy();
            }
            // Walks from the top down, so removing an entry doesn't shift the entries still to be
            // checked.
            for (int k = stack.size() - 1; k >= 0; k--) {
                ActivityController<? extends Activity> c = stack.get(k);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    moved = true;
                    stack.remove(k);
                    // A screen the app already destroyed is only removed from the stack. A
                    // finishing one is taken through pause, stop and destroy.
                    if (!c.get().isDestroyed()) c.pause().stop().destroy();
                    say("finished: " + c.get().getClass().getSimpleName());
                    ActivityController<? extends Activity> t = top();
                    // After the removal, k equals the stack size only if the removed screen was on
                    // top. Only then does the new top get the result and resume.
                    if (k == stack.size() && t != null) {
                        deliverResult(c.get(), t.get());
                        t.restart().resume();
                    }
                }
            }
            if (!moved) return;
        }
    }

    void deliverResult(Activity finished, Activity to) {
        ShadowActivity s = shadowOf(finished);
        // a screen started for a result always answers, RESULT_CANCELED when it set none
        if (!forResult.remove(finished) && s.getResultIntent() == null && s.getResultCode() == Activity.RESULT_CANCELED) return;
        try {
            // This throws when the target never started that intent for a result, and that case is
            // ignored.
            shadowOf(to).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
        } catch (RuntimeException ignored) {
            // it was not started for a result
        }
    }

    /**
     * A service is created on its first start, and the same controller is reused afterwards. Every
     * start delivers onStartCommand with flags 0 and start id 1.
     */
    void startService(Intent i) {
        String name = i.getComponent() == null ? null : i.getComponent().getClassName();
        if (name == null) return;
        ServiceController<? extends Service> s = services.get(name);
        try {
            if (s == null) {
                s = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create();
                services.put(name, s);
                say("service: " + Class.forName(name).getSimpleName());
            }
            s.withIntent(i).startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            say("no such service: " + name);
        }
    }

    /** The app's clock and real threads move on by ms. */
    public void pass(long ms) throws InterruptedException {
        // Sleeps in real time and advances the looper clock by at most 50 ms per slice, settling
        // after each, so background threads and delayed main-thread tasks both move on. 120 ms
        // runs as 50, 50 and 20.
        for (long left = ms; left > 0; left -= 50) {
            long step = Math.min(50, left);
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
        }
    }

    // ---- what the user does

    List<View> windows() {
        // Reads every window's root view from WindowManagerGlobal's mViews by reflection, keeping
        // views that are shown or marked VISIBLE. If reflection fails, only the top activity's
        // decor view is used.
        List<View> roots = new ArrayList<>();
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            for (Object v : (List<?>) f.get(global)) {
                View view = (View) v;
                if (view.isShown() || view.getVisibility() == View.VISIBLE) roots.add(view);
            }
        } catch (Exception e) {
            if (top() != null) roots.add(top().get().getWindow().getDecorView());
        }
        return roots;
    }

    /** The top activity's window and the dialogs and popups over it, the topmost first. */
    List<View> visibleWindows() {
        List<View> out = new ArrayList<>();
        if (top() == null) return out;
        Activity a = top().get();
        View activityRoot = a.getWindow().getDecorView();
        for (View v : windows()) {
            // Keeps other windows whose context unwraps to the top activity, inserting each at the
            // front so that later windows come first. The activity's own window goes last.
            if (v != activityRoot && v.getWindowToken() != null && owner(v.getContext()) == a) out.add(0, v);
        }
        out.add(activityRoot);
        return out;
    }

    static Context owner(Context c) {
        // Unwraps ContextWrapper layers, such as a dialog's theme wrapper, until it reaches an
        // Activity or a context that is not a wrapper.
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    /**
     * Counts matches across windows in order, depth first within each window. nth 1 may therefore
     * be in a lower window than the first match.
     */
    public View find(String id, int nth) {
        int n = 0;
        for (View root : visibleWindows()) {
            List<View> found = new ArrayList<>();
            collect(root, id, found);
            for (View v : found) if (n++ == nth) return v;
        }
        throw new IllegalArgumentException("no visible view " + id + (nth > 0 ? " #" + nth : ""));
    }

    void collect(View v, String id, List<View> out) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!v.isShown()) return;
        if (id.equals(idName(v))) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, out);
        }
    }

    static String idName(View v) {
        // A view without an id gives null. An id with no resource entry, such as one from
        // generateViewId, gives its number as text.
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    void click(String id, int nth, boolean longClick) throws InterruptedException {
        View v = null;
        // as a user does, the tap waits up to 3 s for the view to show
        for (long waited = 0; v == null; waited += 50) {
            try {
                v = find(id, nth);
            } catch (IllegalArgumentException e) {
                // After about 60 polls of 50 ms, the last lookup failure is thrown again.
                if (waited >= 3000) throw e;
                pass(50);
            }
        }
        // a finger on a disabled view does nothing
        if (!v.isEnabled()) {
            say("(" + id + " is disabled)");
            return;
        }
        if (longClick) {
            if (!hold(v)) say("(no listener on " + id + ")");
            return;
        }
        boolean done = v.performClick();
        // a tap on a row of a list is the list's item click; elsewhere it reaches the clickable view around it
        for (View row = v; !done && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row != v && row.hasOnClickListeners()) done = row.performClick();
            else if (row.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                // getPositionForView maps the row to its adapter position, so a scrolled list
                // still clicks the right item.
                int pos = list.getPositionForView(row);
                done = list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
            }
        }
        if (!done) say("(no listener on " + id + ")");
    }

    /** How long longclick holds its finger down: long enough for a long click and for the run screens' stop ring. */
    static final long HOLD_MS = 2000;

    /**
     * A finger held on the middle of the view: touch down through its window, HOLD_MS while the app's
     * clock and threads move on, touch up while the window is still there. False when nothing took the touch.
     */
    boolean hold(View v) throws InterruptedException {
        // The touch goes to the root view at the view's centre, in window coordinates.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        // Both events share the same down time, so they form one gesture.
        boolean taken = window.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, x, y));
        pass(HOLD_MS);
        // The up event is skipped when the hold closed the window, for example when the long press
        // finished the screen.
        if (window.isAttachedToWindow()) {
            window.dispatchTouchEvent(touch(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y));
        }
        return taken;
    }

    static MotionEvent touch(long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        return e;
    }

    void back() {
        // Back goes to the latest dialog when it is showing over the top activity, and otherwise
        // to the activity as a key down and up. settle then removes the screen if it finished.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && top() != null && owner(d.getContext()) == top().get()) {
            d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        if (top() == null) return;
        Activity a = top().get();
        boolean down = a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        boolean up = a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // a screen whose onKeyDown takes Back without tracking it (returns false) stays, as on Android
    }

    void screen() {
        // Prints the top activity, its dialog and popup, any toasts not yet printed, and then each
        // visible window's view tree.
        say("activity: " + (top() == null ? "(none)" : top().get().getClass().getName()));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && top() != null && owner(d.getContext()) == top().get()) say("dialog: " + d.getClass().getName());
        android.widget.PopupWindow p = shadowOf(app).getLatestPopupWindow();
        if (p != null && p.isShowing()) say("popup: " + (p.getContentView() == null ? "" : p.getContentView().getClass().getName()));
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) say("toast: " + toastText(toasts.get(i)));
        toastsSeen = toasts.size();
        for (View root : visibleWindows()) {
            say("window: " + root.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight());
            describe(root, 1);
        }
    }

    static String toastText(Toast t) {
        // For a toast without a view, the text is read from the shadow's private text field. If
        // that fails, the newest toast's text is used instead.
        if (t.getView() == null) {
            try {
                java.lang.reflect.Field text = shadowOf(t).getClass().getDeclaredField("text");
                text.setAccessible(true);
                return String.valueOf(text.get(shadowOf(t)));
            } catch (ReflectiveOperationException e) {
                return ShadowToast.getTextOfLatestToast();
            }
        }
        // A toast with a view is described by the texts of all its TextViews, joined by spaces.
        StringBuilder b = new StringBuilder();
        texts(t.getView(), b);
        return b.toString().trim();
    }

    static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }

    void describe(View v, int depth) {
        // Prints one indented line for each shown view that has an id or non-empty text, with its
        // class and state flags. Views with neither print nothing, but their children are still
        // visited.
        if (!v.isShown()) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : null;
        if (id != null || (text != null && !text.isEmpty())) {
            StringBuilder b = new StringBuilder("  ".repeat(depth));
            b.append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (text != null) b.append(" \"").append(text).append('"');
            // The hint is printed only when the field is empty.
            if (v instanceof EditText && ((EditText) v).getHint() != null && text.isEmpty()) b.append(" hint=\"").append(((EditText) v).getHint()).append('"');
            if (!v.isEnabled()) b.append(" [disabled]");
            if (v instanceof Checkable && ((Checkable) v).isChecked()) b.append(" [checked]");
            if (v.isSelected()) b.append(" [selected]");
            say(b.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), depth + 1);
        }
    }

    void shot(String file) throws Exception {
        // Draws the visible windows, bottom first, onto a white bitmap the size of the activity
        // window. A translucent black layer goes down before each window above the activity,
        // windows smaller than it are centred, and the result is written as a PNG.
        List<View> roots = visibleWindows();
        if (roots.isEmpty()) { say("nothing to draw"); return; }
        View base = roots.get(roots.size() - 1);
        // At least 1×1, because createBitmap rejects a zero size, which a window has before
        // layout.
        int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View r = roots.get(i);
            if (i < roots.size() - 1) canvas.drawColor(0x66000000);
            int save = canvas.save();
            // A 600×400 dialog over a 720×1440 window is drawn from (60, 520).
            canvas.translate(Math.max(0, (w - r.getWidth()) / 2f), Math.max(0, (h - r.getHeight()) / 2f));
            r.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("saved " + file + " " + w + "x" + h);
    }

    /** start <Activity> [key=value …]: the launcher starts a screen; value "int:5" or "bool:true" for those types. */
    void startCommand(String args) {
        // A bare name is looked up in the app's activity package. Each key=value becomes an extra,
        // an int or boolean with the int: or bool: prefix and a string otherwise. A key without =
        // gets the empty string.
        String[] w = args.split("\\s+");
        String name = w[0].contains(".") ? w[0] : PKG + ".activity." + w[0];
        Intent i = new Intent().setComponent(new ComponentName(PKG, name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int k = 1; k < w.length; k++) {
            String[] kv = w[k].split("=", 2);
            String v = kv.length > 1 ? kv[1] : "";
            if (v.startsWith("int:")) i.putExtra(kv[0], Integer.parseInt(v.substring(4)));
            else if (v.startsWith("bool:")) i.putExtra(kv[0], Boolean.parseBoolean(v.substring(5)));
            else i.putExtra(kv[0], v);
        }
        open(i, null, -1);
    }

    /** fragment <Class>: hosts a fragment that nothing in the app hosts, in a plain activity. */
    void fragment(String name) throws Exception {
        // A name without a dot is looked up in the app's fragment package. A static no-argument
        // newInstance is used if there is one.
        Class<?> cls = Class.forName(name.contains(".") ? name : PKG + ".fragment." + name);
        Fragment f = null;
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().equals("newInstance") && java.lang.reflect.Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 0) {
                f = (Fragment) m.invoke(null);
            }
        }
        if (f == null) {
            // Otherwise the first declared constructor is called. Each interface parameter gets a
            // proxy that logs its calls and returns null, and every other parameter gets null.
            java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructors()[0];
            Object[] args = new Object[c.getParameterCount()];
            Class<?>[] types = c.getParameterTypes();
            for (int k = 0; k < args.length; k++) {
                Class<?> t = types[k];
                args[k] = t.isInterface() ? java.lang.reflect.Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[]{t},
                        (proxy, method, a) -> { say("callback: " + method.getName()); return null; }) : null;
            }
            c.setAccessible(true);
            f = (Fragment) c.newInstance(args);
        }
        // The fragment is added with commitNow to a FrameLayout in a bare FragmentActivity, so its
        // views exist once this returns.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout box = new FrameLayout(host.get());
        box.setId(View.generateViewId());
        host.get().setContentView(box);
        host.get().getSupportFragmentManager().beginTransaction().add(box.getId(), f).commitNow();
        ActivityController<? extends Activity> top = top();
        // The previous top is paused and stopped as if a new screen opened, and the host then goes
        // on the stack like any activity.
        if (top != null) top.pause().stop();
        stack.add(host);
        say("fragment: " + cls.getSimpleName());
    }

    void answerPermissions(boolean grant) {
        // Answers the oldest queued request. When none is queued, it falls back to the last
        // requestPermissions call recorded on an activity, searching from the top of the stack.
        if (permissionRequests.isEmpty()) {
            for (int k = stack.size() - 1; k >= 0; k--) {
                ShadowActivity.PermissionsRequest r = shadowOf(stack.get(k).get()).getLastRequestedPermission();
                if (r != null) {
                    answer(stack.get(k).get(), r.requestedPermissions, r.requestCode, grant, null);
                    return;
                }
            }
            say("no permission request");
            return;
        }
        Object[] r = permissionRequests.remove(0);
        Intent i = (Intent) r[1];
        answer((Activity) r[0], i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"), (Integer) r[2], grant, i);
    }

    @SuppressWarnings("deprecation")
    void answer(Activity a, String[] perms, int code, boolean grant, Intent request) {
        // The permission state changes before the callback, so a check made inside the callback
        // sees the new state.
        if (grant) shadowOf(app).grantPermissions(perms);
        else shadowOf(app).denyPermissions(perms);
        int[] results = new int[perms.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // A request made by intent is answered as an activity result carrying the names and
        // results extras. Other requests go through onRequestPermissionsResult.
        if (request != null && a != null) {
            // the system's permission screen answers the activity (or its fragment) that started it
            Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", perms)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
        } else if (a != null) {
            a.onRequestPermissionsResult(code, perms, results);
        }
        say((grant ? "granted: " : "denied: ") + String.join(", ", perms));
    }

    /** steps <n>: the step counter reports n, its count since the phone started. */
    public void steps(float n) {
        // Sends one reading to every listener of the step counter, stamped with the current time.
        // Each reading is a total, not an increment: steps 100 then steps 150 are two readings
        // that differ by 50. Needs boot with step sensors.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{n}).setTimestamp(System.nanoTime()).build());
        say("step counter: " + (long) n);
    }

    /** wechat <code>: the WeChat app's reply to the last auth request; wechat share: its reply to a share. */
    void wechat(String code) throws Exception {
        // Builds the SDK's response by reflection: a share response, or an auth response carrying
        // the given code and a fixed state. "deny" sets errCode −4, "cancel" −2, and anything else
        // 0.
        boolean share = "share".equals(code);
        Class<?> resp = Class.forName("com.tencent.mm.opensdk.modelmsg." + (share ? "SendMessageToWX$Resp" : "SendAuth$Resp"));
        Object r = resp.getConstructor().newInstance();
        if (!share) {
            resp.getField("code").set(r, code);
            resp.getField("state").set(r, "wechat_sdk_demo");
        }
        Class<?> base = Class.forName("com.tencent.mm.opensdk.modelbase.BaseResp");
        base.getField("errCode").set(r, "deny".equals(code) ? -4 : "cancel".equals(code) ? -2 : 0);
        Bundle b = new Bundle();
        // The response is written into a bundle with the token key, and send delivers it from the
        // top activity to the app's WXEntryActivity.
        resp.getMethod("toBundle", Bundle.class).invoke(r, b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Class<?> args = Class.forName("com.tencent.mm.opensdk.channel.MMessageActV2$Args");
        Object a = args.getConstructor().newInstance();
        args.getField("targetPkgName").set(a, PKG);
        args.getField("targetClassName").set(a, PKG + ".wxapi.WXEntryActivity");
        args.getField("bundle").set(a, b);
        args.getField("content").set(a, "weixin://sendresp?appid=WX_APP_ID");
        Class.forName("com.tencent.mm.opensdk.channel.MMessageActV2").getMethod("send", Context.class, args).invoke(null, top().get(), a);
    }

    /** pick <file>: the gallery's answer to the last picture request (ACTION_PICK): that file, chosen. */
    void pick(String file) {
        // Answers the newest ACTION_PICK intent in outside with RESULT_OK and a file URI, and
        // removes that intent, so a second pick needs a new request. The result goes to the
        // current top activity.
        for (int k = outside.size() - 1; k >= 0; k--) {
            if (Intent.ACTION_PICK.equals(outside.get(k).getAction())) {
                shadowOf(top().get()).receiveResult(outside.remove(k), Activity.RESULT_OK,
                        new Intent().setData(android.net.Uri.fromFile(new java.io.File(file))));
                return;
            }
        }
        say("no picture request");
    }

    void pushToken(String token) throws Exception {
        // Hands the token to HmsMessageService.deliverToken by reflection, with the application
        // context.
        Class.forName("com.huawei.hms.push.HmsMessageService").getMethod("deliverToken", Context.class, String.class).invoke(null, app, token);
    }

    static void say(String s) {
        // Each line is flushed at once, so a process reading the output sees each answer before it
        // sends the next command.
        System.out.println(s);
        System.out.flush();
    }
}
