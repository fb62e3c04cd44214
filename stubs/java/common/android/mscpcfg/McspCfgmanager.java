package common.android.mscpcfg;

import common.mcspevtmanager.McspCompCommun;

/**
 * Stand-in for the set-top box's MCSP configuration manager (STB middleware, cannot be had). It
 * only keeps the component it is handed.
 */
public class McspCfgmanager {

    private McspCompCommun commun;

    public void newComoCommun(McspCompCommun commun) {
        this.commun = commun;
    }
}
