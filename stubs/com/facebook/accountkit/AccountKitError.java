// Stand-in for Account Kit's AccountKitError (sign-in is not rebuilt). The stand-in login never
// fails, so no error is ever made.
package com.facebook.accountkit;

public final class AccountKitError {
    private AccountKitError() {
    }
}
