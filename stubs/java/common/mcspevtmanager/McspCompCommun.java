package common.mcspevtmanager;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the set-top box's MCSP component messaging (STB middleware reached through native
 * libraries, which cannot be had). A component registers under its name and keeps its event
 * subscriptions; with no box services on this machine, a posted event or a service call reaches
 * nobody and returns -1, leaving the reply buffer empty.
 */
public class McspCompCommun {

    private final String compName;
    private final Set<Integer> subscribed = new HashSet<Integer>();

    public McspCompCommun(String compName) {
        this.compName = compName;
    }

    public int MCSP_SrvEvt_Init() {
        return 0;
    }

    public int MCSP_RegisterMethod(Object target, String className, String notifyMethod, String invokeMethod) {
        return 0;
    }

    public int MCSP_EVTSubscribe(int[] events, int count) {
        for (int i = 0; i < count; i++) {
            subscribed.add(events[i]);
        }
        return 0;
    }

    public int MCSP_EVTUnsubscribe(int[] events, int count) {
        for (int i = 0; i < count; i++) {
            subscribed.remove(events[i]);
        }
        return 0;
    }

    public int MCSP_EVTPost(int eventType, byte[] data, int length) {
        return -1;
    }

    public int MCSP_InvokeService(String service, int serviceId, byte[] request, int length, byte[] reply,
            int[] replyLength) {
        replyLength[0] = 0;
        return -1;
    }
}
