/*
 * Wraps a FastAdapter so a sticky-header decoration can use it. The item, view-holder and attach
 * calls it overrides are forwarded to the wrapped adapter, and the header callbacks that
 * StickyRecyclerHeadersAdapter requires are left to subclasses. setFastAdapter has to run before
 * the RecyclerView uses this wrapper: the delegating methods dereference fastAdapter without a
 * null check, and observers registered earlier are not forwarded.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public abstract class StickyHeaderAdapter<Item extends IItem>
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter {

  /**
   * Set through setFastAdapter, which takes a raw FastAdapter and returns this for chaining.
   */
  private FastAdapter<Item> fastAdapter;

  public StickyHeaderAdapter<Item> setFastAdapter(FastAdapter fastAdapter) {
    this.fastAdapter = fastAdapter;
    return this;
  }

  /**
   * Registering the observer on both adapters lets changes announced by the wrapped FastAdapter,
   * such as inserts or removals, reach observers of this wrapper. The null check only skips the
   * forwarding.
   */
  @Override
  public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    super.registerAdapterDataObserver(observer);
    if (fastAdapter != null) {
      fastAdapter.registerAdapterDataObserver(observer);
    }
  }

  @Override
  public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    super.unregisterAdapterDataObserver(observer);
    if (fastAdapter != null) {
      fastAdapter.unregisterAdapterDataObserver(observer);
    }
  }

  @Override
  public int getItemViewType(int position) {
    return fastAdapter.getItemViewType(position);
  }

  @Override
  public long getItemId(int position) {
    return fastAdapter.getItemId(position);
  }

  public FastAdapter<Item> getFastAdapter() {
    return fastAdapter;
  }

  @Override
  public int getItemCount() {
    return fastAdapter.getItemCount();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return fastAdapter.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    fastAdapter.onBindViewHolder(holder, position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
    fastAdapter.onBindViewHolder(holder, position, payloads);
  }

  /**
   * Forwards the flag to the wrapped adapter, which supplies the ids that getItemId returns.
   */
  @Override
  public void setHasStableIds(boolean hasStableIds) {
    fastAdapter.setHasStableIds(hasStableIds);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    fastAdapter.onViewRecycled(holder);
  }

  @Override
  public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    return fastAdapter.onFailedToRecycleView(holder);
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    fastAdapter.onViewDetachedFromWindow(holder);
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    fastAdapter.onViewAttachedToWindow(holder);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    fastAdapter.onAttachedToRecyclerView(recyclerView);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    fastAdapter.onDetachedFromRecyclerView(recyclerView);
  }
}
