/*
 * Holds the two-state enum that the Wi-Fi code passes between reading and setting the connection.
 */
package id.co.cyrezo.movin.internet.common;

/**
 * States of the Wi-Fi connection: CON connected (or to connect), OFF not connected.
 */
public class StateMachine {

    public enum StateEvent {
        CON,
        OFF
    }
}
