// Stand-in for Account Kit's TextPosition (sign-in is not rebuilt).
package com.facebook.accountkit.ui;

public enum TextPosition {
    ABOVE_BODY
}
