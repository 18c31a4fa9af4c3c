/*
 * Checks that IUpdateCallBackHandler, as a dynamic proxy's handler for IUpdateCallBack, passes
 * each updateComplete result to the consumer it wraps, in call order.
 */
package com.common.callback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IUpdateCallBackHandlerTest {

    @Test
    public void proxyForwardsUpdateComplete() {
        List<Boolean> results = new ArrayList<>();
        // The proxy routes every interface call through the handler's invoke method.
        IUpdateCallBack proxy = (IUpdateCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IUpdateCallBack.class}, new IUpdateCallBackHandler(results::add));

        proxy.updateComplete(true);
        proxy.updateComplete(false);
        assertEquals(Arrays.asList(true, false), results);
    }
}
