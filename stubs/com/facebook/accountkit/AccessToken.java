// Stand-in for Account Kit's AccessToken (sign-in is not rebuilt): the bearer token that the
// app's backend takes.
package com.facebook.accountkit;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
