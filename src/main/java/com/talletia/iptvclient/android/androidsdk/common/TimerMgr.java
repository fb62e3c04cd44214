/*
 * Keeps one ScheduledFuture per timer ID in a map guarded by the map's own monitor. Every task
 * runs on one daemon thread, so listeners run one at a time and a slow onTimer delays the rest.
 * The shared instance comes from getInstance. start cancels any old entry under the ID, schedules
 * the task and records it; a one-shot task removes its own entry when it fires.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Timers by ID on one background thread. A timer without a period fires once; one with a period
 * fires after the delay and then every period (ms) until stop. Starting an ID again replaces its
 * timer.
 */
public class TimerMgr {

    public interface ITimerMgr {
        void onTimer(String strID);
    }

    private static TimerMgr mInstance = null;

    private final Map<String, ScheduledFuture<?>> mTimers = new HashMap<String, ScheduledFuture<?>>();

    private final ScheduledExecutorService mScheduler = Executors
            .newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "TimerMgr");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    public static synchronized TimerMgr getInstance() {
        if (null == mInstance) {
            mInstance = new TimerMgr();
        }
        return mInstance;
    }

    /**
     * @return the new timer's ID
     */
    public String start(int iDelay, ITimerMgr listener) {
        return start(SessionUtil.genSessionID(), iDelay, 0, listener);
    }

    public String start(int iDelay, int iPeriod, ITimerMgr listener) {
        return start(SessionUtil.genSessionID(), iDelay, iPeriod, listener);
    }

    public String start(String strID, int iDelay, ITimerMgr listener) {
        return start(strID, iDelay, 0, listener);
    }

    public String start(final String strID, int iDelay, final int iPeriod,
            final ITimerMgr listener) {
        stop(strID);
        synchronized (mTimers) {
            // The runnable is built before its future exists; this one-slot array lets it compare
            // against the future once that is assigned.
            final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (iPeriod <= 0) {
                        // Waits for the enclosing lock, so a task that fires at once still sees
                        // self[0] and the map entry already set.
                        synchronized (mTimers) {
                            // Removes only its own entry, so a timer started later under the same
                            // ID stays registered.
                            if (mTimers.get(strID) == self[0]) {
                                mTimers.remove(strID);
                            }
                        }
                    }
                    listener.onTimer(strID);
                }
            };
            if (iPeriod > 0) {
                // A negative delay is clamped to 0 and fires at once; an exception thrown by
                // onTimer stops all later runs of a repeating timer.
                self[0] = mScheduler.scheduleAtFixedRate(task, Math.max(iDelay, 0), iPeriod,
                        TimeUnit.MILLISECONDS);
            } else {
                self[0] = mScheduler.schedule(task, Math.max(iDelay, 0), TimeUnit.MILLISECONDS);
            }
            mTimers.put(strID, self[0]);
        }
        return strID;
    }

    public void stop(String strID) {
        ScheduledFuture<?> timer;
        synchronized (mTimers) {
            timer = mTimers.remove(strID);
        }
        if (null != timer) {
            // The entry is removed under the lock and cancelled outside it; false lets a run
            // already in progress finish. An unknown ID does nothing.
            timer.cancel(false);
        }
    }
}
