// Stand-in for the LoopBack Android SDK (com.strongloop.android, not served): one REST route, a
// path pattern whose ":name" parts are filled from the call's parameters, and its HTTP verb.
package com.strongloop.android.remoting.adapters;

public class RestContractItem {
    private final String pattern;
    private final String verb;

    public RestContractItem(String pattern, String verb) {
        this.pattern = pattern;
        this.verb = verb;
    }

    public String getPattern() {
        return pattern;
    }

    public String getVerb() {
        return verb;
    }
}
