package com.galtatix.wabi.virtual_number.components.countrycodepicker;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.countrycodes.util.CountryUtils;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import javax.inject.Inject;

/**
 * Country field: shows the flag and name of the selected country; a tap opens the country dialog
 * (user number mode) and the chosen country becomes the selection.
 */
public class CountryCodePicker extends AppCompatTextView {

    @Inject
    PhoneNumberUtil phoneNumberUtil;

    private CountryCode selectedCountry;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor has no application component.
        if (!isInEditMode()) {
            WabiApplication.from(context).getComponent().injectCountryCodePicker(this);
        }
        setOnClickListener(v -> new CountryCodeDialog(getContext(), this::setSelectedCountry,
                CountryCodeDialog.Mode.USER_NUM).show());
    }

    /**
     * Null clears the selection.
     */
    public void setSelectedCountry(@Nullable CountryCode countryCode) {
        selectedCountry = countryCode;
        setText(countryCode != null ? countryCode.getCountryName() : null);
        setCompoundDrawablesWithIntrinsicBounds(CountryUtils.getFlagResId(countryCode), 0, 0, 0);
    }

    /**
     * The ISO 3166 alpha-2 code of the selection, or null when none is selected.
     */
    @Nullable
    public String getSelectedCountryNameCode() {
        return selectedCountry != null ? selectedCountry.getIsoCode() : null;
    }
}
