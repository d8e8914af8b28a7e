// Stand-in for the Stripe SDK's StripeJsonModel (billing is not rebuilt): base of its models.
package com.stripe.android.model;

public abstract class StripeJsonModel {
}
