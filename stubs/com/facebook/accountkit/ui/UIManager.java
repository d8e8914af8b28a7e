// Stand-in for Account Kit's UIManager (sign-in is not rebuilt): how the app dresses the login
// screen. Every method may return null for the default.
package com.facebook.accountkit.ui;

import android.app.Fragment;
import android.os.Parcelable;

public interface UIManager extends Parcelable {
    int getThemeId();

    Fragment getHeaderFragment(LoginFlowState state);

    Fragment getBodyFragment(LoginFlowState state);

    Fragment getFooterFragment(LoginFlowState state);

    ButtonType getButtonType(LoginFlowState state);

    TextPosition getTextPosition(LoginFlowState state);
}
