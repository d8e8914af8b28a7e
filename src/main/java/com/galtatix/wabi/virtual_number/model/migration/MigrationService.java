package com.galtatix.wabi.virtual_number.model.migration;

import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.UpgradeAppBusEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.UserDataRetrievedBusEvent;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.util.Product;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Runs version-based migration steps when an UpgradeAppBusEvent arrives.
 */
public class MigrationService {

    private final WabiService wabiService;

    public MigrationService(WabiService wabiService) {
        this.wabiService = wabiService;

        subscribeToUpgradeEvents();
    }

    private void subscribeToUpgradeEvents() {
        // The subscription is never disposed, so it stays active for the bus's lifetime. The
        // event is handled at once, on the launch's own thread, so that a logout lands before the
        // launch's screens load the user (a fetch under way would store it again).
        RxBus.getBus()
             .ofType(UpgradeAppBusEvent.class)
             .subscribe(event -> {
                 Timber.d("Received App upgrade event");

                 onAppUpgraded(event.getOldVersionCode(), event.getNewVersionCode());
             }, Timber::e);
    }

    public void onAppUpgraded(int oldVersionCode, int newVersionCode) {
        // Only an upgrade that crosses 16600 logs out. For example, 16500→16800 logs out, but
        // 16600→16800 does not.
        if (oldVersionCode < 16600 && newVersionCode >= 16600) {
            wabiService.logout();
        }

        // Old codes 15701–15800 do not qualify, and the new code must exceed 15800. Example:
        // 15500→16800 qualifies.
        if (Product.isWhatsApp()
                && oldVersionCode <= 15700
                && newVersionCode > 15800) {

            // Waits for the first UserDataRetrievedBusEvent only, so the token is sent at most
            // once per upgrade.
            RxBus.getBus()
                    .ofType(UserDataRetrievedBusEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .firstElement()
                    .subscribe(event ->
                            wabiService.registerFcmToken()
                                    .subscribe(() -> Timber.d("Successfully sent push token"),
                                            e -> Timber.e(e, "failed to send push token"))
                            , Timber::e);
        }
    }
}
