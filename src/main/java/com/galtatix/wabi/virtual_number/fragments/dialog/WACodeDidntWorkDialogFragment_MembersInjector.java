/*
 * Assigns a WabiService to the service field of a WACodeDidntWorkDialogFragment and does nothing
 * else.
 */
package com.galtatix.wabi.virtual_number.fragments.dialog;

import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;

public final class WACodeDidntWorkDialogFragment_MembersInjector {
	public static void injectService(WACodeDidntWorkDialogFragment instance, WabiService service) {
		instance.service = service;
	}
}
