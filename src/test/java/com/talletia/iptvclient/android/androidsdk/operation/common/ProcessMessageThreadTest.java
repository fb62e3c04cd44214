/*
 * Checks that ProcessMessageThread hands queued Android Messages to their targets one by one, in
 * order, on a thread named ProcessMessageThread. Each message is wrapped in a ThreadMessageData
 * together with a weak reference to its target. The target records what plus the running thread's
 * name into a blocking queue, which the tests poll with a time limit.
 */
package com.talletia.iptvclient.android.androidsdk.operation.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProcessMessageThreadTest
{
    private final BlockingQueue<String> handled = new LinkedBlockingQueue<String>();

    /**
     * The field keeps a strong reference to the target, so the weak references handed to the
     * thread are not cleared while a message is pending.
     */
    private final ProcessMessageThread.IProcessMessageThread target =
            msg -> handled.add(msg.what + "@" + Thread.currentThread().getName());

    @Test
    public void deliversMessagesInOrderOnItsOwnThread() throws Exception
    {
        ProcessMessageThread thread = ProcessMessageThread.getInstance();
        thread.start();
        thread.start(); // both SDK inits start it
        // The second start call must do no harm: messages still come, in order, on the named
        // thread.
        add(thread, 5);
        add(thread, 6);

        assertEquals("5@ProcessMessageThread", handled.poll(5, TimeUnit.SECONDS));
        assertEquals("6@ProcessMessageThread", handled.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aStoppedThreadGivesWayToANewOne() throws Exception
    {
        ProcessMessageThread old = ProcessMessageThread.getInstance();
        old.start();
        old.stopThread();

        ProcessMessageThread thread = ProcessMessageThread.getInstance();
        // After stopThread, getInstance gives a new object rather than the stopped one, so the
        // thread can be started again.
        assertNotSame(old, thread);
        thread.start();
        add(thread, 7);
        assertEquals("7@ProcessMessageThread", handled.poll(5, TimeUnit.SECONDS));
    }

    private void add(ProcessMessageThread thread, int what)
    {
        ProcessMessageThread.ThreadMessageData tmd = new ProcessMessageThread.ThreadMessageData();
        // Message.obtain with a null handler fills only what. The message is never sent through a
        // Handler, only passed to the target.
        tmd.m_msg = Message.obtain(null, what);
        tmd.m_instanceIProcessMsgThread = new WeakReference<ProcessMessageThread.IProcessMessageThread>(target);
        thread.addMessage(tmd);
    }
}
