/*
 * Supplies the token-change listener on each get(). It resolves a WabiService from its provider
 * and hands it to WabiApiModule.providesTokenChangedListener, which returns that same service as
 * the listener. The static method that plays the proxy role here shares the module method's name.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import com.galtatix.wabi.virtual_number.fcm.handler.IFCMTokenChangedListener;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for WabiApiModule.providesTokenChangedListener(); each get() calls the module method again.
 */
public final class WabiApiModule_ProvidesTokenChangedListenerFactory implements Factory<IFCMTokenChangedListener> {
  private final WabiApiModule module;

  /**
   * Resolved on every get(); the listener handed out is exactly the object this provider returns.
   */
  private final Provider<WabiService> wabiServiceProvider;

  public WabiApiModule_ProvidesTokenChangedListenerFactory(WabiApiModule module, Provider<WabiService> wabiServiceProvider) {
    this.module = module;
    this.wabiServiceProvider = wabiServiceProvider;
  }

  @Override
  public IFCMTokenChangedListener get() {
    return provideInstance(module, wabiServiceProvider);
  }

  public static IFCMTokenChangedListener provideInstance(WabiApiModule module, Provider<WabiService> wabiServiceProvider) {
    // The WabiService is fetched first and then passed to the static helper, not to the module
    // method directly.
    return providesTokenChangedListener(module, wabiServiceProvider.get());
  }

  public static WabiApiModule_ProvidesTokenChangedListenerFactory create(WabiApiModule module, Provider<WabiService> wabiServiceProvider) {
    return new WabiApiModule_ProvidesTokenChangedListenerFactory(module, wabiServiceProvider);
  }

  public static IFCMTokenChangedListener providesTokenChangedListener(WabiApiModule instance, WabiService wabiService) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesTokenChangedListener(wabiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
