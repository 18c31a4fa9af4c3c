/*
 * Reports an update's outcome as a boolean; the tests drive it through a dynamic proxy.
 */
package com.common.callback;

public interface IUpdateCallBack {
    void updateComplete(boolean result);
}
