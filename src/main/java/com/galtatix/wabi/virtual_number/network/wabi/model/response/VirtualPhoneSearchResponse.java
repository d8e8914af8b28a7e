/*
 * Holds the list of offers that a search returns, plus the inherited status and error fields.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.response;

import com.galtatix.wabi.virtual_number.network.wabi.model.pojo.OffersItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VirtualPhoneSearchResponse extends WBBaseResponse implements Serializable {

    @SerializedName("offers")
    private List<OffersItem> offers;

    public List<OffersItem> getOffers() {
        return offers;
    }

    @Override
    public String toString() {
        // Only the offers are printed, under the label phone_numbers; the inherited fields are
        // left out.
        return "VirtualPhoneSearchResponse{" +
                "phone_numbers = '" + offers + '\'' +
                "}";
    }
}
