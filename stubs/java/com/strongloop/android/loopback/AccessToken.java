// Stand-in for the LoopBack Android SDK (com.strongloop.android, not served): a login's access
// token; its id is what the adapter sends.
package com.strongloop.android.loopback;

public class AccessToken extends Model {
}
