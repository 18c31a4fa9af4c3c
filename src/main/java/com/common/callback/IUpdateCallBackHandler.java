/*
 * Forwards a proxied updateComplete(boolean) call to the wrapped listener; every invoked method is
 * first logged under the tag "tagg", other methods are ignored and each call returns null.
 */
package com.common.callback;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IUpdateCallBackHandler implements InvocationHandler{

    private IUpdateCallBack mIUpdateCallBack;

    public IUpdateCallBackHandler(IUpdateCallBack listener) {
        this.mIUpdateCallBack = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method + "";
        Log.d("tagg", methodName);
        if (mIUpdateCallBack != null && methodName.contains("com.common.callback.IUpdateCallBack.updateComplete(boolean)")) {
            // The boolean argument arrives boxed, so it is cast to Boolean and unboxed.
            mIUpdateCallBack.updateComplete((Boolean) args[0]);
        }

        return null;
    }
}
