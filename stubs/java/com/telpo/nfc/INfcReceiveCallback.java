package com.telpo.nfc;

/**
 * Stand-in for the NFC reader service's callback type.
 */
public interface INfcReceiveCallback {
    void onReceive(SelectCardReturn selectCardReturn);
}
