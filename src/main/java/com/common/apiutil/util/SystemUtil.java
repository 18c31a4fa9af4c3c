package com.common.apiutil.util;

import android.content.Context;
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
			method.invoke(runtime, (Object) new String[]{"L"});
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the service package com.common.service is installed on the device.
	 */
	public static boolean isInstallServiceApk() {
		try {
			Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException
				| NullPointerException e) {
			e.printStackTrace();
		}
		return false;
	}
}
