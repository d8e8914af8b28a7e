/*
 * Builds the list of area-code rows and reports taps back to one listener. The constructor wires
 * the click handler, wraps each AreaCode in an AreaCodeItem, optionally puts a single "any" row in
 * front, and hands the finished list to the adapter with set(). The listener gets either the
 * tapped AreaCode or a separate "any" callback.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCode;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.List;

public class AreaCodeAdapter extends FastItemAdapter<AreaCodeItem> {

  private final OnItemAreaCodeSelectListener areaCodeSelectListener;

  public AreaCodeAdapter(List<AreaCode> areaCodeList, boolean showAny,
                         OnItemAreaCodeSelectListener areaCodeSelectListener) {

    this.areaCodeSelectListener = areaCodeSelectListener;

    // Returning true marks the tap as handled, so with a null listener taps are still consumed but
    // nothing is reported.
    withOnClickListener((view, adapter, item, position) -> {
      if (areaCodeSelectListener != null) {
        // The "any" row carries no AreaCode, so it is checked first; getAreaCode would return null
        // for it.
        if (item.isAny()) {
          areaCodeSelectListener.onAnyAreaCodeSelected();
        } else {
          areaCodeSelectListener.onAreaCodeSelected(item.getAreaCode());
        }
      }
      return true;
    });

    List<AreaCodeItem> areaCodeItems = Stream.of(areaCodeList)
        .map(areaCode -> new AreaCodeItem(areaCode))
        .collect(Collectors.toList());

    // Index 0 puts the "any" row on top, e.g. codes [A, B] become rows [any, A, B]; an empty list
    // with showAny gives a single "any" row.
    if (showAny) {
      areaCodeItems.add(0, AreaCodeItem.createAnyItem());
    }

    set(areaCodeItems);
  }

  public interface OnItemAreaCodeSelectListener {
    void onAreaCodeSelected(AreaCode areaCode);
    void onAnyAreaCodeSelected();
  }
}
