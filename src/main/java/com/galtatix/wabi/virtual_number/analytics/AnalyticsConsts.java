package com.galtatix.wabi.virtual_number.analytics;

/**
 * Fixed values sent with analytics events.
 */
public class AnalyticsConsts {

	/**
	 * How the user signed in, as sent in the "method" parameter.
	 */
	public enum LoginMethod {
		PHONE("phone");

		private final String value;

		LoginMethod(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
