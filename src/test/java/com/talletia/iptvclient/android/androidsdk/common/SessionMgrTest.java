/*
 * Checks the timers behind sessions against real wall-clock time, using latches and short sleeps
 * instead of a fake clock. SessionMgr hands out a session id whose timeout callback fires once on
 * TimerMgr, and the session is dropped afterwards. TimerMgr is then driven on its own as a
 * periodic timer, stopped, and restarted under a fixed id.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Session timeouts and heartbeats run on TimerMgr.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionMgrTest {

    @Test
    public void aSessionTimesOutOnceAndIsFinished() throws Exception {
        final CountDownLatch timedOut = new CountDownLatch(1);
        final String[] seen = new String[1];
        SessionMgr.ISessionTimeOut callback = new SessionMgr.ISessionTimeOut() {
            @Override
            public boolean onSessionTimeOut(String strSessionID) {
                seen[0] = strSessionID;
                timedOut.countDown();
                // With false returned here, the session is found invalid shortly after, so this
                // return value does not keep it alive.
                return false;
            }
        };
        // The session is valid straight after creation, before its timeout of 50 has run out.
        String id = SessionMgr.getInstance().createSession(callback, new SessionMgr.SessionData(), 50);
        assertTrue(SessionMgr.getInstance().isSessionValid(id));
        assertTrue(timedOut.await(5, TimeUnit.SECONDS));
        assertEquals(id, seen[0]);
        // Gives the manager time to drop the session after the callback returns.
        Thread.sleep(100);
        assertFalse(SessionMgr.getInstance().isSessionValid(id));
    }

    @Test
    public void aPeriodicTimerRepeatsUntilStoppedAndARestartReplacesIt() throws Exception {
        final AtomicInteger ticks = new AtomicInteger();
        final CountDownLatch three = new CountDownLatch(3);
        TimerMgr.ITimerMgr tick = new TimerMgr.ITimerMgr() {
            @Override
            public void onTimer(String strID) {
                ticks.incrementAndGet();
                three.countDown();
            }
        };
        // This form returns a generated id, and its ticks repeat until that id is stopped.
        String id = TimerMgr.getInstance().start(0, 20, tick);
        assertTrue(three.await(5, TimeUnit.SECONDS));
        TimerMgr.getInstance().stop(id);
        // The first sleep lets a tick already under way finish, so the count read after it is
        // final. The second sleep then shows that no more ticks come.
        Thread.sleep(50);
        int stopped = ticks.get();
        Thread.sleep(100);
        assertEquals(stopped, ticks.get());

        // starting an ID again replaces its timer
        TimerMgr.getInstance().start("heartbeat", 0, 20, tick);
        // Starting heartbeat again with the one-delay form replaces its periodic timer, so at most
        // one more tick can land within the 100 ms.
        TimerMgr.getInstance().start("heartbeat", 60000, tick);
        Thread.sleep(100);
        assertTrue(ticks.get() <= stopped + 1);
        // Stopping heartbeat cancels the pending 60000 timer so it does not outlive the test.
        TimerMgr.getInstance().stop("heartbeat");
    }
}
