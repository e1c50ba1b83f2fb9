/*
 * Constants holder for three families of message ids, told apart by prefix: sdk_error_,
 * service_error_ and stream_error_. Each field copies a generated resource id, which
 * Context.getString turns into text. The number in a name is never the field's value, so any
 * lookup by number needs its own pairing. The private constructor keeps the class from being
 * built.
 */
package app.sdk;

import com.dalsabex.library.R;

/**
 * String resources (error messages) used by this package's error tables, pointing at the generated R.
 */
public final class ErrorStrings {
    /**
     * 106002 stands alone before the 110000 run.
     */
    public static final int sdk_error_106002 = R.string.sdk_error_106002;
    /**
     * The 110000 run has no fields for 110015, 110016 and 110023, so those numbers have no message
     * here.
     */
    public static final int sdk_error_110001 = R.string.sdk_error_110001;
    public static final int sdk_error_110002 = R.string.sdk_error_110002;
    public static final int sdk_error_110003 = R.string.sdk_error_110003;
    public static final int sdk_error_110004 = R.string.sdk_error_110004;
    public static final int sdk_error_110005 = R.string.sdk_error_110005;
    public static final int sdk_error_110006 = R.string.sdk_error_110006;
    public static final int sdk_error_110007 = R.string.sdk_error_110007;
    public static final int sdk_error_110008 = R.string.sdk_error_110008;
    public static final int sdk_error_110009 = R.string.sdk_error_110009;
    public static final int sdk_error_110010 = R.string.sdk_error_110010;
    public static final int sdk_error_110011 = R.string.sdk_error_110011;
    public static final int sdk_error_110012 = R.string.sdk_error_110012;
    public static final int sdk_error_110013 = R.string.sdk_error_110013;
    public static final int sdk_error_110014 = R.string.sdk_error_110014;
    public static final int sdk_error_110017 = R.string.sdk_error_110017;
    public static final int sdk_error_110018 = R.string.sdk_error_110018;
    public static final int sdk_error_110019 = R.string.sdk_error_110019;
    public static final int sdk_error_110020 = R.string.sdk_error_110020;
    public static final int sdk_error_110021 = R.string.sdk_error_110021;
    public static final int sdk_error_110022 = R.string.sdk_error_110022;
    public static final int sdk_error_110024 = R.string.sdk_error_110024;
    public static final int sdk_error_110025 = R.string.sdk_error_110025;
    public static final int sdk_error_110026 = R.string.sdk_error_110026;
    public static final int sdk_error_110027 = R.string.sdk_error_110027;
    public static final int sdk_error_110028 = R.string.sdk_error_110028;
    public static final int sdk_error_110029 = R.string.sdk_error_110029;
    /**
     * The 120000 run skips 120004, 120011, 120027 and 120028; from 120012 it continues unbroken to
     * 120026.
     */
    public static final int sdk_error_120001 = R.string.sdk_error_120001;
    public static final int sdk_error_120002 = R.string.sdk_error_120002;
    public static final int sdk_error_120003 = R.string.sdk_error_120003;
    public static final int sdk_error_120005 = R.string.sdk_error_120005;
    public static final int sdk_error_120006 = R.string.sdk_error_120006;
    public static final int sdk_error_120007 = R.string.sdk_error_120007;
    public static final int sdk_error_120008 = R.string.sdk_error_120008;
    public static final int sdk_error_120009 = R.string.sdk_error_120009;
    public static final int sdk_error_120010 = R.string.sdk_error_120010;
    public static final int sdk_error_120012 = R.string.sdk_error_120012;
    public static final int sdk_error_120013 = R.string.sdk_error_120013;
    public static final int sdk_error_120014 = R.string.sdk_error_120014;
    public static final int sdk_error_120015 = R.string.sdk_error_120015;
    public static final int sdk_error_120016 = R.string.sdk_error_120016;
    public static final int sdk_error_120017 = R.string.sdk_error_120017;
    public static final int sdk_error_120018 = R.string.sdk_error_120018;
    public static final int sdk_error_120019 = R.string.sdk_error_120019;
    public static final int sdk_error_120020 = R.string.sdk_error_120020;
    public static final int sdk_error_120021 = R.string.sdk_error_120021;
    public static final int sdk_error_120022 = R.string.sdk_error_120022;
    public static final int sdk_error_120023 = R.string.sdk_error_120023;
    public static final int sdk_error_120024 = R.string.sdk_error_120024;
    public static final int sdk_error_120025 = R.string.sdk_error_120025;
    public static final int sdk_error_120026 = R.string.sdk_error_120026;
    public static final int sdk_error_120029 = R.string.sdk_error_120029;
    public static final int sdk_error_120030 = R.string.sdk_error_120030;
    public static final int sdk_error_120031 = R.string.sdk_error_120031;
    public static final int sdk_error_120032 = R.string.sdk_error_120032;
    /**
     * The 120100 and 120200 groups each hold only their first two numbers.
     */
    public static final int sdk_error_120101 = R.string.sdk_error_120101;
    public static final int sdk_error_120102 = R.string.sdk_error_120102;
    public static final int sdk_error_120201 = R.string.sdk_error_120201;
    public static final int sdk_error_120202 = R.string.sdk_error_120202;
    /**
     * 149999 and 150000 each stand alone between the 120000 and 160000 runs.
     */
    public static final int sdk_error_149999 = R.string.sdk_error_149999;
    public static final int sdk_error_150000 = R.string.sdk_error_150000;
    /**
     * The 160000 run covers 160000 to 160006, then only 160009 and 160020.
     */
    public static final int sdk_error_160000 = R.string.sdk_error_160000;
    public static final int sdk_error_160001 = R.string.sdk_error_160001;
    public static final int sdk_error_160002 = R.string.sdk_error_160002;
    public static final int sdk_error_160003 = R.string.sdk_error_160003;
    public static final int sdk_error_160004 = R.string.sdk_error_160004;
    public static final int sdk_error_160005 = R.string.sdk_error_160005;
    public static final int sdk_error_160006 = R.string.sdk_error_160006;
    public static final int sdk_error_160009 = R.string.sdk_error_160009;
    public static final int sdk_error_160020 = R.string.sdk_error_160020;
    /**
     * 380121 and 400077 are the last two sdk_error_ fields, well past every run.
     */
    public static final int sdk_error_380121 = R.string.sdk_error_380121;
    public static final int sdk_error_400077 = R.string.sdk_error_400077;
    /**
     * service_error_ numbers are small and consecutive, 1 to 3, unlike the six-digit sdk_error_
     * ones.
     */
    public static final int service_error_1 = R.string.service_error_1;
    public static final int service_error_2 = R.string.service_error_2;
    public static final int service_error_3 = R.string.service_error_3;
    /**
     * stream_error_ numbers are five-digit and scattered: 10077 and four in the 25000s are all
     * there are.
     */
    public static final int stream_error_10077 = R.string.stream_error_10077;
    public static final int stream_error_25402 = R.string.stream_error_25402;
    public static final int stream_error_25454 = R.string.stream_error_25454;
    public static final int stream_error_25544 = R.string.stream_error_25544;
    public static final int stream_error_25546 = R.string.stream_error_25546;

    /**
     * Private so the class serves only as a namespace of static ids.
     */
    private ErrorStrings() {
    }
}
