/*
 * Wraps the EPG calls of the DTV service behind one shared instance, turning each RemoteException
 * into -1 or null after printing its stack trace. Events of a service form a chain:
 * getEitHeaderOfServID gives the first index, getNextEitOfService fetches the event at an index,
 * and each event's sNextveit_index points to the next one. The walk stops once an index is not
 * positive or a fetch returns null. getCurrProgPfInfo and getSchEitOfServID walk this chain, and
 * the second one can also filter by local day through SWTimer.
 */
package com.sw.dvblib;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import vendor.konka.hardware.dtvmanager.V1_0.EpgEvent_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPMInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.UtcTime_t;

/**
 * epg.
 */
public class SWEpg {

    /**
     * Each log call appends the method name to this prefix, so every method logs under its own
     * tag.
     */
    private static final String TAG = "framework_SWEpg_";

    /**
     * Creates the instance on first use; synchronized with Destory so threads racing on the first
     * call get the same object.
     */
    public static synchronized SWEpg CreateInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SWEpg();
        }

        return INSTANCE;
    }

    private SWEpg() {}

    /**
     * Only drops the reference; the next CreateInstance or GetInstance call builds a fresh
     * instance.
     */
    public static synchronized void Destory() {
        INSTANCE = null;
    }

    public static SWEpg GetInstance() {
        return CreateInstance();
    }

    private static SWEpg INSTANCE = null;

    /**
     * Walks the chain of the program reported by SWPDBase and returns the first event whose name
     * equals the program's Name. It returns null when there is no current program, the chain is
     * empty, or no name matches.
     */
    public EpgEvent_t getCurrProgPfInfo() {
        PDPMInfo_t programInfo = SWPDBase.GetInstance().getCurrProgMangInfo();
        if (programInfo != null) {
            int index = getEitHeaderOfServID(programInfo.Sat, programInfo.TsID, programInfo.ServID);
            while (index > 0) {
                EpgEvent_t eventInfo = getNextEitOfService(index);
                if (eventInfo == null) {
                    break;
                }

                if (TextUtils.equals(programInfo.Name, eventInfo.memEventName)) {
                    return eventInfo;
                }

                // Moving to the linked index is what advances the walk; a value of 0 or below ends
                // the loop.
                index = eventInfo.sNextveit_index;
            }
        }

        return null;
    }

    /**
     * Gathers every event in the service's chain in chain order. A null startUtcTime returns that
     * full list unfiltered.
     */
    public ArrayList<EpgEvent_t> getSchEitOfServID(int sat, int tsid, int serviceid, UtcTime_t startUtcTime) {
        ArrayList<EpgEvent_t> eventList = new ArrayList<EpgEvent_t>();
        int index = getEitHeaderOfServID(sat, tsid, serviceid);

        while (index > 0) {
            EpgEvent_t eventInfo = getNextEitOfService(index);
            if (eventInfo == null) {
                break;
            }

            eventList.add(eventInfo);
            index = eventInfo.sNextveit_index;
        }

        if (startUtcTime == null) {
            return eventList;
        }

        // Keep only events of the same local day that have not yet ended (times in minutes)
        ArrayList<EpgEvent_t> resultList = new ArrayList<EpgEvent_t>();
        UtcTime_t currUtc = SWTimer.CreateInstance().nativeMjdToLocalMjd(startUtcTime);
        if (currUtc != null) {
            // Converts the local reference time to minutes on one scale: utcdate 2 and utctime
            // 3600 give 2*1440 + 3600/60 = 2940.
            long currTime = currUtc.utcdate * 1440;
            currTime += currUtc.utctime / 60;

            for (EpgEvent_t epgEvent : eventList) {
                UtcTime_t eptUtcTime = new UtcTime_t();
                eptUtcTime.utcdate = epgEvent.utcStartData;
                eptUtcTime.utctime = epgEvent.utcStartTime;
                UtcTime_t eptLocalUtcTime = SWTimer.CreateInstance().nativeMjdToLocalMjd(eptUtcTime);
                // Events whose start fails to convert, or whose local start date differs from the
                // reference date, are dropped.
                if (eptLocalUtcTime == null || currUtc.utcdate != eptLocalUtcTime.utcdate) {
                    continue;
                }

                long startTime = eptLocalUtcTime.utcdate * 1440;
                startTime += eptLocalUtcTime.utctime / 60;
                // For an event starting at 2940 with DurSeconds 5400, the end is 2940 + 90 = 3030.
                // It is kept while the reference is below 3030, so events already running stay in
                // the list.
                long endTime = startTime + epgEvent.DurSeconds / 60;
                if (endTime > currTime) {
                    resultList.add(epgEvent);
                }
            }
        }

        // If the reference time fails to convert, this list is empty, even when events were found.
        return resultList;
    }

    /**
     * Returns the service's result code unchanged, or -1 when the remote call throws.
     */
    public int sentDataReq(int sat, int tsid, int serviceid) {
        int result = -1;
        try {
            result = DTVService.getService().HIDL_Epg_SentDataReq(sat, tsid, serviceid);
            Log.i(TAG + "sentDataReq", "sat = " + sat + ", tsid = " + tsid + ", serviceid = " + serviceid + ", result = " + result);
        } catch (RemoteException e) {
            result = -1;
            e.printStackTrace();
        }

        return result;
    }

    public int setLanguage(String language) {
        int result = -1;
        try {
            result = DTVService.getService().HIDL_Epg_SetLanguage(language);
            Log.i(TAG + "setLanguage", "language = " + language + ", result = " + result);
        } catch (RemoteException e) {
            result = -1;
            e.printStackTrace();
        }

        return result;
    }

    public int getEitNumOfServID(int sat, int tsid, int serviceid) {
        int result = -1;
        try {
            result = DTVService.getService().HIDL_Epg_GetEitNumOfServID(sat, tsid, serviceid);
            Log.i(TAG + "getEitNumOfServID", "sat = " + sat + ", tsid = " + tsid + ", serviceid = " + serviceid + ", result = " + result);
        } catch (RemoteException e) {
            result = -1;
            e.printStackTrace();
        }

        return result;
    }

    public int getEitHeaderOfServID(int sat, int tsid, int serviceid) {
        int result = -1;
        try {
            result = DTVService.getService().HIDL_Epg_GetEitHeaderOfServID(sat, tsid, serviceid);
            Log.i(TAG + "getEitHeaderOfServID", "sat = " + sat + ", tsid = " + tsid + ", serviceid = " + serviceid + ", result = " + result);
        } catch (RemoteException e) {
            result = -1;
            e.printStackTrace();
        }

        return result;
    }

    public EpgEvent_t getNextEitOfService(int index) {
        EpgEvent_t result = null;
        try {
            result = DTVService.getService().HIDL_Epg_GetNextEitOfService(index);
            Log.i(TAG + "getNextEitOfService", "index = " + index + ", result = " + result);
        } catch (RemoteException e) {
            result = null;
            e.printStackTrace();
        }

        return result;
    }

    public EpgEvent_t getPfEitOfServID(int sat, int tsid, int serviceid, int pf) {
        EpgEvent_t result = null;
        // Only 0 and 1 are accepted; any other value returns null without calling the service.
        if (pf != 0 && pf != 1) {
            return result;
        }

        try {
            result = DTVService.getService().HIDL_Epg_GetPfEitOfServID(sat, tsid, serviceid, pf);
            Log.i(TAG + "getPfEitOfServID", "sat = " + sat + ", tsid = " + tsid + ", serviceid = " + serviceid + ", index = " + pf + ", result = " + result);
        } catch (RemoteException e) {
            result = null;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Despite the "eventid" log label, index is passed unchanged as the fourth argument.
     */
    public EpgEvent_t getEitOfServID(int sat, int tsid, int serviceid, int index) {
        EpgEvent_t result = null;
        try {
            result = DTVService.getService().HIDL_Epg_GetEitOfServID(sat, tsid, serviceid, index);
            Log.i(TAG + "getEitOfServID", "sat = " + sat + ", tsid = " + tsid + ", serviceid = " + serviceid + "eventid" + index + ", result = " + result);
        } catch (RemoteException e) {
            result = null;
            e.printStackTrace();
        }

        return result;
    }
}
