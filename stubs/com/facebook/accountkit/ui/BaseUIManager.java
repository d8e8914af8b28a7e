// Stand-in for Account Kit's BaseUIManager (sign-in is not rebuilt): a theme and no custom parts.
package com.facebook.accountkit.ui;

import android.app.Fragment;
import android.os.Parcel;

/**
 * Subclasses that add state write it after {@code super.writeToParcel} and read it after
 * {@code super(Parcel)}, and give their own CREATOR.
 */
public abstract class BaseUIManager implements UIManager {
    private final int themeId;

    public BaseUIManager(int themeId) {
        this.themeId = themeId;
    }

    protected BaseUIManager(Parcel source) {
        themeId = source.readInt();
    }

    @Override
    public int getThemeId() {
        return themeId;
    }

    @Override
    public Fragment getHeaderFragment(LoginFlowState state) {
        return null;
    }

    @Override
    public Fragment getBodyFragment(LoginFlowState state) {
        return null;
    }

    @Override
    public Fragment getFooterFragment(LoginFlowState state) {
        return null;
    }

    @Override
    public ButtonType getButtonType(LoginFlowState state) {
        return null;
    }

    @Override
    public TextPosition getTextPosition(LoginFlowState state) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(themeId);
    }
}
