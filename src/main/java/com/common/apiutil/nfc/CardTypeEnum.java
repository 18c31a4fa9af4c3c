/*
 * The two kinds of card a select reports: M1 or CPU.
 */
package com.common.apiutil.nfc;

public enum CardTypeEnum {
    M1,
    CPU
}
