/*
 * Thrown for bad arguments, such as a block past 63 or an unknown wallet operation.
 */
package com.common.apiutil.nfc.exception;

public class WrongParamException extends Exception {
}
