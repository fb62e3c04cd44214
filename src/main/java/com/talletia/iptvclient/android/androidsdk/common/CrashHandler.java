/*
 * Chains itself into the default uncaught-exception path. getInstance fixes the crash folder, and
 * init installs this handler while keeping the previous one. Each crash is saved first, then
 * offered to the listener, then passed on. Saving comes before the listener so the trace is kept
 * whatever the listener does.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The process's uncaught-exception handler: writes each crash's stack trace to a file in the crash
 * folder (UploadCrashService sends them), then asks the listener; when it does not handle the
 * crash, the handler that was installed before gets it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String LOG_TAG = "CrashHandler";

    public interface ICrashHandler {
        /**
         * @return true when the crash is handled
         */
        boolean onUncaughtExceptionOccured(Thread thread, Throwable ex);
    }

    private static CrashHandler mInstance = null;

    private final File mCrashDir;

    private ICrashHandler mListener = null;

    private Thread.UncaughtExceptionHandler mDefaultHandler = null;

    private CrashHandler(String strCrashDir) {
        mCrashDir = new File(strCrashDir);
    }

    /**
     * Only the folder from the first call counts; later arguments are ignored.
     */
    public static synchronized CrashHandler getInstance(String strCrashDir) {
        if (null == mInstance) {
            mInstance = new CrashHandler(strCrashDir);
        }
        return mInstance;
    }

    public void setICrashHandlerListener(ICrashHandler listener) {
        mListener = listener;
    }

    public void init(Context ctx) {
        // The identity check keeps a second init from storing this handler as its own predecessor,
        // which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public File getCrashDir() {
        return mCrashDir;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        try {
            // Each crash gets a file named crash_<ms>.txt; because the write appends, two crashes
            // in the same millisecond share one file instead of overwriting it.
            FileUtil.appendContent2File(new File(mCrashDir, "crash_" + System.currentTimeMillis()
                    + ".txt").getPath(), trace.toString());
        } catch (IOException e) {
            // A failed save is only logged; the listener and the previous handler still run.
            LogEx.w(LOG_TAG, "Save crash failed! " + e.getMessage());
        }
        if ((null == mListener || !mListener.onUncaughtExceptionOccured(thread, ex))
                && null != mDefaultHandler) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
