/*
 * Describes one row of the country picker built from a CountryCode, with an optional popular
 * marker. bindView writes the country name, formatted dial code and flag into the holder and shows
 * or hides the marker. The adapter reads getCountryCode when the row is tapped.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.countrycodes.model.CountryCode;
import com.galtatix.wabi.virtual_number.countrycodes.util.CountryUtils;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class CountryCodeItem extends AbstractItem<CountryCodeItem, CountryCodeItem.ViewHolder> {

  private final CountryCode countryCode;
  /**
   * Defaults to false; setPopular changes it and returns this, so it can be chained after the
   * constructor.
   */
  private boolean popular;

  public CountryCodeItem(CountryCode countryCode) {
    this.countryCode = countryCode;
  }

  public CountryCodeItem setPopular(boolean popular) {
    this.popular = popular;
    return this;
  }

  @Override
  public CountryCodeItem.ViewHolder getViewHolder(View v) {
    return new ViewHolder(v);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void bindView(ViewHolder holder, List<Object> payloads) {
    super.bindView(holder, payloads);
    String countryName = countryCode.getCountryName();
    holder.country_name.setText(countryName);

    String countryCodePrefix = countryCode.getFormattedDialCode();
    holder.country_code_prefix.setText(countryCodePrefix);

    holder.country_flag.setImageResource(CountryUtils.getFlagResId(countryCode));

    // GONE removes the marker's space on rows that are not popular. Setting the visibility on
    // every bind also resets a reused holder that showed a popular country.
    holder.popular_indicator.setVisibility(popular ? View.VISIBLE : View.GONE);
  }

  public CountryCode getCountryCode() {
    return countryCode;
  }

  @Override
  public int getType() {
    return 0;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.list_item_country_code;
  }

  protected static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.country_code_prefix)
    TextView country_code_prefix;

    @BindView(R.id.country_name)
    TextView country_name;

    @BindView(R.id.country_flag)
    ImageView country_flag;

    @BindView(R.id.popular_indicator)
    TextView popular_indicator;

    public ViewHolder(View view) {
      super(view);
      // Fills the annotated fields through CountryCodeItem$ViewHolder_ViewBinding.
      ButterKnife.bind(this, view);
    }
  }
}
