/*
 * Installs itself as the process-wide handler for uncaught exceptions and remembers the handler it
 * replaced; each crash is logged with its thread name and then passed on to that earlier handler.
 */
package com.zaldaza.zybaseandroid.util.androidcrash;

import android.util.Log;

/**
 * Logs a crash of any thread before the default handler ends the app.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init() {
        // A second init would otherwise store this handler as the earlier one, and
        // uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("CrashHandler", "crash in " + thread.getName(), e);
        if (defaultHandler != null) defaultHandler.uncaughtException(thread, e);
    }
}
