/*
 * Drives the cash drawer by reflection through one of two back ends, chosen by
 * SystemUtil.isInstallServiceApk(). One is a power-control system service with moneyBoxPower and
 * getMoneyBoxState; the other is a MoneyBox class loaded from the com.common.service package. init
 * stores the class and the target object in the static fields clazz and owner, which every other
 * method reads, so init must run first. The back-end check is repeated in every call and must give
 * the same answer as it did during init, because the method names differ between back ends. The
 * operation methods are synchronized on the class and run one at a time.
 */
package com.common.apiutil.moneybox;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.CommonConstants;
import com.common.apiutil.NoClassObjectsException;
import com.common.apiutil.ResultCode;
import com.common.apiutil.util.SystemUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MoneyBox {
    /**
     * Holds the class whose methods are looked up by name on each call. It stays null until init
     * succeeds, and a null value makes every call print NoClassObjectsException.
     */
    private static Class clazz;
    private static Object owner;
    public static void init(Context context) {
        SystemUtil.releaseReflectionLimit();
        if(!SystemUtil.isInstallServiceApk()){
            try {
                clazz = Class.forName("com.common.sdk.power.PowerControlServiceManager");
                // On this back end the class is loaded by name from the app's own class path, and
                // the receiver comes separately from getSystemService.
                owner = context.getSystemService("PowerControl");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            // CONTEXT_INCLUDE_CODE lets this context's class loader load the other package's
            // classes, and CONTEXT_IGNORE_SECURITY allows that without the usual security checks.
            Context c = context.createPackageContext("com.common.service", Context.CONTEXT_INCLUDE_CODE|Context.CONTEXT_IGNORE_SECURITY);
            try {
                clazz = c.getClassLoader().loadClass("com.common.service.power.MoneyBox");
                Constructor<?>[] constructors = clazz.getDeclaredConstructors();
                Constructor<?> constructor = null;
                // Picks the first constructor with exactly one parameter, which is then given the
                // context. If none has one, the last constructor is tried and newInstance fails;
                // an empty list leaves null, and that fails too.
                for (int i = 0; i <constructors.length; i++) {
                    constructor = constructors[i];
                    if (constructor.getGenericParameterTypes().length == 1) break;
                }
                owner = constructor.newInstance(context);
            } catch (Exception e) {
                // Any failure above falls back to an older class built with its no-argument
                // constructor. If that class is missing too, the error is only printed and no new
                // owner is set.
                clazz = c.getClassLoader().loadClass("com.telpo.tps550.api.moneybox.MoneyBox");
                owner = clazz.newInstance();
            }
        }catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
    }

    @Deprecated
    public static synchronized int open() {
        try {
            if(!SystemUtil.isInstallServiceApk()){
                Method method = clazz.getMethod("moneyBoxPower", int.class);
                // The cast unboxes the returned object, so the target method must return an
                // Integer. A null return throws NullPointerException and is reported like an
                // uninitialised class.
                return (int)method.invoke(owner,1);
            }
            Method method = clazz.getMethod("open");
            return (int)method.invoke(owner);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        // Reflection errors return FAIL here, while open(int) and both getState methods return
        // ERR_SYS_NOT_SUPPORT for the same failures.
        return ResultCode.FAIL;
    }

    @Deprecated
    public static synchronized int close() {
        try {
            if(!SystemUtil.isInstallServiceApk()){
                Method method = clazz.getMethod("moneyBoxPower", int.class);
                return (int)method.invoke(owner,0);
            }
            Method method = clazz.getMethod("close");
            return (int)method.invoke(owner);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.FAIL;
    }

    /**
     * @param which money box number, see CommonConstants.MoneyBoxType
     */
    public static synchronized int open(int which) {
        try {
            if(!SystemUtil.isInstallServiceApk()){
                // On this path which is ignored. Only the power line is switched, and the result
                // of switching it off is returned, or the error of switching it on.
                Method method = clazz.getMethod("moneyBoxPower", int.class);
                int ret = (int)method.invoke(owner,1);
                if(ret==ResultCode.SUCCESS){
                    // pulse the power line: on, short wait, off
                    try {
                        // The sleep holds the class lock, so every other call on this class waits
                        // about 450 ms. An interrupt only shortens the wait, and the power is
                        // still switched off.
                        Thread.sleep(450);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return (int)method.invoke(owner,0);
                }
                return ret;
            }
            Method method = clazz.getMethod("open", int.class);
            return (int)method.invoke(owner,which);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    @Deprecated
    public static synchronized int getState() {
        try {
            if(!SystemUtil.isInstallServiceApk()){
                Method method = clazz.getMethod("getMoneyBoxState");
                return (int)method.invoke(owner);
            }
            Method method = clazz.getMethod("getState",int.class);
            // The service back end needs a box number, so this no-argument form always asks for
            // box 1.
            return (int)method.invoke(owner,CommonConstants.MoneyBoxType.MoneyBox_1);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * @param which money box number, see CommonConstants.MoneyBoxType
     */
    public static synchronized int getState(int which) {
        try {
            if(!SystemUtil.isInstallServiceApk()){
                // The power-service back end has a single state query with no box number, so which
                // is ignored and every box reports the same state.
                Method method = clazz.getMethod("getMoneyBoxState");
                return (int)method.invoke(owner);
            }
            Method method = clazz.getMethod("getState",int.class);
            return (int)method.invoke(owner,which);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }
}
