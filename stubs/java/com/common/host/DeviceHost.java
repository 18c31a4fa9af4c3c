package com.common.host;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Stand-in for the device's side under Robolectric: it registers the vendor system services and
 * installs the service package com.common.service as a system package, whose classes then load
 * from stubs/java.
 */
public class DeviceHost {

    public static void registerService(String name, Object service) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService(name, service);
    }

    public static void installServicePackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.common.service";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.common.service";
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
