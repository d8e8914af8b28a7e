/*
 * Holds contact-request rows with stable ids, taken from each item's identifier, which comes from
 * the request id.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

public class ContactRequestsAdapter extends FastItemAdapter<ContactRequestItem> {

  public ContactRequestsAdapter() {
    setHasStableIds(true);
  }
}
