/*
 * Dagger factory that builds MigrationService from a WabiService provider.
 */
package com.galtatix.wabi.virtual_number.model.migration;

import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrationService_Factory implements Factory<MigrationService> {

  private final Provider<WabiService> wabiServiceProvider;


  public MigrationService_Factory(Provider<WabiService> wabiServiceProvider) {

    this.wabiServiceProvider = wabiServiceProvider;
  }


  @Override
  public MigrationService get() {
    return provideInstance(wabiServiceProvider);
  }

  public static MigrationService provideInstance(Provider<WabiService> wabiServiceProvider) {
        // Constructing a MigrationService adds a lasting RxBus subscription, so each get() or
        // provideInstance call adds one more handler that reacts to every later
        // UpgradeAppBusEvent.
        return new MigrationService(wabiServiceProvider.get());
  }

  public static MigrationService_Factory create(Provider<WabiService> wabiServiceProvider) {
    return new MigrationService_Factory(wabiServiceProvider);
  }

}
