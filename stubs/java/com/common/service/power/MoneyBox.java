package com.common.service.power;

import android.content.Context;

import com.common.apiutil.ResultCode;

/**
 * Stand-in for the money box class of the device's service package com.common.service: two boxes,
 * 1 and 2, each open or closed.
 */
public class MoneyBox {

    private final boolean[] open = new boolean[3];

    public MoneyBox(Context context) {
    }

    public int open(int which) {
        if (which != 1 && which != 2) {
            return ResultCode.ERR_INVALID_PARAM;
        }
        open[which] = true;
        return ResultCode.SUCCESS;
    }

    public int open() {
        return open(1);
    }

    public int close() {
        open[1] = false;
        return ResultCode.SUCCESS;
    }

    public int getState(int which) {
        if (which != 1 && which != 2) {
            return ResultCode.ERR_INVALID_PARAM;
        }
        return open[which] ? 1 : 0;
    }
}
