package com.sigmob.windad;

/** Stand-in for the Sigmob ad SDK's WindAdError (not served): a code and a message. */
public class WindAdError {
	private final int errorCode;
	private final String message;

	WindAdError(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}
}
