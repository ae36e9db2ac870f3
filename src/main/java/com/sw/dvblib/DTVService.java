/*
 * Fetches the IDtvManager handle on first use and caches it statically, so later calls reuse it;
 * synchronized stops concurrent first calls fetching twice.
 */
package com.sw.dvblib;

import android.os.RemoteException;

import vendor.konka.hardware.dtvmanager.V1_0.IDtvManager;

/**
 * dtv manager service.
 */
public class DTVService {

    private static IDtvManager sService = null;

    private DTVService() {}

    public static synchronized IDtvManager getService() throws RemoteException {
        if (sService == null) {
            sService = IDtvManager.getService();
        }

        return sService;
    }
}
