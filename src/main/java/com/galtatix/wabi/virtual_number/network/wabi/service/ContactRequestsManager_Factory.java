/*
 * Supplies ContactRequestsManager to Dagger: create stores the WabiService provider, and get
 * passes through the static provideInstance.
 */
package com.galtatix.wabi.virtual_number.network.wabi.service;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new ContactRequestsManager.
 */
public final class ContactRequestsManager_Factory implements Factory<ContactRequestsManager> {

  private final Provider<WabiService> wabiServiceProvider;


  public ContactRequestsManager_Factory(Provider<WabiService> wabiServiceProvider) {

    this.wabiServiceProvider = wabiServiceProvider;
  }


  @Override
  public ContactRequestsManager get() {
    return provideInstance(wabiServiceProvider);
  }

  public static ContactRequestsManager provideInstance(Provider<WabiService> wabiServiceProvider) {
        // The WabiService is fetched at every call, so each manager holds whatever instance the
        // provider returns at that moment.
        return new ContactRequestsManager(wabiServiceProvider.get());
  }

  public static ContactRequestsManager_Factory create(Provider<WabiService> wabiServiceProvider) {
    return new ContactRequestsManager_Factory(wabiServiceProvider);
  }

}
