/*
 * Bridges a callback from another package to the local INfcReceiveCallback: as an
 * InvocationHandler, invoke spots the onReceive call by its signature string, copies the argument
 * into a local SelectCardReturn through convert, and hands it to the listener. Every proxied call
 * returns null.
 */
package com.common.callback;

import android.content.Context;

import com.common.apiutil.nfc.SelectCardReturn;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class INfcReceiveCallBackHandler implements InvocationHandler{

    private Object mOwner;
    private INfcReceiveCallback mINfcReceiveCallback;
    private Context mContext;

    public INfcReceiveCallBackHandler(INfcReceiveCallback listener) {
        this.mINfcReceiveCallback = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method + "";
        // Method's string form holds the fully qualified declaring class and parameter types, so
        // only that exact onReceive signature matches; other calls do nothing.
        if (mINfcReceiveCallback != null && methodName.contains("com.telpo.nfc.INfcReceiveCallback.onReceive(com.telpo.nfc.SelectCardReturn)")) {
            SelectCardReturn selectCardReturn = convert(args[0]);
            mINfcReceiveCallback.onReceive(selectCardReturn);
        }
        return null;
    }


    /**
     * Copies fields declared directly on the source's class, not inherited ones, by name; names
     * missing locally are skipped, and a type mismatch throws IllegalArgumentException from
     * Field.set.
     */
    public static SelectCardReturn convert(Object telpoObject) throws Exception {
        Class<SelectCardReturn> commonClass = SelectCardReturn.class;
        SelectCardReturn commonObject = commonClass.getDeclaredConstructor().newInstance();
        Class<?> telpoClass = telpoObject.getClass();
        for (Field telpoField : telpoClass.getDeclaredFields()) {
            telpoField.setAccessible(true);
            try {
                Object value = telpoField.get(telpoObject);
                Field commonField = commonClass.getDeclaredField(telpoField.getName());
                commonField.setAccessible(true);
                commonField.set(commonObject, value);
            } catch (NoSuchFieldException e) {
                // 公有对象没有该字段，跳过
            }
        }
        return commonObject;
    }
}
