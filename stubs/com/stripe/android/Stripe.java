// Stand-in for the Stripe SDK's client (billing is not rebuilt): declines every card unless a
// test's own call to setAcceptsCards makes it accept.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.exception.CardException;
import com.stripe.android.exception.StripeException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;

import java.util.UUID;

public class Stripe {
    private static boolean acceptsCards;

    public Stripe(Context context) {
    }

    public Stripe(Context context, String publishableKey) {
    }

    /** Stand-in only, for tests: whether card sources are created (true) or declined (false). */
    public static void setAcceptsCards(boolean accept) {
        acceptsCards = accept;
    }

    /**
     * Blocking. Declined: throws CardException. Accepted: a card source with a new id and the
     * card's brand and last four digits.
     */
    public Source createSourceSynchronous(SourceParams params) throws StripeException {
        if (!acceptsCards) {
            throw new CardException("Your card was declined.");
        }
        Card card = params.getCard();
        return new Source("src_" + UUID.randomUUID().toString().replace("-", ""), card.getBrand(), card.getLast4());
    }
}
