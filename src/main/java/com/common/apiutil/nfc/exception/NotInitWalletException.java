/*
 * Thrown when a wallet is read from a block never set up as one.
 */
package com.common.apiutil.nfc.exception;

public class NotInitWalletException extends Exception {
}
