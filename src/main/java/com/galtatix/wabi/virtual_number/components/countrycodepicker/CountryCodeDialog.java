/*
 * Shows a dialog listing the country codes available for the given mode, sorted by a per-mode sort
 * order, and lets the user narrow the list by typing a name or dial code. onCreate sets up the
 * window, inflates the layout and binds the views, then populateList builds the list, its adapter,
 * the search predicate and the empty-state handling. The dialog is itself the search box's
 * TextWatcher, and each edit is passed to the adapter's filter. A tap on a row reports the country
 * to the optional listener, hides the keyboard and closes the dialog.
 */
package com.galtatix.wabi.virtual_number.components.countrycodepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.galtatix.clearableedittext.ClearableEditText;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.countrycodes.util.CountryUtils;
import com.galtatix.wabi.virtual_number.model.virtualphone.CountriesMetadata;
import com.galtatix.wabi.virtual_number.util.CollectionUtils;
import com.galtatix.wabi.virtual_number.views.adapters.CountryCodeAdapter;
import com.galtatix.wabi.virtual_number.views.adapters.CountryCodeItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ItemFilterListener;

import java.util.Collections;
import java.util.List;

public class CountryCodeDialog extends Dialog implements TextWatcher {
    private final OnCountryCodeSelectedListener selectionListener;
    private final Mode mode;

    private InputMethodManager inputMethodManager;

    /**
     * Filled in by ButterKnife.bind in onCreate, and null before that call.
     */
    @BindView(R.id.search_country_txt) ClearableEditText search_country_txt;
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.rv_items) RecyclerView rv_items;
    @BindView(R.id.no_results) TextView no_results;

    public interface OnCountryCodeSelectedListener {
        void onCountrySelected(CountryCode countryCode);
    }

    public enum Mode {USER_NUM, VIRTUAL_NUM}

    /**
     * selectionListener may be null, since the click handler checks it before use.
     */
    public CountryCodeDialog(Context context, OnCountryCodeSelectedListener selectionListener, Mode mode) {
        super(context);
        this.selectionListener = selectionListener;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_country);
        // Must follow setContentView so the views exist, and precede populateList, which uses
        // every bound view.
        ButterKnife.bind(this);
        populateList();
    }

    private void populateList() {

        // With no item animator, rows change at once when the filter swaps the list contents.
        rv_items.setItemAnimator(null);
        rv_items.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.grey_lighter2)));
        rv_items.addItemDecoration(dividerItemDecoration);
        
        rv_items.setLayoutManager(linearLayoutManager);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only countries available in this mode are kept, and the popular flag is set only in
        // VIRTUAL_NUM mode, so it stays at its default otherwise.
        List<CountryCodeItem> countryCodes = Stream.of(CountryUtils.getCountries(getContext()))
                .filter(countryCode -> CountriesMetadata.isAvailable(countryCode, mode))
                .map(countryCode -> {
                    CountryCodeItem item = new CountryCodeItem(countryCode);
                    if (mode == Mode.VIRTUAL_NUM) {
                        item.setPopular(CountriesMetadata.isPopular(countryCode.getIsoCode()));
                    }
                    return item;
                })
                .collect(Collectors.toList());

        // Higher sort order comes first
        Collections.sort(countryCodes, (o1, o2) ->
                Integer.compare(CountriesMetadata.getSortOrder(o2.getCountryCode().getIsoCode(), mode),
                        CountriesMetadata.getSortOrder(o1.getCountryCode().getIsoCode(), mode)));

        // Notifies the listener first, then hides the keyboard while the search box's window token
        // is still valid, then closes.
        CountryCodeAdapter adapter = new CountryCodeAdapter(countryCodes, countryCode -> {
            if (selectionListener != null) {
                selectionListener.onCountrySelected(countryCode);
            }
            inputMethodManager.hideSoftInputFromWindow(search_country_txt.getWindowToken(), 0);

            dismiss();
        });

        // Match the keyword, without '+', against the country name or dial code
        adapter.getItemFilter().withFilterPredicate((item, keyword) -> {
            // A null keyword matches every item. For example, "+44" becomes "44" and matches any
            // country whose dial code contains "44".
            if (keyword == null) return true;
            keyword = keyword.toString().replaceAll("\\+", "").toLowerCase();
            CountryCode code = item.getCountryCode();
            return code.getCountryName().toLowerCase().contains(keyword) || code.getDialCode().toLowerCase().contains(keyword);
        });

        // Created on the thread running onCreate, so the posted visibility changes run there
        // instead of on the filter's callback thread.
        Handler handler = new Handler();

        adapter.getItemFilter().withItemFilterListener(new ItemFilterListener<CountryCodeItem>() {
            @Override
            public void itemsFiltered(@Nullable CharSequence keyword, @Nullable List<CountryCodeItem> results) {
                handler.post(() -> {
                    // Null or empty results show the no-results text and hide the list. Any match
                    // reverses this.
                    boolean sizeZero = CollectionUtils.isEmpty(results);
                    no_results.setVisibility(sizeZero ? View.VISIBLE:View.INVISIBLE);
                    rv_items.setVisibility(!sizeZero ? View.VISIBLE:View.INVISIBLE);
                });
            }

            @Override
            public void onReset() {
                // Clearing the filter always brings the list back and hides the no-results text.
                handler.post(() -> {
                    no_results.setVisibility(View.INVISIBLE);
                    rv_items.setVisibility(View.VISIBLE);
                });
            }
        });

        rv_items.setAdapter(adapter);

        // Registered last, so afterTextChanged always finds the adapter already set.
        search_country_txt.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // The cast requires the adapter set in populateList to be a FastItemAdapter, or it throws
        // ClassCastException.
        FastItemAdapter<CountryCodeItem> adapter = (FastItemAdapter<CountryCodeItem>)rv_items.getAdapter();
        adapter.getItemFilter().filter(keyword);
    }
}
