package com.qualato.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Default uncaught-exception handler installed by every screen: logs the exception, appends it to
 * crash/crash_log.txt under the app's files folder, then hands it on to the handler it replaced.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final String tag;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashReportHandler(Context context) {
        this(context, "CrashReportHandler");
    }

    public CrashReportHandler(Context context, String tag) {
        this.context = context.getApplicationContext();
        this.tag = tag;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Every screen installs one: hand on past an earlier CrashReportHandler, so a crash is recorded once.
        this.previousHandler = current instanceof CrashReportHandler ? ((CrashReportHandler) current).previousHandler : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(tag, "Uncaught exception in thread " + thread.getName(), throwable);
        File folder = new File(context.getFilesDir(), "crash");
        folder.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, "crash_log.txt"), true))) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + tag + " " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Log.e(tag, "Crash report not written", e);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
