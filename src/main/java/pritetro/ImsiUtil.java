package pritetro;

/**
 * Tells the mainland China carrier from an IMSI's MCC and MNC.
 */
public class ImsiUtil {
    public static final int CARRIER_UNKNOWN = -1;
    public static final int CARRIER_CHINA_MOBILE = 0;
    public static final int CARRIER_CHINA_UNICOM = 1;
    public static final int CARRIER_CHINA_TELECOM = 2;

    private ImsiUtil() {
    }

    /**
     * Returns CARRIER_UNKNOWN for an empty IMSI or one outside MCC 460.
     */
    public static int getCarrierType(String imsi) {
        // Needs at least five digits, three of MCC and two of MNC.
        if (imsi == null || imsi.length() < 5 || !imsi.startsWith("460")) {
            return CARRIER_UNKNOWN;
        }
        // Only two MNC digits are read: for example "46011..." gives "11", which maps to China
        // Telecom.
        String mnc = imsi.substring(3, 5);
        switch (mnc) {
            case "00":
            case "02":
            case "04":
            case "07":
            case "08":
                return CARRIER_CHINA_MOBILE;
            case "01":
            case "06":
            case "09":
                return CARRIER_CHINA_UNICOM;
            case "03":
            case "05":
            case "11":
                return CARRIER_CHINA_TELECOM;
            default:
                return CARRIER_UNKNOWN;
        }
    }
}
