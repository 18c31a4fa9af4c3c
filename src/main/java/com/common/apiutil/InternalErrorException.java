/*
 * A CommonException subtype, so handlers catching CommonException catch it too.
 */
package com.common.apiutil;

public class InternalErrorException extends CommonException {
}
