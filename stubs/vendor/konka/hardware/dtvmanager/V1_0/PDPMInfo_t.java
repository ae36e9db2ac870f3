// Stand-in for the vendor HAL's program info struct.
package vendor.konka.hardware.dtvmanager.V1_0;

public class PDPMInfo_t {
    public int Sat;
    public int TsID;
    public int ServID;
    public String Name;
}
