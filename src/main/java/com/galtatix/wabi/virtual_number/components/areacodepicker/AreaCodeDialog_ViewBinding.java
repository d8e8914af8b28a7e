/*
 * Assigns AreaCodeDialog's four view fields from views found by id under the given root, and
 * clears them again on unbind. Each lookup throws an exception naming the field if the view is
 * missing or has the wrong type.
 */
package com.galtatix.wabi.virtual_number.components.areacodepicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtatix.clearableedittext.ClearableEditText;
import com.galtatix.wabi.virtual_number.R;

public class AreaCodeDialog_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private AreaCodeDialog target;

    @UiThread
    public AreaCodeDialog_ViewBinding(AreaCodeDialog target, View source)
    {
        this.target = target;

        target.search_area_code_txt = Utils.findRequiredViewAsType(source, R.id.search_area_code_txt, "field 'search_area_code_txt'", ClearableEditText.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
        target.no_results = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'no_results'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException because the first call cleared target. Clearing
     * the dialog's fields drops its references to the views.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        AreaCodeDialog target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.search_area_code_txt = null;
        target.progress = null;
        target.rv_items = null;
        target.no_results = null;
    }
}
