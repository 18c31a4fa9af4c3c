/*
 * Holds the integer status codes returned by the library's device calls: 0 for success, small
 * negative values for general failures, 0xF001 to 0xF00C for system errors and 0x10 to 0x18 for
 * printer errors. ERR_UNEXPECT and FAIL are both -1, so a caller cannot tell them apart by value.
 */
package com.common.apiutil;

public class ResultCode {

    public static final int SUCCESS = 0;
    public static final int FAIL = -1;

    //系统错误值范围 [ f001, f00c ]
    private static final int BASE_SYS_ERR = 0x0000_F000;
    /**
     * Each system error is BASE_SYS_ERR plus an offset, e.g. ERR_SYS_NOT_SUPPORT is 0xF000 + 7 =
     * 0xF007 (61447). MoneyBox returns this code when a reflective call fails.
     */
    public static final int ERR_SYS_INVALID = BASE_SYS_ERR + 1; // invalid
    public static final int ERR_SYS_NO_DEV = BASE_SYS_ERR + 2; // no device
    public static final int ERR_SYS_NO_INIT = BASE_SYS_ERR + 3; // has no init
    public static final int ERR_SYS_ALREADY_INIT = BASE_SYS_ERR + 4; // has been init
    public static final int ERR_SYS_OVER_FLOW = BASE_SYS_ERR + 5; // overflow
    public static final int ERR_SYS_TIMEOUT = BASE_SYS_ERR + 6; // timeout
    public static final int ERR_SYS_NOT_SUPPORT = BASE_SYS_ERR + 7; // not support
    public static final int ERR_SYS_UNEXPECT = BASE_SYS_ERR + 8; // for unexpect error
    public static final int ERR_SYS_NO_PERMISSION = BASE_SYS_ERR + 9;
    public static final int ERR_SYS_LOW_POWER = BASE_SYS_ERR + 0xA;
    public static final int ERR_SYS_ALREADY_OPEN = BASE_SYS_ERR + 0xB;
    public static final int ERR_SYS_ALREADY_CLOSE = BASE_SYS_ERR + 0xC;

    //基础错误值
    public static final int ERR_UNEXPECT = -0x0001;
    public static final int ERR_INVALID_PARAM = -0x0002;
    public static final int ERR_LOW_POWER = -0x0003;

    //打印机错误值范围 [ 10, 1f ]
    private static final int BASE_PRN_ERR = 0x0010;
    /**
     * Printer errors start at the base itself, so ERR_PRN_NO_PAPER is 0x10, not 0x11.
     */
    public static final int ERR_PRN_NO_PAPER = BASE_PRN_ERR; //0x0010
    public static final int ERR_PRN_OVER_TEMP = BASE_PRN_ERR + 1; //0x0011
    public static final int ERR_PRN_NO_BALCK_BLOCK = BASE_PRN_ERR + 2; //0x0012
    public static final int ERR_PRN_FONT = BASE_PRN_ERR + 3; //0x0013
    public static final int ERR_PRN_LOW_POWER = BASE_PRN_ERR + 4; //0x0014
    public static final int ERR_PRN_BROKEN = BASE_PRN_ERR + 5; //0x0015
    public static final int ERR_PRN_NOT_AUTH = BASE_PRN_ERR + 6; //0x0016
    public static final int ERR_PRN_BOX_OPEN = BASE_PRN_ERR + 7; //0x0017
    public static final int ERR_PRN_CUT_WRONG = BASE_PRN_ERR + 8; //0x0018
}
