/*
 * Serializable so an instance can be carried in an Intent extra. It holds one Type, set at
 * construction and only read afterwards, that tells receivers which phone state changed.
 */
package id.co.cyrezo.movin.phone.service;

import java.io.Serializable;

/**
 * What a "PhoneServiceBroadcast" carries under the extra of the same name: which part of the
 * phone's state changed.
 */
public class PhoneServiceBroadcast implements Serializable {

    public enum Type {
        SIMLAR_STATUS,
        SIMLAR_CALL_STATE,
        CALL_CONNECTION_DETAILS,
        SERVICE_FINISHES
    }

    private final Type type;

    public PhoneServiceBroadcast(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
