/*
 * Base checked exception; the tests expect rejected security-chip calls to surface as this type.
 */
package com.common.apiutil;

public class CommonException extends Exception {
}
