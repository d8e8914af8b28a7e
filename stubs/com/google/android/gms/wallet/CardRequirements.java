// Stand-in for Google Pay's CardRequirements (play-services-wallet is not served).
package com.google.android.gms.wallet;

import java.util.Collection;

/**
 * Builds empty objects; added card networks are ignored.
 */
public final class CardRequirements {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder addAllowedCardNetworks(Collection<Integer> cardNetworks) {
            return this;
        }

        public CardRequirements build() {
            return new CardRequirements();
        }
    }
}
