/*
 * Wraps a device power-control object that is reached only by reflection, with one method per
 * power line or switch query. The constructor picks the target once. When
 * SystemUtil.isInstallServiceApk() is false, it loads a class from the app's own class loader and
 * takes the "PowerControl" system service as the receiver. Otherwise it loads a class from the
 * com.common.service package and builds an instance from the caller's Context. The results go into
 * clazz and owner, which later methods only read. On every call each public method looks up a
 * method of the same name by exact parameter types (nfcPower may pick usbNfcPower instead) and
 * invokes it on owner, so a failure caught during construction shows up only later, as
 * ERR_SYS_NOT_SUPPORT.
 */
package com.common.apiutil.powercontrol;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.apiutil.NoClassObjectsException;
import com.common.apiutil.ResultCode;
import com.common.apiutil.util.SystemUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards each power or switch request by reflection to whichever power-control object the
 * constructor found. Every call returns the target's own int result, ResultCode.ERR_SYS_UNEXPECT
 * when the target itself threw, or ResultCode.ERR_SYS_NOT_SUPPORT for any other failure.
 */
public class PowerControl {

    /**
     * Stays null if the class cannot be found or loaded. Every later call then fails in getMethod
     * with a NullPointerException and returns ERR_SYS_NOT_SUPPORT.
     */
    private Class clazz;
    /**
     * Receiver for every Method.invoke call below. It stays null when the service lookup or
     * construction fails. Invoking an instance method with a null receiver throws
     * NullPointerException, which each method turns into ERR_SYS_NOT_SUPPORT.
     */
    private Object owner;

    /**
     * All caught failures only print a stack trace, so construction succeeds even when the target
     * is unusable. clazz and owner are set independently, so clazz can be non-null while owner is
     * still null.
     */
    public PowerControl(Context context) {

        // Runs before every Class.forName, loadClass and getDeclaredConstructors call below, so
        // whatever it changes is already in place before any of them.
        SystemUtil.releaseReflectionLimit();

        // Only the service-apk branch uses packageContext; it holds the context whose class loader
        // supplies the target class.
        Context packageContext = null;
        // nfcPower repeats this check at call time to choose its target method name, so both
        // places must agree on which kind of object owner is.
        if (!SystemUtil.isInstallServiceApk()) {
             try {
                // Class.forName with one argument uses the defining loader of this class, so the
                // target must be on the app's own classpath for this branch to work.
                clazz = Class.forName("com.common.sdk.power.PowerControlServiceManager");
                // The receiver is fetched by service name, not created. If forName above threw,
                // this line never runs and owner stays null as well.
                owner = context.getSystemService("PowerControl");

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // CONTEXT_INCLUDE_CODE gives the returned context a class loader for that
                // package's code, and CONTEXT_IGNORE_SECURITY lets the code of another package be
                // loaded this way. If the package is not installed, NameNotFoundException leaves
                // both fields null.
                packageContext = context.createPackageContext("com.common.service", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                // clazz is assigned before the instance exists. If any later step in this block
                // fails, clazz stays set while owner stays null.
                clazz = packageContext.getClassLoader().loadClass("com.common.service.power.PowerControl");

                // Takes the first declared constructor with exactly one parameter. An empty array
                // leaves constructor null, which ends in the NullPointerException branch below.
                Constructor[] constructors = clazz.getDeclaredConstructors();
                Constructor constructor = null;
                // The loop stops at the first one-parameter constructor in the order
                // getDeclaredConstructors returns them. That order is not specified, so several
                // one-parameter constructors make the choice unpredictable.
                for (int i = 0; i < constructors.length; i++) {
                    constructor = constructors[i];

                    if (constructor.getGenericParameterTypes().length == 1) {
                        break;
                    }
                }

                // The caller's Context is the only argument, so the chosen constructor must accept
                // a Context. A private or protected constructor can be returned here, and calling
                // it without setAccessible throws IllegalAccessException, which the catch below
                // absorbs.
                owner = constructor.newInstance(context);

            } catch (PackageManager.NameNotFoundException e) {
                // Reached when the service package is missing. Nothing is loaded, so every later
                // call fails on clazz.getMethod and returns ERR_SYS_NOT_SUPPORT.
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                // Reached mainly when constructor is still null; only a NoClassObjectsException
                // trace is printed, not the original exception.
                new NoClassObjectsException().printStackTrace();
            } catch (InvocationTargetException e) {
                // The target constructor ran and threw. Example: clazz is set and owner is null,
                // so fingerPrintPower(1) finds its method, invoke(null, 1) throws
                // NullPointerException, and the call returns ERR_SYS_NOT_SUPPORT.
                e.printStackTrace();
            }
        }
    }

    /**
     * 指纹电源开关
     *
     * @param status
     * @return 结果码
     */
    public synchronized int fingerPrintPower(int status) {
        // This try/catch shape repeats in every method below: the result is passed through,
        // ERR_SYS_UNEXPECT means the target ran and threw, and ERR_SYS_NOT_SUPPORT covers a
        // missing method, denied access or a null clazz or owner.
        try {
            // The lookup is by exact name and parameter types, so a target taking Integer or long
            // instead of int gives NoSuchMethodException and ERR_SYS_NOT_SUPPORT.
            Method method = clazz.getMethod("fingerPrintPower", int.class);
            // The result is unboxed to int. A null return becomes a NullPointerException and
            // ERR_SYS_NOT_SUPPORT, and a non-Integer return throws ClassCastException, which is
            // not caught.
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            // No return here, so a denied call falls through to ERR_SYS_NOT_SUPPORT at the end
            // rather than ERR_SYS_UNEXPECT.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            // ERR_SYS_UNEXPECT is returned only when the invoked method itself threw; its cause is
            // in the printed trace.
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            // Two sources are merged here: a null clazz fails on getMethod, and a null owner fails
            // inside invoke. Both return ERR_SYS_NOT_SUPPORT, so the caller cannot tell them apart
            // from a missing method.
            e.printStackTrace();
        }
        // Shared exit for IllegalAccessException, NoSuchMethodException and NullPointerException.
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * 二代证电源开关
     *
     * @param status
     * @return 结果码
     */
    public synchronized int idcardPower(int status) {
        try {
            Method method = clazz.getMethod("idcardPower", int.class);
            // status is boxed to Integer for the invoke argument array and unboxed again for the
            // target's int parameter, so any int value is passed unchanged and is not
            // range-checked here.
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * 四个以太网电源开关
     *
     * @param status
     * @return 结果码
     */
    public synchronized int ethernetPower(int status) {
        try {
            Method method = clazz.getMethod("ethernetPower", int.class);
            // The target is looked up afresh on each call, with no cached Method, so a change to
            // clazz could never leave a stale lookup; the price is one reflective lookup per call.
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * ICCard电源接口，配合ICCardInterface使用
     *
     * @param status 上电或者掉电
     * @return 结果码
     */
    public synchronized int iccardPower(int status) {
        try {
            Method method = clazz.getMethod("iccardPower", int.class);
            // Any status value is forwarded unchanged; meaning and validation of power-up or
            // power-down values belong to the target.
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * psam卡电源接口
     *
     * @param status 上电或者掉电
     * @return 结果码
     */
    public synchronized int psamcardPower(int status) {
        try {
            Method method = clazz.getMethod("psamcardPower", int.class);
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * uhf电源开关
     *
     * @param status
     * @return 结果码
     */
    public synchronized int uhfPower(int status) {
        try {
            Method method = clazz.getMethod("uhfPower", int.class);
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * 二维模块/扫码头电源开关此方法，和其他方法不一样，其他方法在机器重新开机后电源是打开的，
     * 此方法电源是关闭的，所以需要在使用扫码头时先调用此方法打开电源，不使用时关闭电源
     *
     * @param status
     * @return 结果码
     */
    public synchronized int decodePower(int status) {
        try {
            Method method = clazz.getMethod("decodePower", int.class);
            // The result is returned as is. The wrapper keeps no record of whether the power is
            // on, so callers must track the open and close calls themselves.
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * 虹膜电源开关
     *
     * @param status
     * @return 结果码
     */
    public synchronized int irisPower(int status) {
        try {
            Method method = clazz.getMethod("irisPower", int.class);
            // Same pattern as fingerPrintPower. Only the method name string differs, and it must
            // match the target's public method exactly, case included.
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * 打印机电源开关
     *
     * @param status
     * @return 结果码
     */
    public  int printerPower(int status) {
        try {
            Method method = clazz.getMethod("printerPower", int.class);
            // This method is not synchronized, unlike the others, so calls to it are not
            // serialized with the other calls on the same instance.
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * PSP电源开关
     *
     * @return 结果码
     */
    public synchronized int pspPower(int status) {
        try {
            Method method = clazz.getMethod("pspPower", int.class);
            // The method lookup takes int.class, so the target's parameter must be the primitive
            // int; a target declared with Integer would give ERR_SYS_NOT_SUPPORT.
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * USB摄像头电源开关
     *
     * @return 结果码
     */
    public synchronized int usbCameraPower(int status) {
        try {
            Method method = clazz.getMethod("usbCameraPower", int.class);
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * 打印机电源
     *
     * @param status
     * @return 结果码
     */
    public synchronized int zinkPower(int status) {
        try {
            Method method = clazz.getMethod("zinkPower", int.class);
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * USB 基本电源控制，针对typec只能粗略控制typec的power
     *
     * @param status
     * @return 结果码
     */
    public synchronized int usbPower(int status) {
        try {
            Method method = clazz.getMethod("usbPower", int.class);
            // Single-argument overload: getMethod with one int.class matches only a one-int target
            // method, never the two-int usbPower used by the overload further down.
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * USB NFC电源控制,Access/UBox105方式是打开，Access/UBox104方式是关闭电源
     *
     * @return 结果码
     * 此方法nfcPower取代
     */
    @Deprecated
    public synchronized int usbNfcPower(int status) {
        try {
            // The usbNfcPower name is looked up on whichever class the constructor loaded. If that
            // class has no public usbNfcPower(int), the call returns ERR_SYS_NOT_SUPPORT.
            Method method = clazz.getMethod("usbNfcPower", int.class);
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * NFC电源控制
     *
     * @return 结果码
     * 此方法取代usbNfcPower
     */
    public synchronized int nfcPower(int status) {
        try {
            // The target name is chosen again on every call. When isInstallServiceApk() is false
            // the call goes to usbNfcPower, otherwise to nfcPower. This assumes the check returns
            // the same answer it gave at construction time.
            if (!SystemUtil.isInstallServiceApk()) {
                Method method = clazz.getMethod("usbNfcPower", int.class);
                return (int) method.invoke(owner, status);
            } else {
                Method method = clazz.getMethod("nfcPower", int.class);
                return (int) method.invoke(owner, status);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * 波特率115200,校验方式 NONE,数据位 8,停止位 ONE
     * card 0x00 --//接口cos4.2 --//via1     --//S700
     * card 0x01 --//接口cos4.3 --//via1     --//S700
     * card 0x02 --//接口cos4.4 --//via0     --//S300
     * card 0x03 --//接口离线   --//打开ttys1 --//S700
     * card 0x04 --//M1 psam卡模块充值  --//打开ttys1  --//S700
     * card 0x05 --//M1机密数据下发模块 --//打开ttys1  --//S700
     * card 0x06 --//M1 psam卡模块      --//打开ttys1  --//S700
     *
     * @param device
     * @param status  1 open，0 close
     * @return 成功状态
     */
    public synchronized int miscPower(String device, int status) {
        try {
            // Two-parameter lookup; the order String then int must match the target's declaration
            // exactly.
            Method method = clazz.getMethod("miscPower", String.class, int.class);
            // device is forwarded as given, null included. Any check of the card codes listed
            // above happens in the target, not here.
            return (int) method.invoke(owner, device, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * 现公版的蜂鸣器有两个,靠左的是第一个，靠右的是第二个
     *
     * @param status
     * @return 结果码
     */
    public synchronized int beepPower(int status) {
        try {
            Method method = clazz.getMethod("beepPower", int.class);
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            // From this method on, a NullPointerException prints a new NoClassObjectsException
            // trace in place of the original one. The printed stack therefore points here rather
            // than at the failing reference, but the return value is unchanged.
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * 得到拨动开关状态，返回为一个16进制的值 使用时需转换为2进制
     * 以下仅供参考:
     * 0: 表示阵脚0 拨动开关，1：表示阵脚1 拨动开关
     *
     * @return 开关状态：0xFF
     */
    public synchronized int getDialSwitchStatus() {
        // ERR_SYS_NOT_SUPPORT and ERR_SYS_UNEXPECT come back in the same int as the switch bits,
        // so check for them before reading the value as bits.
        try {
            // getMethod with no parameter types matches only a no-argument target method.
            Method method = clazz.getMethod("getDialSwitchStatus");
            // Example reading: a return of 0x05 is binary 101, so bits 0 and 2 are set and bit 1
            // is clear, following the per-pin meaning in the Javadoc.
            return (int) method.invoke(owner);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * 得到Case开关状态，0表示拨动开关，1表示推按开关
     *
     * @return 当which为0，代表得到的是拨动开关状态，
     * 当which为1，代表得到的是推按开关状态，-1为失败或未知状态
     */
    public synchronized int getCaseSwitchStatus(int which) {
        try {
            Method method = clazz.getMethod("getCaseSwitchStatus", int.class);
            // which is forwarded unchanged. Besides the -1 the Javadoc gives for failure, this
            // wrapper can also return ERR_SYS_UNEXPECT or ERR_SYS_NOT_SUPPORT, so callers need to
            // handle all three.
            return (int) method.invoke(owner, which);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * usb口电源控制
     *
     * @param which：0表示所有usb口，2表示type-c口，3表示otg口
     * @param status,1为上电，0为掉电
     * @return 结果码
     */
    public synchronized int usbPower(int which, int status) {
        try {
            // Two-argument overload: the lookup uses (int, int), so it reaches a different target
            // method from the single-argument usbPower even though both share the same name.
            Method method = clazz.getMethod("usbPower", int.class, int.class);
            return (int) method.invoke(owner, which, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * mpos口电源控制
     *
     * @param which
     * @param status
     * @return 结果码
     */
    public synchronized int mposPower(int which, int status) {
        try {
            Method method = clazz.getMethod("mposPower", int.class, int.class);
            // which and status are both boxed into the argument array in declaration order;
            // swapping them here would silently swap them at the target.
            return (int) method.invoke(owner, which, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * lan 电源控制
     *
     * @param which
     * @param status
     * @return 结果码
     */
    public synchronized int lanPower(int which, int status) {
        try {
            Method method = clazz.getMethod("lanPower", int.class, int.class);
            // Same two-int pattern as mposPower. A missing lanPower(int, int) on the loaded class
            // gives ERR_SYS_NOT_SUPPORT, not an exception.
            return (int) method.invoke(owner, which, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * hdmi电源控制
     *
     * @param which
     * @param status
     * @return 结果码
     */
    public synchronized int hdmiPower(int which, int status) {
        try {
            Method method = clazz.getMethod("hdmiPower", int.class);
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }

    /**
     * crypto_card 电源控制
     *
     * @param status
     * @return 结果码
     */
    public synchronized int cryptoCardPower(int status) {
        try {
            Method method = clazz.getMethod("cryptoCardPower", int.class);
            // Same single-int pattern as the other power switches, with the
            // NoClassObjectsException trace on a null clazz or owner.
            return (int) method.invoke(owner, status);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return ResultCode.ERR_SYS_UNEXPECT;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            new NoClassObjectsException().printStackTrace();
        }
        // Shared fallback for the last method; as everywhere above, ERR_SYS_UNEXPECT is returned
        // only from the InvocationTargetException branch.
        return ResultCode.ERR_SYS_NOT_SUPPORT;
    }
}
