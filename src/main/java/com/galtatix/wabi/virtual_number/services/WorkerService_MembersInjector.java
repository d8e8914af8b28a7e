/*
 * Injects the WabiService dependency by assigning WorkerService's package-private field directly.
 */
package com.galtatix.wabi.virtual_number.services;

import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

public final class WorkerService_MembersInjector {
    public static void injectWabiService(WorkerService instance, WabiService wabiService) {
        instance.wabiService = wabiService;
    }
}
