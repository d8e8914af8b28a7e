/*
 * A dialog that lists area codes in a RecyclerView, filters them as the user types and reports the
 * pick to a listener. onCreate inflates the layout, binds the views and builds the adapter. Each
 * text change re-runs the adapter's filter predicate, and the filter listener switches between the
 * list and a no-results label. Picking a code calls onAreaCodeSelected, while picking the "any"
 * row calls onDialogCancelled. Both paths then hide the keyboard and dismiss the dialog.
 */
package com.galtatix.wabi.virtual_number.components.areacodepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import com.galtatix.clearableedittext.ClearableEditText;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCode;
import com.galtatix.wabi.virtual_number.util.CollectionUtils;
import com.galtatix.wabi.virtual_number.views.adapters.AreaCodeAdapter;
import com.galtatix.wabi.virtual_number.views.adapters.AreaCodeItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ItemFilterListener;

import java.util.List;
import java.util.Locale;

public class AreaCodeDialog extends Dialog implements TextWatcher
{

    @BindView(R.id.search_area_code_txt)
    ClearableEditText search_area_code_txt;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.rv_items)
    RecyclerView rv_items;
    @BindView(R.id.no_results)
    TextView no_results;

    /**
     * Assigned in setupAdapter, so it is null until onCreate has run.
     */
    private InputMethodManager inputMethodManager;
    /**
     * May be null; both selection callbacks check for null before using it.
     */
    private final OnAreaCodeSelectedListener listener;
    private final List<AreaCode> areaCodes;
    /**
     * Passed unchanged to AreaCodeAdapter, which decides what it affects.
     */
    private final boolean showAllCodes;

    /**
     * Only stores its arguments; views and the adapter are built later, in onCreate.
     */
    public AreaCodeDialog(Context context, boolean showAllCodes, OnAreaCodeSelectedListener listener, List<AreaCode> areaCodes)
    {
        super(context);
        this.showAllCodes = showAllCodes;
        this.listener = listener;
        this.areaCodes = areaCodes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_area_code);
        // Binding must happen before setupAdapter, because that method uses the bound views.
        ButterKnife.bind(this);
        setupAdapter();
    }

    private void setupAdapter()
    {
        // With no item animator, each filter result replaces the list without change animations.
        rv_items.setItemAnimator(null);
        rv_items.setHasFixedSize(true);
        rv_items.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rv_items.setLayoutManager(new LinearLayoutManager(getContext()));
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        AreaCodeAdapter adapter = new AreaCodeAdapter(areaCodes, showAllCodes, new AreaCodeAdapter.OnItemAreaCodeSelectListener()
        {
            @Override
            public void onAreaCodeSelected(AreaCode areaCode)
            {
                if (listener != null)
                {
                    listener.onAreaCodeSelected(areaCode);
                }
                // Hides the keyboard using the search field's window token before dismissing, so
                // the keyboard does not stay open after the dialog closes.
                inputMethodManager.hideSoftInputFromWindow(search_area_code_txt.getWindowToken(), 0);
                dismiss();
            }

            // The "any" row is reported through onDialogCancelled rather than onAreaCodeSelected,
            // so listeners handle it the same way as a cancel.
            @Override
            public void onAnyAreaCodeSelected()
            {
                if (listener != null)
                {
                    listener.onDialogCancelled();
                }
                inputMethodManager.hideSoftInputFromWindow(search_area_code_txt.getWindowToken(), 0);
                dismiss();
            }
        });
        // A null constraint keeps every item. Otherwise plus signs are stripped and an item passes
        // if the query is a substring of its region, city, region code or prefix, skipping null
        // fields. For example, "+21" becomes "21" and matches any code whose prefix contains "21".
        adapter.getItemFilter().withFilterPredicate((item, constraint) ->
        {
            if (constraint == null)
                return true;
            // Lowercasing with Locale.US keeps matching independent of the device language, for
            // example Turkish dotted and dotless i.
            String lowercaseName = constraint.toString().replaceAll("\\+", "").toLowerCase(Locale.US);
            // The "any" row is matched against the localized "any" string, so typing part of that
            // word keeps it visible.
            if (item.isAny())
            {
                return getContext().getString(R.string.any).toLowerCase(Locale.US).contains(lowercaseName);
            }
            AreaCode code = item.getAreaCode();
            return (code.getRegion() != null && code.getRegion().toLowerCase(Locale.US).contains(lowercaseName)) ||
                    (code.getCity() != null && code.getCity().toLowerCase(Locale.US).contains(lowercaseName)) ||
                    (code.getRegionCode() != null && code.getRegionCode().toLowerCase(Locale.US).contains(lowercaseName)) ||
                    code.getCodePrefix().toLowerCase(Locale.US).contains(lowercaseName);
        });

        // No-arg Handler binds to the thread running setupAdapter, the UI thread, so the
        // visibility changes below are posted there.
        Handler handler = new Handler();
        adapter.getItemFilter().withItemFilterListener(new ItemFilterListener<AreaCodeItem>()
        {
            @Override
            public void itemsFiltered(@Nullable CharSequence constraint, @Nullable List<AreaCodeItem> results)
            {
                handler.post(() ->
                {
                    // Update the no results text
                    boolean isEmpty = CollectionUtils.isEmpty(results);
                    // When no item passes, the label shows and the list hides. INVISIBLE rather
                    // than GONE keeps both views' space in the layout.
                    no_results.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
                    rv_items.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
                });
            }

            // Clearing the filter always brings back the list and hides the label.
            @Override
            public void onReset()
            {
                handler.post(() ->
                {
                    no_results.setVisibility(View.INVISIBLE);
                    rv_items.setVisibility(View.VISIBLE);
                });
            }
        });
        rv_items.setAdapter(adapter);

        // Added last, after setAdapter, because afterTextChanged reads the adapter back from
        // rv_items.
        search_area_code_txt.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // No implementation
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // No implementation
    }

    /**
     * Every edit re-filters the whole list with the full current text. The cast requires the
     * adapter set in setupAdapter to be a FastItemAdapter.
     */
    @Override
    public void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        ((FastItemAdapter) rv_items.getAdapter()).getItemFilter().filter(s);
    }

    /**
     * The dialog calls exactly one of these per pick, before hiding the keyboard and dismissing.
     */
    public interface OnAreaCodeSelectedListener
    {
        void onAreaCodeSelected(AreaCode areaCode);

        void onDialogCancelled();
    }
}
