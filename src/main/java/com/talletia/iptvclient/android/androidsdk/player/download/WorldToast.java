/*
 * Relays text to one shared Handler through a single eager instance. Each text is wrapped in a
 * Message with what 0 and obj set to the text, and is delivered only after setHandler has been
 * called.
 */
package com.talletia.iptvclient.android.androidsdk.player.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class WorldToast {
    
    private static WorldToast instance = new WorldToast();
    private Handler handler;

    public static WorldToast getInstance()
    {
        return instance;
    }
    
    private WorldToast()
    {
        
    }
    
    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }
    
    public void showToast(String msg)
    {
        // Forward the text to the UI handler, if one is set
        Message m = new Message();
        m.what = 0;
        m.obj = msg;
        Log.d("worldtoast","shwomsg:"+msg);
        // With no handler the text is only logged and the Message is discarded; a later setHandler
        // does not replay it.
        if(handler!=null)
            handler.sendMessage(m);
    }
}
