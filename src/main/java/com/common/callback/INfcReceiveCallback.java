/*
 * Takes the card found by the callback form of NfcUtil.selectCard, given as a lambda or method
 * reference.
 */
package com.common.callback;

import com.common.apiutil.nfc.SelectCardReturn;

public interface INfcReceiveCallback {
    void onReceive(SelectCardReturn selectCardReturn);
}
