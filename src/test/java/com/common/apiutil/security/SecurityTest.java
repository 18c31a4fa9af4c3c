/*
 * Checks that Security reads and sets the chip through the security system service. Tamper bits
 * and attack times come back as the chip reports them. Beep masks are passed on, and a rejected
 * mask surfaces as CommonException. A fresh chip is registered for each test, so no tamper carries
 * over between tests.
 */
package com.common.apiutil.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.common.apiutil.CommonException;
import com.common.host.DeviceHost;
import com.common.sdk.security.SecurityServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    private final SecurityServiceManager chip = new SecurityServiceManager();
    private Security security;

    @Before
    public void setUp() {
        DeviceHost.registerService("security", chip);
        security = new Security(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tamperReadsBack() throws CommonException {
        assertArrayEquals(new byte[]{0}, security.getTamperIoStatus());
        assertArrayEquals(new byte[4], security.getAttackStatus());

        // Seconds taken before the tamper, so the attack time it records cannot be smaller.
        long before = System.currentTimeMillis() / 1000;
        chip.tamper(0x21);
        assertArrayEquals(new byte[]{0x21}, security.getTamperIoStatus());
        // ByteBuffer reads big-endian by default, the order the chip writes its four time bytes.
        // The RTC is read after the tamper, so its time is not earlier.
        long attackTime = ByteBuffer.wrap(security.getAttackStatus()).getInt();
        long rtcTime = ByteBuffer.wrap(security.getAttackRTCTime()).getInt();
        assertTrue(before <= attackTime && attackTime <= rtcTime);
    }

    @Test
    public void beepMasks() throws CommonException {
        assertEquals(0, security.setBeepEnable(0x07));
        assertEquals(0, security.setBpkBeepEnable(0xFF));
        // 0x100 is past the eight-bit mask range of 0 to 0xFF.
        assertThrows(CommonException.class, () -> security.setBpkBeepEnable(0x100));
    }
}
