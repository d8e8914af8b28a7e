/*
 * The two values published by BaseApplication's visibility stream.
 */
package com.galtatix.wabi.virtual_number.application.base;

public enum AppVisibilityState
{
    BACKGROUND,
    FOREGROUND
}
