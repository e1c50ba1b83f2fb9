/*
 * Builds one shared lookup table from numeric SDK error codes to message text, fetching each text
 * with the inherited getString from an ErrorStrings key. getInstance creates the single instance
 * lazily, and the constructor fills the whole table before that instance is assigned, so every
 * caller sees the complete set. getCodes and getName override EzvizBaseError members. TokenWaiter
 * uses getName as the message of a StreamException that carries a BaseException error code, which
 * ties that code to this table.
 */
package errors;

import android.util.SparseArray;

import app.sdk.ErrorStrings;
import common.errors.EzvizBaseError;

/**
 * SDK 错误封装
 */

public class EzvizSdkError extends EzvizBaseError {


    /**
     * Volatile so a thread that reads a non-null value outside the lock in getInstance also sees
     * the table the constructor filled.
     */
    private static volatile EzvizSdkError instance;

    /**
     * SparseArray keyed by int code; a put on an existing key replaces its text, and keys are kept
     * sorted, so the order of the puts below does not matter for lookup.
     */
    private final SparseArray<String> codes = new SparseArray<>();

    /**
     * Double-checked creation: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each building
     * a table.
     */
    public static EzvizSdkError getInstance() {
        if (instance == null) {
            synchronized (EzvizSdkError.class) {
                if (instance == null) {
                    instance = new EzvizSdkError();
                }
            }
        }
        return instance;
    }

    @Override
    public SparseArray<String> getCodes() {
        // Returns the table itself, not a copy, so a change made through it is seen by every user
        // of the singleton.
        return codes;
    }

    @Override
    public String getName() {
        // Fixed name used as the StreamException message, so the exception records which table its
        // code belongs to.
        return "EzvizSdkError";
    }

    /**
     * Private so getInstance is the only way to obtain the table, and the table is complete before
     * the instance exists.
     */
    private EzvizSdkError() {
        initCodes();
    }

    /**
     * Each put pairs a code with the text of one ErrorStrings entry; some codes reuse another
     * code's entry, so two codes can report the same message.
     */
    private void initCodes() {
        codes.put(110001, getString(ErrorStrings.sdk_error_110001));
        codes.put(110004, getString(ErrorStrings.sdk_error_110004));
        codes.put(110005, getString(ErrorStrings.sdk_error_110005));
        codes.put(110006, getString(ErrorStrings.sdk_error_110006));
        codes.put(110007, getString(ErrorStrings.sdk_error_110007));
        codes.put(110008, getString(ErrorStrings.sdk_error_110008));
        codes.put(110009, getString(ErrorStrings.sdk_error_110009));
        codes.put(110010, getString(ErrorStrings.sdk_error_110010));
        codes.put(110011, getString(ErrorStrings.sdk_error_110011));
        codes.put(110012, getString(ErrorStrings.sdk_error_110012));
        codes.put(110013, getString(ErrorStrings.sdk_error_110013));
        codes.put(110014, getString(ErrorStrings.sdk_error_110014));
        codes.put(110017, getString(ErrorStrings.sdk_error_110017));
        codes.put(110018, getString(ErrorStrings.sdk_error_110018));
        codes.put(110019, getString(ErrorStrings.sdk_error_110019));
        codes.put(110020, getString(ErrorStrings.sdk_error_110020));
        codes.put(110021, getString(ErrorStrings.sdk_error_110021));
        codes.put(110022, getString(ErrorStrings.sdk_error_110022));
        codes.put(110024, getString(ErrorStrings.sdk_error_110024));
        codes.put(110025, getString(ErrorStrings.sdk_error_110025));
        codes.put(110026, getString(ErrorStrings.sdk_error_110026));
        codes.put(110027, getString(ErrorStrings.sdk_error_110027));
        codes.put(110028, getString(ErrorStrings.sdk_error_110028));

        codes.put(120001, getString(ErrorStrings.sdk_error_120001));
        codes.put(120002, getString(ErrorStrings.sdk_error_120002));
        codes.put(120003, getString(ErrorStrings.sdk_error_120003));
        // 120004 is given the 120003 entry, so both show the same text.
        codes.put(120004, getString(ErrorStrings.sdk_error_120003));
        codes.put(120005, getString(ErrorStrings.sdk_error_120005));
        codes.put(120006, getString(ErrorStrings.sdk_error_120006));
        codes.put(120007, getString(ErrorStrings.sdk_error_120007));
        // 102003, outside the 120xxx run, takes the 120007 entry.
        codes.put(102003, getString(ErrorStrings.sdk_error_120007));
        codes.put(120008, getString(ErrorStrings.sdk_error_120008));
        codes.put(120009, getString(ErrorStrings.sdk_error_120009));
        codes.put(120010, getString(ErrorStrings.sdk_error_120010));
        codes.put(120012, getString(ErrorStrings.sdk_error_120012));
        codes.put(120014, getString(ErrorStrings.sdk_error_120014));
        codes.put(120015, getString(ErrorStrings.sdk_error_120015));
        codes.put(120016, getString(ErrorStrings.sdk_error_120016));
        codes.put(120018, getString(ErrorStrings.sdk_error_120018));
        codes.put(120019, getString(ErrorStrings.sdk_error_120019));
        codes.put(120020, getString(ErrorStrings.sdk_error_120020));
        codes.put(120021, getString(ErrorStrings.sdk_error_120021));
        codes.put(120022, getString(ErrorStrings.sdk_error_120022));
        codes.put(120023, getString(ErrorStrings.sdk_error_120023));
        codes.put(120024, getString(ErrorStrings.sdk_error_120024));
        codes.put(120025, getString(ErrorStrings.sdk_error_120025));
        codes.put(120026, getString(ErrorStrings.sdk_error_120026));
        codes.put(120029, getString(ErrorStrings.sdk_error_120029));
        codes.put(120030, getString(ErrorStrings.sdk_error_120030));
        codes.put(120031, getString(ErrorStrings.sdk_error_120031));
        codes.put(120032, getString(ErrorStrings.sdk_error_120032));
        codes.put(120101, getString(ErrorStrings.sdk_error_120101));
        codes.put(120102, getString(ErrorStrings.sdk_error_120102));
        codes.put(120201, getString(ErrorStrings.sdk_error_120201));
        codes.put(120202, getString(ErrorStrings.sdk_error_120202));

        // A code not put here has no text in this table; SparseArray.get returns null for it.
        codes.put(149999, getString(ErrorStrings.sdk_error_149999));
        codes.put(150000, getString(ErrorStrings.sdk_error_150000));
        codes.put(400077, getString(ErrorStrings.sdk_error_400077));
        codes.put(380121, getString(ErrorStrings.sdk_error_380121));

        codes.put(120013, getString(ErrorStrings.sdk_error_120013));
        codes.put(110002, getString(ErrorStrings.sdk_error_110002));
        codes.put(110003, getString(ErrorStrings.sdk_error_110003));
        codes.put(110029, getString(ErrorStrings.sdk_error_110029));
        codes.put(120017, getString(ErrorStrings.sdk_error_120017));
        // 400031 and 400902 reuse the 120006 and 110002 entries.
        codes.put(400031, getString(ErrorStrings.sdk_error_120006));
        codes.put(400902, getString(ErrorStrings.sdk_error_110002));

        codes.put(160000, getString(ErrorStrings.sdk_error_160000));
        codes.put(160001, getString(ErrorStrings.sdk_error_160001));
        codes.put(160006, getString(ErrorStrings.sdk_error_160006));
        codes.put(160009, getString(ErrorStrings.sdk_error_160009));
        codes.put(160020, getString(ErrorStrings.sdk_error_160020));
        codes.put(160004, getString(ErrorStrings.sdk_error_160004));
        codes.put(160005, getString(ErrorStrings.sdk_error_160005));
        codes.put(160002, getString(ErrorStrings.sdk_error_160002));
        codes.put(160003, getString(ErrorStrings.sdk_error_160003));
        // 400903 shares the 106002 entry, and 400901 the 120007 entry, like 102003 above.
        codes.put(106002, getString(ErrorStrings.sdk_error_106002));
        codes.put(400903, getString(ErrorStrings.sdk_error_106002));
        codes.put(400901, getString(ErrorStrings.sdk_error_120007));
    }

}
