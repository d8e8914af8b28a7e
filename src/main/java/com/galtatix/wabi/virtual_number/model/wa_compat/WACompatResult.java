/*
 * Five result values with no fields or behaviour attached.
 */
package com.galtatix.wabi.virtual_number.model.wa_compat;

public enum WACompatResult {
    VALID,
    INVALID,
    RETRY_LATER,
    UNKNOWN,
    FAIL_CHECK
}
