/*
 * Singleton wrapper that asks the DTV manager for the current program's info, logs the result, and
 * turns a RemoteException into null.
 */
package com.sw.dvblib;

import android.os.RemoteException;
import android.util.Log;

import vendor.konka.hardware.dtvmanager.V1_0.PDPMInfo_t;

/**
 * program database.
 */
public class SWPDBase {

    private static final String TAG = "framework_SWPDBase_";

    private static SWPDBase INSTANCE = null;

    private SWPDBase() {}

    public static synchronized SWPDBase GetInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SWPDBase();
        }

        return INSTANCE;
    }

    /**
     * A null result means either the remote call failed, including fetching the service, or the
     * service itself returned null, so callers must check before use.
     */
    public PDPMInfo_t getCurrProgMangInfo() {
        PDPMInfo_t result = null;
        try {
            result = DTVService.getService().HIDL_Pdb_GetCurrProgMangInfo();
            Log.i(TAG + "getCurrProgMangInfo", "result = " + result);
        } catch (RemoteException e) {
            result = null;
            e.printStackTrace();
        }

        return result;
    }
}
