// Stand-in for the vendor HAL's EPG event struct.
package vendor.konka.hardware.dtvmanager.V1_0;

public class EpgEvent_t {
    public String memEventName;
    public int utcStartData;
    public int utcStartTime;
    public int DurSeconds;
    public int sNextveit_index;
}
