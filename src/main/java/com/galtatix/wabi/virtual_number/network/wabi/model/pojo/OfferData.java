package com.galtatix.wabi.virtual_number.network.wabi.model.pojo;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * The terms a number is offered on: its price, and the free trial when the offer has one. Fields
 * stay package-private for OfferData$$Parcelable.
 */
@Parcel
public class OfferData implements Serializable {

    @SerializedName("price")
    OfferPrice price;

    @SerializedName("trial_terms")
    TrialTerms trialTerms;

    public OfferPrice getPrice() {
        return price;
    }

    /**
     * Wraps the offer's own instance, so a change made through it stays on the offer.
     */
    public Optional<TrialTerms> getTrialTerms() {
        return Optional.ofNullable(trialTerms);
    }

    /**
     * The prices of what an offer sells; for now only the number.
     */
    public static class OfferPrice implements Serializable {

        @SerializedName("number")
        private Price number;

        public Price getNumber() {
            return number;
        }

        @Override
        public String toString() {
            return "OfferPrice{number=" + number + '}';
        }
    }

    @Override
    public String toString() {
        return "OfferData{price=" + price + ", trialTerms=" + trialTerms + '}';
    }
}
