/*
 * Calls a platform security service by reflection: each public method loads the manager class by
 * name, gets the service object from the Context under the service name, looks up the service
 * method of the same name and invokes it on that object, returning its byte array or int result.
 * Failures to find the class or method, or to invoke it, become InternalErrorException; an
 * exception thrown inside the service becomes CommonException, except in getTamperIoStatus. Every
 * public method is synchronized, so calls through one instance run one at a time.
 */
package com.common.apiutil.security;

import android.content.Context;

import com.common.apiutil.CommonException;
import com.common.apiutil.InternalErrorException;
import com.common.apiutil.ResultCode;
import com.common.apiutil.util.SystemUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Security
{

	/**
	 * Used for every getSystemService lookup; a null context makes each method throw
	 * NullPointerException directly, since that lookup sits outside the try blocks.
	 */
	private Context mContext = null;

	/**
	 * Resolved with Class.forName on each call rather than cached, so a missing class surfaces as
	 * InternalErrorException at call time, not at construction.
	 */
	private static final String MANAGER_CLASS_NAME = "com.common.sdk.security.SecurityServiceManager";
	private static final String SERVICE_NAME = "security";

	public Security(Context context)
	{
		mContext = context;
		// Runs once per instance, before any of the reflective lookups below.
		SystemUtil.releaseReflectionLimit();
	}

	/**
	 * 获取主控侧接收到的CPU 侧RTC 时间值
	 * @return
	 * @throws CommonException
	 */
	public synchronized byte[] getAttackRTCTime() throws CommonException
	{
		byte[] result = null;
		Class<?> managerClass;
		try {
			managerClass = Class.forName(MANAGER_CLASS_NAME);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		}
		// If no service is registered and this is null, invoke throws NullPointerException, which
		// becomes InternalErrorException below.
		Object manager = mContext.getSystemService(SERVICE_NAME);
		Method method = null;
		try {
			method = managerClass.getMethod("getAttackRTCTime");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		}
		try {
			// A null reply from the service is returned to the caller as null.
			result = (byte[])method.invoke(manager);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		} catch (InvocationTargetException e) {
			throw new CommonException();
		}
		return result;
	}
	
	/**
	 * 获取主控侧的attack 相关时间值
	 * @return
	 * @throws CommonException
	 */
	public synchronized byte[] getAttackStatus() throws CommonException
	{
		byte[] result = null;
		Class<?> managerClass;
		try {
			managerClass = Class.forName(MANAGER_CLASS_NAME);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		}
		Object manager = mContext.getSystemService(SERVICE_NAME);
		Method method = null;
		try {
			method = managerClass.getMethod("getAttackStatus");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		}
		try {
			// The returned array is passed through as is; no length or content check is made.
			result = (byte[])method.invoke(manager);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		} catch (InvocationTargetException e) {
			throw new CommonException();
		}
		return result;
	}
	
	/**
	 * 按顺序依次设置密钥注入，NFC读卡成功，检测到tamper 的声音提示
	 * @param mask
	 * 		[in] 设置声音掩码
	 * @return
	 * @throws CommonException
	 */
	public synchronized int setBpkBeepEnable(int mask) throws CommonException
	{
		// Stays FAIL if the service returns null.
		int result = ResultCode.FAIL;
		Class<?> managerClass;
		try {
			managerClass = Class.forName(MANAGER_CLASS_NAME);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		}
		Object manager = mContext.getSystemService(SERVICE_NAME);
		Method method = null;
		try {
			// The lookup names the int parameter type, so the service method must take a primitive
			// int; invoke unboxes mask back into it.
			method = managerClass.getMethod("setBpkBeepEnable", int.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		}
		try {
			Integer ret = ((Integer) method.invoke(manager, mask));
			if (ret != null) {
				result = ret;
			}
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		} catch (InvocationTargetException e) {
			throw new CommonException();
		}
		return result;
	}
	
	/**
	 * Same path as setBpkBeepEnable but targets the service's setBeepEnable; mask is passed
	 * unchanged and the service's int is returned, or ResultCode.FAIL if it returns null.
	 */
	public synchronized int setBeepEnable(int mask) throws CommonException
	{
		int result = ResultCode.FAIL;
		Class<?> managerClass;
		try {
			managerClass = Class.forName(MANAGER_CLASS_NAME);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		}
		Object manager = mContext.getSystemService(SERVICE_NAME);
		Method method = null;
		try {
			method = managerClass.getMethod("setBeepEnable", int.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		}
		try {
			Integer ret = ((Integer) method.invoke(manager, mask));
			if (ret != null) {
				result = ret;
			}
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		} catch (InvocationTargetException e) {
			throw new CommonException();
		}
		return result;
	}
	/**
	 * 0x01: TAMPER0 LTD触发
	 * 0x02: TAMPER1 SP触发
	 * 0x04: TAMPER4 MESH触发
	 * 0x08: TAMPER5 VB触发
	 * 0x10: TAMPER6 VA触发
	 * 0x20: TAMPER2 CPU触发
	 * 0x40: TAMPER3 CPU触发 
	 * 0x80: TAMPER7 TI触发
	 * @return
	 * @throws CommonException
	 */
	public synchronized byte[] getTamperIoStatus() throws CommonException
	{
		byte[] result = null;
		Class<?> managerClass;
		try {
			managerClass = Class.forName(MANAGER_CLASS_NAME);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		}
		Object manager = mContext.getSystemService(SERVICE_NAME);
		Method method = null;
		try {
			method = managerClass.getMethod("getTamperIoStatus");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		}
		try {
			result = (byte[])method.invoke(manager);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new InternalErrorException();
		} catch (InvocationTargetException e) {
			// Here a failure inside the service is reported as InternalErrorException rather than
			// CommonException, so callers cannot tell it apart from a lookup failure.
			throw new InternalErrorException();
		}
		return result;
	}
	

}
