/*
 * Checks which service the library's PowerControl reaches and what it returns. With the
 * PowerControl system service registered, each power call switches a named line there and returns
 * the service's 0. With the service package installed, nfcPower goes to that package's class
 * instead. Switch states are read back as the service holds them, and a missing service or a
 * refused status comes back as a ResultCode value.
 */
package com.common.apiutil.powercontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.common.apiutil.ResultCode;
import com.common.host.DeviceHost;
import com.common.sdk.power.PowerControlServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowerControlTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void systemPathSwitchesLinesAndReturnsServiceResult() {
        DeviceHost.registerService("PowerControl", new PowerControlServiceManager());
        PowerControl pc = new PowerControl(app);

        // Every power method is called with status 1, plus hdmiPower(1, 0); each must return the
        // service's 0.
        int[] results = {pc.fingerPrintPower(1), pc.idcardPower(1), pc.ethernetPower(1), pc.iccardPower(1),
                pc.psamcardPower(1), pc.uhfPower(1), pc.decodePower(1), pc.irisPower(1), pc.printerPower(1),
                pc.pspPower(1), pc.usbCameraPower(1), pc.zinkPower(1), pc.usbPower(1), pc.usbNfcPower(1),
                pc.beepPower(1), pc.cryptoCardPower(1), pc.miscPower("ttyS1", 1), pc.usbPower(2, 1),
                pc.mposPower(1, 1), pc.lanPower(1, 1), pc.hdmiPower(1, 0)};
        assertArrayEquals(new int[results.length], results);
        // Lines are read from the service class's static map, so these checks see what the calls
        // above just switched.
        assertEquals(1, PowerControlServiceManager.getLine("printer"));
        // usbPower(2, 1) switches a line of its own, usb:2, separate from the plain usb line.
        assertEquals(1, PowerControlServiceManager.getLine("usb:2"));
        // The hdmi line reads 0, so hdmiPower(1, 0) passes its second argument on as the status.
        assertEquals(0, PowerControlServiceManager.getLine("hdmi"));

        // On the system-service route, nfcPower switches the usbNfc line, not one named nfc.
        assertEquals(0, pc.nfcPower(0));
        assertEquals(0, PowerControlServiceManager.getLine("usbNfc"));
    }

    @Test
    public void servicePathCallsNfcPower() {
        DeviceHost.installServicePackage();
        PowerControl powerControl = new PowerControl(app);

        // With the package installed as a system package, the same call switches the nfc line.
        assertEquals(0, powerControl.nfcPower(1));
        assertEquals(1, PowerControlServiceManager.getLine("nfc"));
    }

    @Test
    public void switchStatesComeBack() {
        PowerControlServiceManager manager = new PowerControlServiceManager();
        // Set on the manager before registering it, so the reads below come straight from these
        // values; 0b101 sets dial bits 0 and 2.
        manager.setDialSwitchStatus(0b101);
        manager.setCaseSwitchStatus(1, 1);
        DeviceHost.registerService("PowerControl", manager);
        PowerControl powerControl = new PowerControl(app);

        assertEquals(0b101, powerControl.getDialSwitchStatus());
        assertEquals(0, powerControl.getCaseSwitchStatus(0));
        assertEquals(1, powerControl.getCaseSwitchStatus(1));
        // Case switch 2 is outside the two the service holds, and the service reports -1 for it.
        assertEquals(-1, powerControl.getCaseSwitchStatus(2));
    }

    @Test
    public void failuresGiveTheirCodes() {
        // With no service registered, the call gives ERR_SYS_NOT_SUPPORT.
        assertEquals(ResultCode.ERR_SYS_NOT_SUPPORT, new PowerControl(app).fingerPrintPower(1));

        DeviceHost.registerService("PowerControl", new PowerControlServiceManager());
        // Status 2 makes the service throw, which the library reports as ERR_SYS_UNEXPECT.
        assertEquals(ResultCode.ERR_SYS_UNEXPECT, new PowerControl(app).fingerPrintPower(2));
    }
}
