package com.common.sdk.security;

import java.nio.ByteBuffer;

/**
 * Stand-in for the device's security chip, the "security" system service. Its RTC follows the
 * machine's clock; a tamper records the RTC time and the tamper bits.
 */
public class SecurityServiceManager {

    private byte[] attackTime = new byte[4];
    private byte tamperBits;

    /**
     * The RTC time in seconds, as four big-endian bytes.
     */
    public byte[] getAttackRTCTime() {
        return ByteBuffer.allocate(4).putInt((int) (System.currentTimeMillis() / 1000)).array();
    }

    public byte[] getAttackStatus() {
        return attackTime.clone();
    }

    public byte[] getTamperIoStatus() {
        return new byte[]{tamperBits};
    }

    /**
     * Simulates a tamper on the lines given in bits (0x01 TAMPER0 ... 0x80 TAMPER7).
     */
    public void tamper(int bits) {
        attackTime = getAttackRTCTime();
        tamperBits = (byte) bits;
    }

    public int setBpkBeepEnable(int mask) {
        checkMask(mask);
        return 0;
    }

    public int setBeepEnable(int mask) {
        checkMask(mask);
        return 0;
    }

    private static void checkMask(int mask) {
        if (mask < 0 || mask > 0xFF) {
            throw new IllegalArgumentException("mask " + mask);
        }
    }
}
