// Stand-in for Account Kit's AccountKitConfiguration (sign-in is not rebuilt): what the login
// screen ui.AccountKitActivity is started with.
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountKitConfiguration implements Parcelable {
    private final UIManager uiManager;

    private AccountKitConfiguration(UIManager uiManager) {
        this.uiManager = uiManager;
    }

    /** Null for the default look. */
    UIManager getUIManager() {
        return uiManager;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uiManager, flags);
    }

    public static final Creator<AccountKitConfiguration> CREATOR = new Creator<AccountKitConfiguration>() {
        @Override
        public AccountKitConfiguration createFromParcel(Parcel source) {
            return new AccountKitConfiguration(source.readParcelable(UIManager.class.getClassLoader()));
        }

        @Override
        public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };

    /** The stand-in logs in by phone number and answers with an access token. */
    public static class AccountKitConfigurationBuilder {
        private UIManager uiManager;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
        }

        public AccountKitConfigurationBuilder setUIManager(UIManager uiManager) {
            this.uiManager = uiManager;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(uiManager);
        }
    }
}
