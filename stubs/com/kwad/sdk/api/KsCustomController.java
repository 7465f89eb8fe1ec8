package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's KsCustomController (not served): the SDK asks it before it
 * uses each kind of the user's data; by default it may.
 */
public abstract class KsCustomController {
	public boolean canReadLocation() {
		return true;
	}

	public boolean canUsePhoneState() {
		return true;
	}

	public boolean canUseOaid() {
		return true;
	}

	public boolean canUseMacAddress() {
		return true;
	}

	public boolean canReadInstalledPackages() {
		return true;
	}

	public boolean canUseStoragePermission() {
		return true;
	}

	public boolean canUseNetworkState() {
		return true;
	}
}
