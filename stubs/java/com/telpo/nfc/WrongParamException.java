package com.telpo.nfc;

/**
 * Stand-in for the NFC reader service's own WrongParamException.
 */
public class WrongParamException extends Exception {
}
