// Stand-in for the TV's DTV manager HAL and device: it keeps the events it is given and
// answers the HAL calls from them.
package vendor.konka.hardware.dtvmanager.V1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class DtvManagerStandIn implements IDtvManager {
    public static final DtvManagerStandIn INSTANCE = new DtvManagerStandIn();

    // Index 0 stays unused: 0 ends a chain.
    private final List<EpgEvent_t> table = new ArrayList<>(List.of(new EpgEvent_t()));
    private final Map<List<Integer>, List<Integer>> chains = new HashMap<>();
    private PDPMInfo_t playing;
    public int[] lastRequest;
    public String language;

    private List<Integer> chain(int sat, int tsid, int serviceid) {
        return chains.computeIfAbsent(List.of(sat, tsid, serviceid), k -> new ArrayList<>());
    }

    public void addEvent(int sat, int tsid, int serviceid, EpgEvent_t event) {
        List<Integer> chain = chain(sat, tsid, serviceid);
        table.add(event);
        if (!chain.isEmpty()) {
            table.get(chain.get(chain.size() - 1)).sNextveit_index = table.size() - 1;
        }
        chain.add(table.size() - 1);
    }

    public void play(PDPMInfo_t program) {
        playing = program;
    }

    public int HIDL_Epg_SentDataReq(int sat, int tsid, int serviceid) {
        lastRequest = new int[] {sat, tsid, serviceid};
        return 0;
    }

    public int HIDL_Epg_SetLanguage(String language) {
        this.language = language;
        return 0;
    }

    public int HIDL_Epg_GetEitNumOfServID(int sat, int tsid, int serviceid) {
        return chain(sat, tsid, serviceid).size();
    }

    public int HIDL_Epg_GetEitHeaderOfServID(int sat, int tsid, int serviceid) {
        List<Integer> chain = chain(sat, tsid, serviceid);
        return chain.isEmpty() ? -1 : chain.get(0);
    }

    public EpgEvent_t HIDL_Epg_GetNextEitOfService(int index) {
        return index > 0 && index < table.size() ? table.get(index) : null;
    }

    public EpgEvent_t HIDL_Epg_GetPfEitOfServID(int sat, int tsid, int serviceid, int pf) {
        return HIDL_Epg_GetEitOfServID(sat, tsid, serviceid, pf);
    }

    public EpgEvent_t HIDL_Epg_GetEitOfServID(int sat, int tsid, int serviceid, int index) {
        List<Integer> chain = chain(sat, tsid, serviceid);
        return index >= 0 && index < chain.size() ? table.get(chain.get(index)) : null;
    }

    public PDPMInfo_t HIDL_Pdb_GetCurrProgMangInfo() {
        return playing;
    }

    public UtcTime_t HIDL_Timer_MjdToLocalMjd(UtcTime_t utc) {
        long seconds = (utc.utcdate - 40587) * 86400L + utc.utctime; // MJD 40587: 1970-01-01
        seconds += TimeZone.getDefault().getOffset(seconds * 1000) / 1000;
        UtcTime_t local = new UtcTime_t();
        local.utcdate = (int) Math.floorDiv(seconds, 86400) + 40587;
        local.utctime = (int) Math.floorMod(seconds, 86400);
        return local;
    }
}
