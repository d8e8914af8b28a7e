/*
 * A checked exception with no state of its own; each of its five constructors passes its message,
 * cause and flags unchanged to Exception.
 */
package com.galtatix.wabi.virtual_number.analytics;

public class DeveloperException extends Exception {
	public DeveloperException() {
	}

	public DeveloperException(String message) {
		super(message);
	}

	public DeveloperException(String message, Throwable cause) {
		super(message, cause);
	}

	public DeveloperException(Throwable cause) {
		super(cause);
	}

	public DeveloperException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
