/*
 * Customizes the Account Kit login screens through a single signupRequired flag. On phone-number
 * input it supplies the header fragment, passing it the flag. The same flag picks the submit
 * button: SEND when signup is required and LOG_IN otherwise, while code entry and verified
 * confirmation get CONFIRM. It provides no body or footer fragments and always puts text above the
 * body. Because Account Kit carries the manager as a Parcelable, the flag is written after the
 * base state and read back in that same order.
 */
package com.galtatix.wabi.virtual_number.views.misc;

import android.app.Fragment;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.galtatix.wabi.virtual_number.R;
import com.facebook.accountkit.ui.BaseUIManager;
import com.facebook.accountkit.ui.ButtonType;
import com.facebook.accountkit.ui.LoginFlowState;
import com.facebook.accountkit.ui.TextPosition;

public class AccountKitUIManager extends BaseUIManager {
    private boolean signupRequired;

    public AccountKitUIManager(boolean signupRequired) {
        // Applies the app's login theme through the base manager.
        super(R.style.MyAppLoginTheme);

        this.signupRequired = signupRequired;
    }

    @Override
    public
    @Nullable
    Fragment getHeaderFragment(LoginFlowState state) {
        // Only the phone-number step gets a custom header; every other state returns null.
        switch (state) {
            case PHONE_NUMBER_INPUT:
                return AccountKitHeaderFragment.newInstance(signupRequired);
        }
        return null;
    }

    @Nullable
    @Override
    public Fragment getBodyFragment(LoginFlowState state) {
        return null;
    }

    @Override
    public
    @Nullable
    Fragment getFooterFragment(LoginFlowState state) {
        return null;
    }

    @Override
    public
    @Nullable
    ButtonType getButtonType(LoginFlowState state) {
        switch (state) {
            case PHONE_NUMBER_INPUT:
            case EMAIL_INPUT:
                // Both input steps share the choice: SEND for a signup flow, LOG_IN for an
                // existing account.
                return signupRequired ? ButtonType.SEND : ButtonType.LOG_IN;
            case CODE_INPUT:
            case CONFIRM_ACCOUNT_VERIFIED:
                return ButtonType.CONFIRM;
        }
        return null;
    }

    @Override
    public
    @Nullable
    TextPosition getTextPosition(LoginFlowState state) {
        return TextPosition.ABOVE_BODY;
    }


    /**
     * Reads the base state first and then the flag, matching the write order in writeToParcel;
     * changing one order without the other would misread the parcel.
     */
    private AccountKitUIManager(Parcel in) {
        super(in);
        signupRequired = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean is stored as an int, 1 or 0, and read back with "== 1".
        dest.writeInt(signupRequired ? 1 : 0);
    }

    /**
     * Required by the Parcelable contract so the manager can be rebuilt from a parcel through the
     * private constructor.
     */
    public static final Parcelable.Creator<AccountKitUIManager> CREATOR = new Parcelable.Creator<AccountKitUIManager>() {
        @Override
        public AccountKitUIManager createFromParcel(Parcel source) {
            return new AccountKitUIManager(source);
        }

        @Override
        public AccountKitUIManager[] newArray(int size) {
            return new AccountKitUIManager[size];
        }
    };
}
