// Stand-in for the vendor's DTV manager HAL interface.
package vendor.konka.hardware.dtvmanager.V1_0;

import android.os.RemoteException;

public interface IDtvManager {
    /**
     * Returns the shared DtvManagerStandIn; a HIDL-generated getService instead fetches the
     * registered service from hwservicemanager.
     */
    static IDtvManager getService() throws RemoteException {
        return DtvManagerStandIn.INSTANCE;
    }

    int HIDL_Epg_SentDataReq(int sat, int tsid, int serviceid);

    int HIDL_Epg_SetLanguage(String language);

    int HIDL_Epg_GetEitNumOfServID(int sat, int tsid, int serviceid);

    int HIDL_Epg_GetEitHeaderOfServID(int sat, int tsid, int serviceid);

    EpgEvent_t HIDL_Epg_GetNextEitOfService(int index);

    EpgEvent_t HIDL_Epg_GetPfEitOfServID(int sat, int tsid, int serviceid, int pf);

    EpgEvent_t HIDL_Epg_GetEitOfServID(int sat, int tsid, int serviceid, int index);

    PDPMInfo_t HIDL_Pdb_GetCurrProgMangInfo();

    UtcTime_t HIDL_Timer_MjdToLocalMjd(UtcTime_t utc);
}
