/*
 * Checked exception outside the CommonException tree, so catching CommonException misses it.
 */
package com.common.apiutil;

public class NoClassObjectsException extends Exception {
}
