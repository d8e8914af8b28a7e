/*
 * Fast item adapter for VirtualNumItem rows, adding no behaviour.
 */
package com.galtatix.wabi.virtual_number.views.adapters;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

public class VirtualNumsAdapter extends FastItemAdapter<VirtualNumItem> {

}
