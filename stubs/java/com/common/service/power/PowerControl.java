package com.common.service.power;

import android.content.Context;

import com.common.sdk.power.PowerControlServiceManager;

/**
 * Stand-in for the power control class of the device's service package com.common.service. It
 * drives the same lines as the system service, and names the NFC line's switch nfcPower.
 */
public class PowerControl extends PowerControlServiceManager {

    public PowerControl(Context context) {
    }

    public int nfcPower(int status) {
        return switchLine("nfc", status);
    }
}
