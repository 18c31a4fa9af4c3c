/*
 * Loads a native library on class initialization and forwards ioctlControl's two ints unchanged to
 * the private native call.
 */
package com.common.apiutil.util;

public class TelpoLib {

	static {
		System.loadLibrary("telpo-lib");
	}

	private static native int ioctlControlJNI(int io, int value);

	public static native String runAdbShellCommand(String command);

	public static int ioctlControl(int io, int value) {
		return ioctlControlJNI(io, value);
	}
}
