/*
 * A constants holder: each field copies one generated string resource id, so code in this package
 * can name a message without importing R. The private constructor keeps the class from being
 * built. The values are resource ids for Context.getString, not the numbers in the names.
 */
package app.hik.error;

import com.dalsabex.library.R;

/**
 * String resources (error messages) used by this package's error tables, pointing at the generated R.
 */
public final class HikErrorStrings {
    /**
     * Suffixes 1 to 97 are sparse, so a number with no field here, such as 3 or 6, has no message
     * in this class. A field holds a resource id and never the number in its name, so any lookup
     * by number needs its own pairing.
     */
    public static final int hcnet_error_1 = R.string.hcnet_error_1;
    public static final int hcnet_error_2 = R.string.hcnet_error_2;
    public static final int hcnet_error_4 = R.string.hcnet_error_4;
    public static final int hcnet_error_5 = R.string.hcnet_error_5;
    public static final int hcnet_error_7 = R.string.hcnet_error_7;
    public static final int hcnet_error_8 = R.string.hcnet_error_8;
    public static final int hcnet_error_9 = R.string.hcnet_error_9;
    public static final int hcnet_error_10 = R.string.hcnet_error_10;
    public static final int hcnet_error_11 = R.string.hcnet_error_11;
    public static final int hcnet_error_13 = R.string.hcnet_error_13;
    public static final int hcnet_error_14 = R.string.hcnet_error_14;
    public static final int hcnet_error_23 = R.string.hcnet_error_23;
    public static final int hcnet_error_28 = R.string.hcnet_error_28;
    public static final int hcnet_error_29 = R.string.hcnet_error_29;
    public static final int hcnet_error_31 = R.string.hcnet_error_31;
    public static final int hcnet_error_52 = R.string.hcnet_error_52;
    public static final int hcnet_error_96 = R.string.hcnet_error_96;
    public static final int hcnet_error_97 = R.string.hcnet_error_97;
    /**
     * The 250s hold only 250 and 252, and 858 stands alone.
     */
    public static final int hcnet_error_250 = R.string.hcnet_error_250;
    public static final int hcnet_error_252 = R.string.hcnet_error_252;
    public static final int hcnet_error_858 = R.string.hcnet_error_858;
    /**
     * 1201 through 1223 run without a gap; 1224 has no field, so the run picks up again at 1225.
     */
    public static final int hcnet_error_1201 = R.string.hcnet_error_1201;
    public static final int hcnet_error_1202 = R.string.hcnet_error_1202;
    public static final int hcnet_error_1203 = R.string.hcnet_error_1203;
    public static final int hcnet_error_1204 = R.string.hcnet_error_1204;
    public static final int hcnet_error_1205 = R.string.hcnet_error_1205;
    public static final int hcnet_error_1206 = R.string.hcnet_error_1206;
    public static final int hcnet_error_1207 = R.string.hcnet_error_1207;
    public static final int hcnet_error_1208 = R.string.hcnet_error_1208;
    public static final int hcnet_error_1209 = R.string.hcnet_error_1209;
    public static final int hcnet_error_1210 = R.string.hcnet_error_1210;
    public static final int hcnet_error_1211 = R.string.hcnet_error_1211;
    public static final int hcnet_error_1212 = R.string.hcnet_error_1212;
    public static final int hcnet_error_1213 = R.string.hcnet_error_1213;
    public static final int hcnet_error_1214 = R.string.hcnet_error_1214;
    public static final int hcnet_error_1215 = R.string.hcnet_error_1215;
    public static final int hcnet_error_1216 = R.string.hcnet_error_1216;
    public static final int hcnet_error_1217 = R.string.hcnet_error_1217;
    public static final int hcnet_error_1218 = R.string.hcnet_error_1218;
    public static final int hcnet_error_1219 = R.string.hcnet_error_1219;
    public static final int hcnet_error_1220 = R.string.hcnet_error_1220;
    public static final int hcnet_error_1221 = R.string.hcnet_error_1221;
    public static final int hcnet_error_1222 = R.string.hcnet_error_1222;
    public static final int hcnet_error_1223 = R.string.hcnet_error_1223;
    public static final int hcnet_error_1225 = R.string.hcnet_error_1225;
    /**
     * The 1950s run from 1950 to 1959 except 1953.
     */
    public static final int hcnet_error_1950 = R.string.hcnet_error_1950;
    public static final int hcnet_error_1951 = R.string.hcnet_error_1951;
    public static final int hcnet_error_1952 = R.string.hcnet_error_1952;
    public static final int hcnet_error_1954 = R.string.hcnet_error_1954;
    public static final int hcnet_error_1955 = R.string.hcnet_error_1955;
    public static final int hcnet_error_1956 = R.string.hcnet_error_1956;
    public static final int hcnet_error_1957 = R.string.hcnet_error_1957;
    public static final int hcnet_error_1958 = R.string.hcnet_error_1958;
    public static final int hcnet_error_1959 = R.string.hcnet_error_1959;
    /**
     * The last six suffixes, from 6002 to 7018, are scattered rather than a run.
     */
    public static final int hcnet_error_6002 = R.string.hcnet_error_6002;
    public static final int hcnet_error_6029 = R.string.hcnet_error_6029;
    public static final int hcnet_error_7002 = R.string.hcnet_error_7002;
    public static final int hcnet_error_7007 = R.string.hcnet_error_7007;
    public static final int hcnet_error_7008 = R.string.hcnet_error_7008;
    public static final int hcnet_error_7018 = R.string.hcnet_error_7018;

    /**
     * Private so the class serves only as a namespace; all its fields are static.
     */
    private HikErrorStrings() {
    }
}
