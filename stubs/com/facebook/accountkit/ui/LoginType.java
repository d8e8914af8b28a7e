// Stand-in for Account Kit's LoginType (sign-in is not rebuilt).
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
