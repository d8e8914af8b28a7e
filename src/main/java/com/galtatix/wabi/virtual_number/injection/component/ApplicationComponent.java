/*
 * Declares the Dagger component contract for the application-wide object graph, with one inject
 * method per activity, fragment, service, view or helper that receives fields from it. A caller
 * passes itself in, and the implementation writes shared instances into that object's injectable
 * fields. A method exists even for types with nothing to inject, in which case the call does
 * nothing. DaggerApplicationComponent implements this interface and is obtained through its
 * Builder.
 */
package com.galtatix.wabi.virtual_number.injection.component;

import com.galtatix.wabi.virtual_number.activities.AboutActivity;
import com.galtatix.wabi.virtual_number.activities.AccountActivity;
import com.galtatix.wabi.virtual_number.activities.AddressInputActivity;
import com.galtatix.wabi.virtual_number.activities.ArchivedContactRequestsActivity;
import com.galtatix.wabi.virtual_number.activities.ChosenNumberActivity;
import com.galtatix.wabi.virtual_number.activities.LoginHelperActivity;
import com.galtatix.wabi.virtual_number.activities.MainActivity;
import com.galtatix.wabi.virtual_number.activities.NewVersionActivity;
import com.galtatix.wabi.virtual_number.activities.PaymentMethodActivity;
import com.galtatix.wabi.virtual_number.activities.SearchVirtualPhoneActivity;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper;
import com.galtatix.wabi.virtual_number.components.countrycodepicker.CountryCodePicker;
import com.galtatix.wabi.virtual_number.fcm.firebase.WBFirebaseInstanceIdService;
import com.galtatix.wabi.virtual_number.fcm.firebase.WBFirebaseMessagingService;
import com.galtatix.wabi.virtual_number.fragments.AccountFragment;
import com.galtatix.wabi.virtual_number.fragments.ArchivedContactRequestsFragment;
import com.galtatix.wabi.virtual_number.fragments.InboxContactRequestsFragment;
import com.galtatix.wabi.virtual_number.fragments.dialog.WACodeDidntWorkDialogFragment;
import com.galtatix.wabi.virtual_number.services.WorkerService;

public interface ApplicationComponent {

  void injectMainActivity(MainActivity activity);

  void injectSearchVirtualPhoneActivity(SearchVirtualPhoneActivity activity);

  void injectChosenNumberActivity(ChosenNumberActivity activity);

  /**
   * The implementation hands each service passed here a token listener obtained at call time
   * instead of a cached provider instance.
   */
  void injectWBFirebaseInstanceIdService(WBFirebaseInstanceIdService service);

  void injectAddressInputActivity(AddressInputActivity activity);

  void injectPaymentMethodActivity(PaymentMethodActivity activity);

  void injectAccountActivity(AccountActivity activity);

  void injectWBFirebaseMessagingService(WBFirebaseMessagingService service);

  void injectCountryCodePicker(CountryCodePicker countryCodePicker);

  void injectAccountFragment(AccountFragment fragment);

  /**
   * This fragment and the archived one both receive fields declared on their common
   * ContactRequestsFragment type, as well as their own fields.
   */
  void injectInboxContactRequestsFragment(InboxContactRequestsFragment inboxContactRequestsFragment);

  void injectWorkerService(WorkerService workerService);

  void injectArchivedContactRequestsFragment(
      ArchivedContactRequestsFragment archivedContactRequestsFragment);

  void injectAboutActivity(AboutActivity activity);

  /**
   * Writes the WabiService singleton into the dialog, the same instance that every other screen
   * receives.
   */
  void injectWACodeDidntWorkDialogFragment(WACodeDidntWorkDialogFragment waCodeDidntWorkDialogFragment);

  /**
   * A plain helper object can be injected the same way as a UI class, provided it is passed in
   * before its prefs field is read.
   */
  void injectAnalyticsHelper(AnalyticsHelper analyticsHelper);

  void injectNewVersionActivity(NewVersionActivity newVersionActivity);

  void injectArchivedContactRequestsActivity(ArchivedContactRequestsActivity archivedContactRequestsActivity);

  void injectLoginHelperActivity(LoginHelperActivity loginHelperActivity);
}
