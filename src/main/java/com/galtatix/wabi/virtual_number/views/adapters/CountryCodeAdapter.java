/*
 * Shows the rows it is given and reports the CountryCode of a tapped row to the listener. The
 * caller builds the items, so any popular marker is already set on them before set() stores the
 * list.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.List;

public class CountryCodeAdapter extends FastItemAdapter<CountryCodeItem> {

  private final OnItemCountrySelectListener countrySelectListener;

  public CountryCodeAdapter(List<CountryCodeItem> countryCodeItems,
                            OnItemCountrySelectListener countrySelectListener) {

    this.countrySelectListener = countrySelectListener;

    // Returning true marks the tap as handled; with a null listener taps are consumed silently.
    withOnClickListener((view, adapter, item, position) -> {
      if (countrySelectListener != null) {
        countrySelectListener.onCountrySelected(item.getCountryCode());
      }
      return true;
    });

    set(countryCodeItems);
  }

  public interface OnItemCountrySelectListener {
    void onCountrySelected(CountryCode countryCode);
  }
}
