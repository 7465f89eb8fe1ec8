/*
 * Single process-wide controller that the Kuaishou ad SDK queries before reading location, phone
 * state, OAID, MAC address, installed packages, storage or network state. Every query returns one
 * shared consent flag, set through setUserAgree.
 */
package com.belrivia.zykuaishouad;

import com.kwad.sdk.api.KsCustomController;

public class UserDataObtainController extends KsCustomController {

    /**
     * False by default, so every query is denied until setUserAgree(true) is called.
     */
    private boolean userAgree;

    private UserDataObtainController() {

    }

    public static UserDataObtainController getInstance(){
        return Holder.sInstance;
    }

    /**
     * The instance is created when Holder is first loaded, on the first getInstance call; class
     * initialization makes this happen once.
     */
    private static class Holder{
        private static final UserDataObtainController sInstance = new UserDataObtainController();
    }

    public void setUserAgree(boolean agree){
        userAgree = agree;
    }

    @Override
    public boolean canReadLocation() {
        return userAgree;
    }

    @Override
    public boolean canUsePhoneState() {
        return userAgree;
    }

    @Override
    public boolean canUseOaid() {
        return userAgree;
    }

    @Override
    public boolean canUseMacAddress() {
        return userAgree;
    }

    @Override
    public boolean canReadInstalledPackages() {
        return userAgree;
    }

    @Override
    public boolean canUseStoragePermission() {
        return userAgree;
    }

    @Override
    public boolean canUseNetworkState() {
        return userAgree;
    }
}
