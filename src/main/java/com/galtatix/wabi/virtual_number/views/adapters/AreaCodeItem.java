/*
 * Describes one row of the area-code list: either a real AreaCode or the single "any" choice made
 * by createAnyItem. bindView fills the row's prefix and region texts from the AreaCode, or shows a
 * blank prefix and the "any" string. The adapter reads isAny and getAreaCode when the row is
 * tapped.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCode;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class AreaCodeItem extends AbstractItem<AreaCodeItem, AreaCodeItem.ViewHolder> {

  private final AreaCode areaCode;
  /**
   * True only for the row built by createAnyItem; the public constructor sets false, so isAny
   * never unboxes null here.
   */
  private final Boolean any;

  public AreaCodeItem(AreaCode areaCode) {
    this.areaCode = areaCode;
    this.any = false;
  }

  private AreaCodeItem(Boolean any) {
    // The "any" row has no AreaCode, so getAreaCode returns null for it.
    this.areaCode = null;
    this.any = any;
  }

  public static AreaCodeItem createAnyItem() {
    return new AreaCodeItem(true);
  }

  @Override
  public AreaCodeItem.ViewHolder getViewHolder(View v) {
    return new ViewHolder(v);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void bindView(ViewHolder holder, List<Object> payloads) {
    super.bindView(holder, payloads);
    if (isAny()) {
      // Holders are reused across rows, so the prefix is cleared explicitly; otherwise a recycled
      // row would keep an earlier area code's prefix.
      holder.area_code_prefix.setText("");
      holder.area_region.setText(R.string.any);

    } else {
      holder.area_region.setText(areaCode.getDescription(true));
      holder.area_code_prefix.setText(areaCode.getCodePrefix());
    }
  }

  public AreaCode getAreaCode() {
    return areaCode;
  }

  public boolean isAny() {
    return any;
  }

  @Override
  public int getType() {
    // Fixed view type for this kind of row.
    return 0;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.list_item_area_code;
  }

  protected static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.area_code_prefix)
    TextView area_code_prefix;

    @BindView(R.id.area_region)
    TextView area_region;

    public ViewHolder(View view) {
      super(view);
      // Fills the annotated fields through the matching AreaCodeItem$ViewHolder_ViewBinding class.
      ButterKnife.bind(this, view);
    }
  }
}
