/*
 * Writes each of MainActivity's three injected fields directly, one static method per field, with
 * no checks on the values. The fields must be non-private for this class to reach them.
 */
package com.galtatix.wabi.virtual_number.activities;

import com.galtatix.wabi.virtual_number.model.app_tracker.AppTracker;
import com.galtatix.wabi.virtual_number.model.migration.MigrationService;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

public final class MainActivity_MembersInjector {
  public static void injectWabiService(MainActivity instance, WabiService wabiService) {
    instance.wabiService = wabiService;
  }

  public static void injectAppTracker(MainActivity instance, AppTracker appTracker) {
    instance.appTracker = appTracker;
  }

  public static void injectMigrationService(MainActivity instance, MigrationService migrationService) {
    instance.migrationService = migrationService;
  }
}
