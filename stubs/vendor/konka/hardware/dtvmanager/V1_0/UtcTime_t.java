// Stand-in for the vendor HAL's time struct.
package vendor.konka.hardware.dtvmanager.V1_0;

public class UtcTime_t {
    public int utcdate;
    public int utctime;
}
