package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral SDK's MBridgeIds: the unit an ad callback speaks of.
 */
public class MBridgeIds {
    private final String unitId;

    MBridgeIds(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    @Override
    public String toString() {
        return "MBridgeIds{unitId=" + unitId + "}";
    }
}
