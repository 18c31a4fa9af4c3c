/*
 * Runs the GPIO and shell helpers on the plain JVM, without Robolectric.
 */
package com.common.apiutil.util;

import static org.junit.Assert.assertEquals;

import com.common.CommonConstants;

import org.junit.Test;

public class TelpoLibTest {

    @Test
    public void ioctlControlSetsLineInRange() {
        assertEquals(0, TelpoLib.ioctlControl(CommonConstants.GPIOType.GPIO144, 1));
        // 256 is out of range, so the call gives -1.
        assertEquals(-1, TelpoLib.ioctlControl(256, 1));
    }

    @Test
    public void shellCommandReturnsItsOutput() {
        assertEquals("one\ntwo\n", TelpoLib.runAdbShellCommand("echo one; echo two"));
    }
}
