/*
 * Starts each intent builder from one context: with wraps the context in WithContextSetState, and
 * each goto method creates a new builder for its activity from that context. Several method names
 * differ from the activity they open. gotoSignInActivity opens LoginHelperActivity,
 * gotoVirtualPhoneOfferActivity opens ChosenNumberActivity, gotoGetVirtualNumber opens
 * SearchVirtualPhoneActivity and gotoAddressFormActivity opens AddressInputActivity.
 */
package com.galtatix.wabi.virtual_number.activities;

import android.content.Context;

/**
 * Entry point of the intent builders: Henson.with(context).gotoXxx()...build().
 */
public class Henson {
  /**
   * Private, so the class is reached only through the static with method.
   */
  private Henson() {
  }

  /**
   * Each call makes a new state that holds just this context.
   */
  public static WithContextSetState with(Context context) {
    return new WithContextSetState(context);
  }

  public static class WithContextSetState {
    /**
     * Shared by every builder made from this state. It is not checked for null here.
     */
    private Context context;

    /**
     * Private, so only Henson.with can create a state.
     */
    private WithContextSetState(Context context) {
      this.context = context;
    }

    public AboutActivity$$IntentBuilder gotoAbout() {
      return new AboutActivity$$IntentBuilder(context);
    }

    public AccountActivity$$IntentBuilder gotoAccount() {
      return new AccountActivity$$IntentBuilder(context);
    }

    public AddressInputActivity$$IntentBuilder gotoAddressFormActivity() {
      return new AddressInputActivity$$IntentBuilder(context);
    }

    public ArchivedContactRequestsActivity$$IntentBuilder gotoArchivedContactRequestsActivity() {
      return new ArchivedContactRequestsActivity$$IntentBuilder(context);
    }

    public ClickToChatActivity$$IntentBuilder gotoClickToChat() {
      return new ClickToChatActivity$$IntentBuilder(context);
    }

    public SearchVirtualPhoneActivity$$IntentBuilder gotoGetVirtualNumber() {
      return new SearchVirtualPhoneActivity$$IntentBuilder(context);
    }

    public GetWadActivity$$IntentBuilder gotoGetWad() {
      return new GetWadActivity$$IntentBuilder(context);
    }

    public MainActivity$$IntentBuilder gotoMainActivity() {
      return new MainActivity$$IntentBuilder(context);
    }

    public PaymentMethodActivity$$IntentBuilder gotoPaymentMethodActivity() {
      return new PaymentMethodActivity$$IntentBuilder(context);
    }

    public LoginHelperActivity$$IntentBuilder gotoSignInActivity() {
      return new LoginHelperActivity$$IntentBuilder(context);
    }

    public ChosenNumberActivity$$IntentBuilder gotoVirtualPhoneOfferActivity() {
      return new ChosenNumberActivity$$IntentBuilder(context);
    }

    public WACodeFeedbackActivity$$IntentBuilder gotoWaCodeFeedbackActivity() {
      return new WACodeFeedbackActivity$$IntentBuilder(context);
    }
  }
}
