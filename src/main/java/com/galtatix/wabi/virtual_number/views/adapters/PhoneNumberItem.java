/*
 * Renders one offered phone number as a row, with the country flag drawn beside the text. bindView
 * reads the offer's formatted number and country code, resolves the flag through CountryUtils, and
 * places it as the left drawable of the same text view. getOffersItem returns the offer the row
 * was built from.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.countrycodes.util.CountryUtils;
import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class PhoneNumberItem extends AbstractItem<PhoneNumberItem, PhoneNumberItem.ViewHolder> {

  private final Context context;
  private final OffersItem offersItem;


  public PhoneNumberItem(Context context, OffersItem offersItem) {
    this.context = context;
    this.offersItem = offersItem;
  }

  @Override
  public PhoneNumberItem.ViewHolder getViewHolder(View v) {
    return new ViewHolder(v);
  }

  public OffersItem getOffersItem() {
    return offersItem;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void bindView(ViewHolder holder, List<Object> payloads) {

    super.bindView(holder, payloads);

    holder.phone_number.setText(offersItem.getPhoneNumber().getFormattedNumber());

    // The country code is used as the id that findCountryCode looks up, in the same way
    // ContactRequestItem passes a region code.
    String countryIso = offersItem.getPhoneNumber().getCountryCode();
    CountryCode countryItem = CountryUtils.findCountryCode(context, countryIso);
    // Zeros for top, right and bottom mean no drawable on those sides. The flag is sized to its
    // intrinsic bounds and set again on each bind, so reused holders never keep an old flag.
    holder.phone_number.setCompoundDrawablesWithIntrinsicBounds(CountryUtils.getFlagResId(countryItem), 0, 0, 0);
  }

  @Override
  public int getType() {
    return 0;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.list_item_phone_number;
  }

  protected static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.phone_number)
    TextView phone_number;


    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
