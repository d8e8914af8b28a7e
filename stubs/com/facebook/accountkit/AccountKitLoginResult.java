// Stand-in for Account Kit's AccountKitLoginResult (sign-in is not rebuilt): what the login
// screen ui.AccountKitActivity returns under RESULT_KEY.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountKitLoginResult implements Parcelable {
    public static final String RESULT_KEY = "account_kit_log_in_result";

    private final String token;

    /** @param token the new access token, or null when the user cancelled */
    public AccountKitLoginResult(String token) {
        this.token = token;
    }

    /** Always null: the stand-in login does not fail. */
    public AccountKitError getError() {
        return null;
    }

    public boolean wasCancelled() {
        return token == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel source) {
            return new AccountKitLoginResult(source.readString());
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
