/*
 * Sends every message at or above the current level to logcat through Log.println and, once the
 * writer thread runs, also queues a timestamped copy for the file. The calls must come in order,
 * initData and then saveLogToLocalFileThread; messages logged before that reach only logcat. All
 * state is static and shared. The level is volatile and is read on every call. The unbounded queue
 * hands lines from any caller thread to the single daemon writer, which appends them to the file
 * in batches.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's log: android.util.Log filtered by a level, and, once saveLogToLocalFileThread has
 * started, a copy of each line in the log file that initData names.
 */
public class LogEx
{
    public enum LogLevelType
    {
        TYPE_LOG_LEVEL_DEBUG, TYPE_LOG_LEVEL_INFO, TYPE_LOG_LEVEL_WARNING, TYPE_LOG_LEVEL_ERROR, TYPE_LOG_LEVEL_NONE
    }

    private static final String LOG_FILE_NAME = "sdk_log.txt";

    /**
     * DEBUG is the lowest level, so everything is logged until setLogLevel raises it; NONE
     * silences all five logging methods.
     */
    private static volatile LogLevelType mLogLevel = LogLevelType.TYPE_LOG_LEVEL_DEBUG;

    private static File mLogFile = null;

    private static final LinkedBlockingQueue<String> mFileQueue = new LinkedBlockingQueue<String>();

    private static Thread mFileThread = null;

    public static LogLevelType getLogLevel()
    {
        return mLogLevel;
    }

    public static void setLogLevel(LogLevelType logLevel)
    {
        mLogLevel = logLevel;
    }

    /**
     * Names the log file, in the application's files folder.
     */
    public static void initData(Context ctx)
    {
        mLogFile = new File(ctx.getFilesDir(), LOG_FILE_NAME);
    }

    public static File getLogFile()
    {
        return mLogFile;
    }

    /**
     * Starts the thread that appends the queued log lines to the log file.
     */
    public static synchronized void saveLogToLocalFileThread()
    {
        // Does nothing when the thread has already started or when initData has not named a file;
        // synchronized so that two callers cannot start two writers.
        if (mFileThread != null || mLogFile == null)
        {
            return;
        }
        mFileThread = new Thread("LogEx")
        {
            @Override
            public void run()
            {
                while (true)
                {
                    String line;
                    try
                    {
                        // Blocks until a line arrives; an interrupt ends the thread, and
                        // mFileThread stays set, so the writer is never started again.
                        line = mFileQueue.take();
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                    // Opens the file in append mode once per batch, writes the line just taken
                    // plus whatever else is queued, then closes it; on an IOException the rest of
                    // that batch is lost and the loop waits again.
                    try (FileWriter writer = new FileWriter(mLogFile, true))
                    {
                        writer.write(line);
                        while ((line = mFileQueue.poll()) != null)
                        {
                            writer.write(line);
                        }
                    }
                    catch (IOException e)
                    {
                        // Calls Log.w directly, not LogEx, so the failure is not queued back into
                        // the file.
                        Log.w("LogEx", "log file: " + e.getMessage());
                    }
                }
            }
        };
        mFileThread.setDaemon(true);
        mFileThread.start();
    }

    public static void d(String tag, String msg)
    {
        log(LogLevelType.TYPE_LOG_LEVEL_DEBUG, Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg)
    {
        log(LogLevelType.TYPE_LOG_LEVEL_INFO, Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg)
    {
        log(LogLevelType.TYPE_LOG_LEVEL_WARNING, Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg)
    {
        log(LogLevelType.TYPE_LOG_LEVEL_ERROR, Log.ERROR, tag, msg);
    }

    public static void exception(Throwable t)
    {
        StringWriter trace = new StringWriter();
        if (t != null)
        {
            t.printStackTrace(new PrintWriter(trace));
        }
        // A null throwable logs an empty message under the tag "Exception".
        log(LogLevelType.TYPE_LOG_LEVEL_ERROR, Log.ERROR, "Exception", trace.toString());
    }

    private static void log(LogLevelType level, int priority, String tag, String msg)
    {
        // Filters by enum order: with the level at WARNING, d and i return here while w and e
        // pass.
        if (level.ordinal() < mLogLevel.ordinal())
        {
            return;
        }
        Log.println(priority, tag, String.valueOf(msg));
        if (mFileThread != null)
        {
            // A new formatter is made per line because SimpleDateFormat is not thread-safe and log
            // runs on any thread; each line is a month-day time stamp, the tag, the message and a
            // newline.
            mFileQueue.offer(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + tag + ": " + msg + "\n");
        }
    }
}
