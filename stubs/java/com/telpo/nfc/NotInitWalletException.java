package com.telpo.nfc;

/**
 * Stand-in for the NFC reader service's own NotInitWalletException.
 */
public class NotInitWalletException extends Exception {
}
