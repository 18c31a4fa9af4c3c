/*
 * Thrown when a wallet block's bytes no longer form a valid value block.
 */
package com.common.apiutil.nfc.exception;

public class ReadWalletMoneyWrongException extends Exception {
}
