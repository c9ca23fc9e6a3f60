// Stand-in for SoulPermission: real checks (ContextCompat) and requests through a headless fragment of the top Activity.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoulPermission {
    private static final String TAG = "soul_permission_request";
    private static SoulPermission instance;
    private Application app;
    private Activity top;
    private boolean topResumed;
    private final List<Runnable> waiting = new ArrayList<>();

    public static synchronized SoulPermission getInstance() {
        Application a = ActivityThread.currentApplication();
        if (instance == null || (a != null && a != instance.app)) {
            instance = new SoulPermission();
            if (a != null) {
                instance.track(a);
            }
        }
        return instance;
    }

    /** Follows the activities of the app, so that a request goes to the one in front. */
    public static void init(Application application) {
        getInstance().attach(application);
    }

    private void attach(Application application) {
        if (app == null) {
            track(application);
        }
    }

    private void track(Application application) {
        app = application;
        findResumed();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                top = a;
                topResumed = false;
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPostResumed(Activity a) {
                top = a;
                topResumed = true;
                List<Runnable> run = new ArrayList<>(waiting);
                waiting.clear();
                for (Runnable r : run) {
                    r.run();
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (top == a) {
                    topResumed = false;
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (top == a) {
                    top = null;
                }
            }
        });
    }

    /** Picks up an activity already resumed before tracking began, from the ActivityThread's records. */
    private void findResumed() {
        try {
            Field records = ActivityThread.class.getDeclaredField("mActivities");
            records.setAccessible(true);
            for (Object r : ((Map<?, ?>) records.get(ActivityThread.currentActivityThread())).values()) {
                Field act = r.getClass().getDeclaredField("activity");
                Field paused = r.getClass().getDeclaredField("paused");
                act.setAccessible(true);
                paused.setAccessible(true);
                if (!(Boolean) paused.get(r) && act.get(r) != null) {
                    top = (Activity) act.get(r);
                    topResumed = true;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no records to read: wait for the next activity to resume
        }
    }

    /** The activity most recently created or resumed, or null when there is none. */
    public Activity getTopActivity() {
        return top != null && !top.isFinishing() && !top.isDestroyed() ? top : null;
    }

    public Context getContext() {
        return app;
    }

    public Permission checkSinglePermission(String name) {
        Context c = top != null ? top : app;
        return new Permission(name, ContextCompat.checkSelfPermission(c, name));
    }

    public void checkAndRequestPermission(String name, CheckRequestPermissionListener l) {
        checkAndRequestPermissions(Permissions.build(name), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] all) {
                l.onPermissionOk(all[0]);
            }

            @Override
            public void onPermissionDenied(Permission[] refused) {
                l.onPermissionDenied(refused[0]);
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener l) {
        String[] names = permissions.getPermissionsString();
        List<String> missing = new ArrayList<>();
        for (String n : names) {
            if (!checkSinglePermission(n).isGranted()) {
                missing.add(n);
            }
        }
        if (missing.isEmpty()) {
            l.onAllPermissionOk(result(names));
            return;
        }
        Runnable ask = () -> request(names, missing.toArray(new String[0]), l);
        if (getTopActivity() != null && topResumed) {
            ask.run();
        } else {
            waiting.add(ask);
        }
    }

    private Permission[] result(String[] names) {
        Permission[] out = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            out[i] = checkSinglePermission(names[i]);
        }
        return out;
    }

    private void request(String[] names, String[] missing, CheckRequestPermissionsListener l) {
        Activity a = getTopActivity();
        if (a == null || !topResumed) {
            waiting.add(() -> request(names, missing, l));
            return;
        }
        RequestFragment f = new RequestFragment();
        f.names = names;
        f.missing = missing;
        f.listener = l;
        FragmentManager fm = a.getFragmentManager();
        fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
    }

    private void deliver(String[] names, CheckRequestPermissionsListener l) {
        Permission[] all = result(names);
        List<Permission> refused = new ArrayList<>();
        for (Permission p : all) {
            if (!p.isGranted()) {
                refused.add(p);
            }
        }
        if (refused.isEmpty()) {
            l.onAllPermissionOk(all);
        } else {
            l.onPermissionDenied(refused.toArray(new Permission[0]));
        }
    }

    /** Headless fragment that asks for the permissions and hears the answer for its activity. */
    public static class RequestFragment extends Fragment {
        static final int CODE = 0x5011;
        String[] names;
        String[] missing;
        CheckRequestPermissionsListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Recreated by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(missing, CODE);
            } else {
                finish();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == CODE) {
                finish();
            }
        }

        private void finish() {
            CheckRequestPermissionsListener l = listener;
            listener = null;
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (l != null) {
                getInstance().deliver(names, l);
            }
        }
    }
}
