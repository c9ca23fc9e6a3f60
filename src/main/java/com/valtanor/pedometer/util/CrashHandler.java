/*
 * A process-wide singleton that init installs as the default uncaught-exception handler, keeping
 * whichever handler was there before. On a crash it logs the throwable, writes its stack trace to
 * a time-named text file under files/crash, and then passes the same thread and throwable to the
 * earlier handler. init must run before any crash, because uncaughtException reads context.
 */
package com.valtanor.pedometer.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler: writes the crash to files/crash/ and hands it on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so the handler holds no activity.
        this.context = context.getApplicationContext();
        // Stops a second init from recording this handler as its own previous handler, which would
        // recurse on every crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("xpp", "crash", e);
        try {
            // Any failure creating the directory or writing the file is swallowed by the catch
            // below, so the crash still reaches the earlier handler.
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            // The name is 14 digits from year to second plus ".txt"; two crashes in the same
            // second write to the same file.
            String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".txt";
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)));
            e.printStackTrace(writer);
            writer.close();
        } catch (Exception ignored) {
        }
        // Null when no handler was installed before init.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
