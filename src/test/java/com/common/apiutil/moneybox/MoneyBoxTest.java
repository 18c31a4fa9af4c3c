/*
 * Checks the two routes MoneyBox takes. With only the PowerControl system service, it pulses the
 * money box line and reads the drawer state from that service. With the service package installed
 * as a system package, it calls that package's MoneyBox class for each box. The @Before reset
 * makes each test follow the route its own setup chooses, and the last test shows the codes
 * returned when init never ran.
 */
package com.common.apiutil.moneybox;

import static org.junit.Assert.assertEquals;

import com.common.apiutil.ResultCode;
import com.common.host.DeviceHost;
import com.common.sdk.power.PowerControlServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MoneyBoxTest {

    /**
     * MoneyBox keeps its service in static fields: each test starts as a fresh app process would.
     */
    @Before
    public void newProcess() throws Exception {
        for (String name : new String[]{"clazz", "owner"}) {
            Field field = MoneyBox.class.getDeclaredField(name);
            field.setAccessible(true);
            // The receiver is null because the fields are static. Clearing both undoes any init
            // left by an earlier test.
            field.set(null, null);
        }
    }

    @Test
    public void systemPathPulsesLineAndReadsOpen() {
        DeviceHost.registerService("PowerControl", new PowerControlServiceManager());
        // A package under the service name is added here, yet the assertions below follow the
        // system-service route: the line ends off, and the state comes from the service.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.common.service");
        MoneyBox.init(RuntimeEnvironment.getApplication());

        assertEquals(0, MoneyBox.getState(1));
        assertEquals(0, MoneyBox.open(1));
        // The line reads 0 while the state below reads 1, so open switched the line on and then
        // back off.
        assertEquals(0, PowerControlServiceManager.getLine("moneyBox"));
        assertEquals(1, MoneyBox.getState(1));
        assertEquals(0, MoneyBox.close());
        // Still 1 after close, because on this route the drawer state belongs to the service, and
        // close does not reset it.
        assertEquals(1, MoneyBox.getState());
    }

    @Test
    public void servicePathOpensBoxAndRejectsInvalidBox() {
        DeviceHost.installServicePackage();
        MoneyBox.init(RuntimeEnvironment.getApplication());

        assertEquals(0, MoneyBox.open(2));
        assertEquals(1, MoneyBox.getState(2));
        // The boxes are kept apart: opening box 2 leaves box 1 closed.
        assertEquals(0, MoneyBox.getState(1));
        assertEquals(ResultCode.ERR_INVALID_PARAM, MoneyBox.open(3));

        assertEquals(0, MoneyBox.open());
        // The no-argument forms work as a pair: open then getState reads 1, and close then
        // getState reads 0.
        assertEquals(1, MoneyBox.getState());
        assertEquals(0, MoneyBox.close());
        assertEquals(0, MoneyBox.getState());
    }

    @Test
    public void callsBeforeInitFail() {
        assertEquals(ResultCode.FAIL, MoneyBox.open());
        // Without init, the no-argument open gives FAIL, while the numbered calls give
        // ERR_SYS_NOT_SUPPORT.
        assertEquals(ResultCode.ERR_SYS_NOT_SUPPORT, MoneyBox.open(1));
        assertEquals(ResultCode.ERR_SYS_NOT_SUPPORT, MoneyBox.getState(1));
    }
}
