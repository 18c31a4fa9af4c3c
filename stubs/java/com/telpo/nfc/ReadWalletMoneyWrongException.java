package com.telpo.nfc;

/**
 * Stand-in for the NFC reader service's own ReadWalletMoneyWrongException.
 */
public class ReadWalletMoneyWrongException extends Exception {
}
