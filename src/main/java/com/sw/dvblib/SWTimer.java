/*
 * Singleton wrapper that has the DTV manager convert a UTC date (MJD day number) and
 * seconds-of-day into local time, logging input and output and giving null when the remote call
 * throws.
 */
package com.sw.dvblib;

import android.os.RemoteException;
import android.util.Log;

import vendor.konka.hardware.dtvmanager.V1_0.UtcTime_t;

/**
 * timer.
 */
public class SWTimer {

    private static final String TAG = "framework_SWTimer_";

    private static SWTimer INSTANCE = null;

    private SWTimer() {}

    public static synchronized SWTimer CreateInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SWTimer();
        }

        return INSTANCE;
    }

    /**
     * The argument is handed to the service as is; a RemoteException from either call yields null.
     */
    public UtcTime_t nativeMjdToLocalMjd(UtcTime_t utcTime) {
        UtcTime_t result = null;
        try {
            result = DTVService.getService().HIDL_Timer_MjdToLocalMjd(utcTime);
            Log.i(TAG + "nativeMjdToLocalMjd", "utcTime = " + utcTime + ", result = " + result);
        } catch (RemoteException e) {
            result = null;
            e.printStackTrace();
        }

        return result;
    }
}
