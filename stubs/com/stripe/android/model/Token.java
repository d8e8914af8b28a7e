// Stand-in for the Stripe SDK's Token (billing is not rebuilt): a card token as Stripe's JSON
// gives it, e.g. the payment method token that Google Pay hands back.
package com.stripe.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Token extends StripeJsonModel {
    private final String id;
    private final Card card;

    private Token(String id, Card card) {
        this.id = id;
        this.card = card;
    }

    /**
     * Reads {@code {"id": ..., "card": {"brand": ..., "last4": ...}}}; null if the JSON is not a
     * card token.
     */
    public static Token fromString(String json) {
        try {
            JSONObject token = new JSONObject(json);
            JSONObject card = token.getJSONObject("card");
            return new Token(token.getString("id"), new Card(card.getString("brand"), card.getString("last4")));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public Card getCard() {
        return card;
    }
}
