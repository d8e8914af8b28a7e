// Stand-in for Account Kit's LoginFlowState (sign-in is not rebuilt): the steps of a login.
package com.facebook.accountkit.ui;

public enum LoginFlowState {
    PHONE_NUMBER_INPUT,
    EMAIL_INPUT,
    CODE_INPUT,
    CONFIRM_ACCOUNT_VERIFIED
}
