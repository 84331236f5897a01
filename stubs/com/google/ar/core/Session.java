// Stand-in for ARCore (com.google.ar:core, not served): the device is reported as not supporting
// AR, so no session is ever created. See README "Stand-ins".
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;

public class Session {

    /**
     * Always throws: this device does not support AR.
     */
    public Session(Context context) throws UnavailableArcoreNotInstalledException,
            UnavailableApkTooOldException, UnavailableSdkTooOldException,
            UnavailableDeviceNotCompatibleException {
        throw new UnavailableDeviceNotCompatibleException();
    }

    public void setCameraTextureName(int textureId) {
    }

    public void resume() throws CameraNotAvailableException {
    }

    public void pause() {
    }

    public void close() {
    }

    public Frame update() throws CameraNotAvailableException {
        throw new CameraNotAvailableException();
    }
}
