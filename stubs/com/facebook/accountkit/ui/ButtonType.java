// Stand-in for Account Kit's ButtonType (sign-in is not rebuilt): the label of a step's button.
package com.facebook.accountkit.ui;

public enum ButtonType {
    CONFIRM("Confirm"),
    LOG_IN("Log in"),
    SEND("Send");

    final String label;

    ButtonType(String label) {
        this.label = label;
    }
}
