package com.common.sdk.power;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's "PowerControl" system service. It keeps the state of the dial switch,
 * the case switches and the money box drawer as a device would, and switches the device's power
 * lines, which the service package's classes drive too.
 */
public class PowerControlServiceManager {

    private static final Map<String, Integer> lines = new HashMap<>();
    private final int[] caseSwitches = new int[2];
    private int dialSwitchStatus;
    private int moneyBoxState;

    /**
     * Switches a line on for status 1 and off for 0; a driver refuses any other status.
     */
    protected int switchLine(String line, int status) {
        if (status != 0 && status != 1) {
            throw new IllegalArgumentException("status " + status + " for " + line);
        }
        lines.put(line, status);
        return 0;
    }

    /**
     * The state of a line: 1 on, 0 off, -1 never switched.
     */
    public static int getLine(String line) {
        Integer status = lines.get(line);
        return status == null ? -1 : status;
    }

    public void setDialSwitchStatus(int bits) {
        dialSwitchStatus = bits;
    }

    public void setCaseSwitchStatus(int which, int state) {
        caseSwitches[which] = state;
    }

    public int fingerPrintPower(int status) {
        return switchLine("fingerPrint", status);
    }

    public int idcardPower(int status) {
        return switchLine("idcard", status);
    }

    public int ethernetPower(int status) {
        return switchLine("ethernet", status);
    }

    public int iccardPower(int status) {
        return switchLine("iccard", status);
    }

    public int psamcardPower(int status) {
        return switchLine("psamcard", status);
    }

    public int uhfPower(int status) {
        return switchLine("uhf", status);
    }

    public int decodePower(int status) {
        return switchLine("decode", status);
    }

    public int irisPower(int status) {
        return switchLine("iris", status);
    }

    public int printerPower(int status) {
        return switchLine("printer", status);
    }

    public int pspPower(int status) {
        return switchLine("psp", status);
    }

    public int usbCameraPower(int status) {
        return switchLine("usbCamera", status);
    }

    public int zinkPower(int status) {
        return switchLine("zink", status);
    }

    public int usbPower(int status) {
        return switchLine("usb", status);
    }

    public int usbNfcPower(int status) {
        return switchLine("usbNfc", status);
    }

    public int beepPower(int status) {
        return switchLine("beep", status);
    }

    public int hdmiPower(int status) {
        return switchLine("hdmi", status);
    }

    public int cryptoCardPower(int status) {
        return switchLine("cryptoCard", status);
    }

    public int miscPower(String device, int status) {
        return switchLine("misc:" + device, status);
    }

    public int usbPower(int which, int status) {
        return switchLine("usb:" + which, status);
    }

    public int mposPower(int which, int status) {
        return switchLine("mpos:" + which, status);
    }

    public int lanPower(int which, int status) {
        return switchLine("lan:" + which, status);
    }

    public int getDialSwitchStatus() {
        return dialSwitchStatus;
    }

    public int getCaseSwitchStatus(int which) {
        if (which < 0 || which >= caseSwitches.length) {
            return -1;
        }
        return caseSwitches[which];
    }

    /**
     * Power on the money box line releases the drawer, which stays open from then on.
     */
    public int moneyBoxPower(int status) {
        int ret = switchLine("moneyBox", status);
        if (status == 1) {
            moneyBoxState = 1;
        }
        return ret;
    }

    public int getMoneyBoxState() {
        return moneyBoxState;
    }
}
