package com.calldorado.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The international calling code of each country, keyed by its ISO 3166 code, for stripping the
 * prefix off a number.
 */
public class CountryCodes {

    private static final String TABLE = "US 1,CA 1,RU 7,KZ 7,EG 20,ZA 27,GR 30,NL 31,BE 32,FR 33,ES 34,"
            + "HU 36,IT 39,RO 40,CH 41,AT 43,GB 44,DK 45,SE 46,NO 47,PL 48,DE 49,PE 51,MX 52,CU 53,"
            + "AR 54,BR 55,CL 56,CO 57,VE 58,MY 60,AU 61,ID 62,PH 63,NZ 64,SG 65,TH 66,JP 81,KR 82,"
            + "VN 84,CN 86,TR 90,IN 91,PK 92,AF 93,LK 94,MM 95,IR 98,MA 212,DZ 213,TN 216,LY 218,"
            + "NG 234,KE 254,TZ 255,UG 256,GH 233,ET 251,PT 351,LU 352,IE 353,IS 354,AL 355,MT 356,"
            + "CY 357,FI 358,BG 359,LT 370,LV 371,EE 372,MD 373,AM 374,BY 375,UA 380,RS 381,ME 382,"
            + "HR 385,SI 386,BA 387,MK 389,CZ 420,SK 421,LI 423,HK 852,MO 853,KH 855,LA 856,BD 880,"
            + "TW 886,MV 960,LB 961,JO 962,SY 963,IQ 964,KW 965,SA 966,YE 967,OM 968,PS 970,AE 971,"
            + "IL 972,BH 973,QA 974,BT 975,MN 976,NP 977,TJ 992,TM 993,AZ 994,GE 995,KG 996,UZ 998";

    private final Map<String, Integer> codes = new HashMap<>();

    public CountryCodes() {
        for (String entry : TABLE.split(",")) {
            String[] parts = entry.split(" ");
            codes.put(parts[0], Integer.valueOf(parts[1]));
        }
    }

    public Map<String, Integer> getCodes() {
        return codes;
    }
}
