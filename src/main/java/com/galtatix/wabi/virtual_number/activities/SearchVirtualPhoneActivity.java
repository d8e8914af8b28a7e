/*
 * Lets the user pick a country and, if that country's search parameters restrict by area code, an
 * area code too; it then asks wabiService for virtual numbers and lists the offers. Tapping an
 * offer sends an analytics event and opens VirtualPhoneOfferActivity with that offer and
 * lastLocality. onCountrySelected drives the flow: it either searches at once or goes through
 * onAreaCodeSelected or onDialogCancelled, and both of those call searchNumbers with
 * lastSelectedCountryCode. Each search cancels the one before through searchDisposable and clears
 * the list. Icepick keeps both country and locality when the activity is recreated.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.base.BaseActivity;
import com.galtatix.wabi.virtual_number.activities.util.ErrorHandlers;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsDataUtil;
import com.galtatix.wabi.virtual_number.components.areacodepicker.AreaCodeDialog;
import com.galtatix.wabi.virtual_number.components.countrycodepicker.CountryCodeDialog;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.countrycodes.util.CountryUtils;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.location.GooglePlaces;
import com.galtatix.wabi.virtual_number.model.virtualphone.CountrySearchParams;
import com.galtatix.wabi.virtual_number.model.virtualphone.Locality;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCode;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCodesHelper;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.util.CollectionUtils;
import com.galtatix.wabi.virtual_number.util.DialogFactory;
import com.galtatix.wabi.virtual_number.util.parcel.ParcelerIcePickBundler;
import com.galtatix.wabi.virtual_number.views.adapters.PhoneNumberItem;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class SearchVirtualPhoneActivity extends BaseActivity
        implements AreaCodeDialog.OnAreaCodeSelectedListener, CountryCodeDialog.OnCountryCodeSelectedListener
{

    @BindView(R.id.country_select_container)
    ViewGroup country_select_container;
    @BindView(R.id.country_flag)
    ImageView country_selected_flag;
    @BindView(R.id.country_selected_text)
    TextView country_selected_text;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.virtual_phones_list)
    RecyclerView virtual_phones_list;

    @BindView(R.id.area_code_label)
    TextView area_code_label;
    @BindView(R.id.area_code_select_container)
    LinearLayout area_code_select_container;
    @BindView(R.id.area_code_selected_text)
    TextView area_code_selected_text;

    @BindView(R.id.grid_container)
    ViewGroup grid_container;
    @BindView(R.id.top_container)
    ViewGroup top_container;
    @BindView(R.id.results_message)
    TextView results_message;

    /**
     * Assigned only in the area-code branch of onCountrySelected. onAreaCodeSelected,
     * onDialogCancelled, onAreaCodeSelectClicked and fetchAreaCodesAndSelectFirst all dereference
     * it, so each relies on that branch having run first.
     */
    @State(ParcelerIcePickBundler.class) CountryCode lastSelectedCountryCode;
    /**
     * Passed on unchanged to the offer screen when a number is tapped.
     */
    @State(ParcelerIcePickBundler.class) Locality lastLocality;

    @Inject WabiService wabiService;
    @Inject GooglePlaces googlePlaces;
    @Inject AreaCodesHelper areaCodesHelper;

    /**
     * Holds the search in flight so that the next searchNumbers call can dispose it before it
     * starts a new one.
     */
    private Disposable searchDisposable;
    /**
     * Tracks only the automatic first-area-code lookup; the lookup started from
     * onAreaCodeSelectClicked is not kept here.
     */
    private Disposable areaCodesDisposable;

    @Override protected void setupComponent(ApplicationComponent component)
    {
        // Fills the three @Inject fields through the application component.
        component.injectSearchVirtualPhoneActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_virtual_phone);
        ButterKnife.bind(this);

        virtual_phones_list.setItemAnimator(null); // No animations on item changes
        virtual_phones_list.setHasFixedSize(true);
        virtual_phones_list.setLayoutManager(new LinearLayoutManager(this));
        // Only this method creates the adapter; later methods get it back from the RecyclerView
        // through an unchecked cast to FastItemAdapter.
        FastItemAdapter<PhoneNumberItem> adapter = new FastItemAdapter<>();
        adapter.withOnClickListener(new OnClickListener<PhoneNumberItem>()
        {
            @Override public boolean onClick(View v, IAdapter<PhoneNumberItem> adapter, PhoneNumberItem item, int position)
            {
                OffersItem offersItem = item.getOffersItem();
                Map<String, String> eventProperties = AnalyticsDataUtil.buildOfferItemParams(offersItem);
                // The map that buildOfferItemParams returns must be mutable, because the user
                // parameters are added into it.
                eventProperties.putAll(AnalyticsDataUtil.buildUserParams(wabiService.getCurrentUser(), false));
                trackScopedEvent("number_selected", eventProperties);

                startActivity(Henson.with(SearchVirtualPhoneActivity.this)
                        .gotoVirtualPhoneOfferActivity()
                        .offersItem(offersItem)
                        .locality(lastLocality)
                        .build());
                // Returning true reports the click as handled.
                return true;
            }
        });
        virtual_phones_list.setAdapter(adapter);
    }


    @Override public void onCountrySelected(CountryCode countryCode)
    {
        FastItemAdapter<PhoneNumberItem> adapter = (FastItemAdapter) virtual_phones_list.getAdapter();
        // The list is cleared here as well, so offers for the previous country disappear even
        // while the search waits for the area-code lookup.
        adapter.clear();
        // Area codes still loading for the country chosen before would search that country.
        if (areaCodesDisposable != null) areaCodesDisposable.dispose();

        country_selected_text.setText(countryCode.getFormattedDialCode());
        country_selected_text.setTypeface(null, Typeface.BOLD);
        country_selected_flag.setVisibility(View.VISIBLE);
        country_selected_flag.setImageResource(CountryUtils.getFlagResId(countryCode));


        // The country's ISO code decides the restriction. Only an AREA_CODE parameter shows the
        // area-code picker; an absent or different parameter hides it and searches the whole
        // country with no area code.
        CountrySearchParams countryRestrictionParams = CountrySearchParams.forCountry(countryCode.getIsoCode());
        Optional<CountrySearchParams.SearchParameter> restrictParameter = countryRestrictionParams.getRestrictParameter();
        // Animates the picker appearing or disappearing because of the visibility changes below.
        TransitionManager.beginDelayedTransition(top_container);

        if (restrictParameter.isPresent() && restrictParameter.get().equals(CountrySearchParams.SearchParameter.AREA_CODE))
        {
            area_code_select_container.setVisibility(View.VISIBLE);
            area_code_label.setVisibility(View.VISIBLE);
            area_code_selected_text.setText(R.string.select);
            area_code_selected_text.setTypeface(null, Typeface.NORMAL);
            lastSelectedCountryCode = countryCode;

            // If any area code is allowed, the label defaults to "any" and the search starts at
            // once; otherwise the first area code from the helper is picked automatically.
            if (countryRestrictionParams.allowsAnyAreaCode()) onDialogCancelled(); // will call searchNumbers internally
            else fetchAreaCodesAndSelectFirst();
        } else
        {
            area_code_select_container.setVisibility(View.GONE);
            area_code_label.setVisibility(View.GONE);

            searchNumbers(countryCode, null);
        }
    }

    private void fetchAreaCodesAndSelectFirst()
    {
        // Results are observed on the main thread because the callback updates views, and
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        areaCodesDisposable = areaCodesHelper.getAreaCodes(lastSelectedCountryCode.getIsoCode())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(areaCodes -> onAreaCodeSelected(areaCodes.get(0)), error -> {
                    Timber.e(error);
                    DialogFactory.createErrorDialog(this).show();
                });
    }

    @Override public void onAreaCodeSelected(AreaCode areaCode)
    {
        // The prefix goes in brackets, followed by two spaces and the description; for example,
        // prefix 555 with description Central shows "(555)  Central".
        area_code_selected_text.setText(String.format("(%s)  %s", areaCode.getCodePrefix(), areaCode.getDescription(false)));
        area_code_selected_text.setTypeface(null, Typeface.BOLD);
        searchNumbers(lastSelectedCountryCode, areaCode);
    }

    @Override public void onDialogCancelled()
    {
        // Cancelling the picker means searching with no area code, which the "any" label shows.
        area_code_selected_text.setText(R.string.any);
        area_code_selected_text.setTypeface(null, Typeface.BOLD);
        searchNumbers(lastSelectedCountryCode, null);
    }

    @OnClick(R.id.area_code_select_container)
    public void onAreaCodeSelectClicked()
    {
        // The area-code list is fetched every time the picker is opened, and the dialog is only
        // built once the list arrives, with allowsAnyAreaCode recomputed for the current country.
        areaCodesHelper.getAreaCodes(lastSelectedCountryCode.getIsoCode())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(areaCodes -> {
                    CountrySearchParams countryRestrictionParams = CountrySearchParams.forCountry(lastSelectedCountryCode.getIsoCode());
                    AreaCodeDialog dialog = new AreaCodeDialog(getContext(), countryRestrictionParams.allowsAnyAreaCode(), this, areaCodes);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.show();
                }, error -> {
                    Timber.e(error);
                    DialogFactory.createErrorDialog(this).show();
                });
    }

    @OnClick(R.id.country_select_container)
    public void onCountrySelectClicked()
    {
        CountryCodeDialog dialog = new CountryCodeDialog(getContext(), this, CountryCodeDialog.Mode.VIRTUAL_NUM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    private void searchNumbers(CountryCode countryCode, @Nullable AreaCode areaCode)
    {
        // Disposing the earlier search stops its results from being added after the list is
        // cleared below.
        if (searchDisposable != null && !searchDisposable.isDisposed())
        {
            searchDisposable.dispose();
        }

        // With no area code, null goes both into the analytics properties and into the search
        // request.
        String areaCodeNumber = areaCode != null ? areaCode.getCodePrefix() : null;
        Map<String, String> eventProperties = CollectionUtils.toHashMap("country", countryCode.getIsoCode()
                , "area_code", areaCodeNumber);
        eventProperties.putAll(AnalyticsDataUtil.buildUserParams(wabiService.getCurrentUser(), false));
        // The stored counter is read, incremented and written back before the event is sent. For
        // example, a stored 4 reports search_num 5 and stores 5. The count includes searches that
        // are later disposed.
        Integer searchNum = getPrefs().getAppPrefs().searchCount().get() + 1;
        eventProperties.put("search_num", searchNum.toString());
        getPrefs().getAppPrefs().searchCount().set(searchNum);
        trackScopedEvent("search_numbers", eventProperties);

        // Clearing here covers the paths that do not pass through onCountrySelected, such as
        // picking an area code.
        FastItemAdapter<PhoneNumberItem> adapter = (FastItemAdapter) virtual_phones_list.getAdapter();
        adapter.clear();

        searchDisposable = wabiService.searchVirtualPhones(countryCode.getIsoCode(), areaCodeNumber)
                .doOnSubscribe(disposable -> {
                    country_select_container.setClickable(false);

                    progress_bar.setVisibility(View.VISIBLE);
                    results_message.setVisibility(View.GONE);
                })
                .doFinally(() -> {
                    progress_bar.setVisibility(View.GONE);
                    country_select_container.setClickable(true);
                })
                .toObservable()
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    // Each offer becomes one PhoneNumberItem, in response order; when there are no
                    // offers, the no_results_phones message is shown instead.
                    List<PhoneNumberItem> list = Stream.of(response.getOffers())
                            .map(offersItem -> new PhoneNumberItem(SearchVirtualPhoneActivity.this, offersItem))
                            .collect(Collectors.toList());

                    adapter.add(list);
                    if(list.isEmpty()) {
                        results_message.setVisibility(View.VISIBLE);
                        results_message.setText(R.string.no_results_phones);
                    }
                }, new ErrorHandlers.NetworkCallErrorDialog(this)
                {
                    @Override public boolean handleError(Throwable throwable) throws Exception
                    {
                        // The parent handler runs before the inline error_occurred text is shown;
                        // setEventName attaches the request event name and the user parameters.
                        super.handleError(throwable);
                        results_message.setVisibility(View.VISIBLE);
                        results_message.setText(R.string.error_occurred);
                        return true;
                    }
                }.setEventName("search_numbers_request", AnalyticsDataUtil.buildUserParams(wabiService.getCurrentUser())));
    }

    @NonNull @Override public String getAnalyticsName()
    {
        return "search_number";
    }
}
