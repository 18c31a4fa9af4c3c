/*
 * Two reflective helpers. One lifts the runtime's hidden-API limits, and the other checks whether
 * the service package is present as a system package. Both swallow reflection failures and print
 * the stack trace, so a caller sees only a call with no effect or a false.
 */
package com.common.apiutil.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemUtil {

	private static final String SERVICE_PACKAGE = "com.common.service";

	/**
	 * Exempts every hidden API (the prefix "L" matches them all), so that the reflective calls
	 * into the vendor services are not blocked.
	 */
	public static void releaseReflectionLimit() {
		try {
			Class<?> runtimeClass = Class.forName("dalvik.system.VMRuntime");
			Object runtime = runtimeClass.getMethod("getRuntime").invoke(null);
			Method method = runtimeClass.getMethod("setHiddenApiExemptions", String[].class);
			// The cast to Object passes the array as the single argument for the String[]
			// parameter, instead of letting it be spread as the varargs list.
			method.invoke(runtime, (Object) new String[]{"L"});
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			// Any of these failures only prints here; the method then returns with no exemption
			// set.
			e.printStackTrace();
		}
	}

	/**
	 * True when the service package com.common.service is installed on the device as a system
	 * package, whose code may be loaded. An app installed under that name outside the system image
	 * does not count: the system flag stays only on updates signed like the system's package.
	 */
	public static boolean isInstallServiceApk() {
		try {
			// currentApplication gives the running app without needing a Context argument. When it
			// returns null, the dereference on the next line throws, and that NullPointerException
			// is caught below.
			Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			// Flags 0 asks for the plain ApplicationInfo. The result is true only when FLAG_SYSTEM
			// is set in its flags.
			return (context.getPackageManager().getApplicationInfo(SERVICE_PACKAGE, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		} catch (PackageManager.NameNotFoundException e) {
			// No package of that name is installed.
			return false;
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException
				| NullPointerException e) {
			e.printStackTrace();
		}
		return false;
	}
}
