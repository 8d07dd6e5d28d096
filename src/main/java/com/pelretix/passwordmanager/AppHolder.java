package com.pelretix.passwordmanager;

/**
 * Synchronized access makes an App set on one thread visible to readers on another.
 */
class AppHolder {

    //
    //  Variables
    //
    private App app = null;

    //
    //  AppHolder Interface
    //
    synchronized App getApp() {
        return app;
    }

    //
    //  Set the app
    //
    synchronized void setApp(App app) {
        this.app = app;
    }

}

//
//  End of File
//
