/*
 * Singleton table for codes returned by the stream client's start and stop calls. StreamLoader
 * throws these under this table's name when a call fails and the code is not one of the
 * token-retry codes, or when the single retry is used up. For intercom, a negative start result is
 * negated before the throw, so -25402 is looked up as 25402.
 */
package errors;

import android.util.SparseArray;

import app.sdk.ErrorStrings;
import common.errors.EzvizBaseError;

public class EzvizStreamError extends EzvizBaseError {

    private static volatile EzvizStreamError instance;

    private final SparseArray<String> codes = new SparseArray<>();

    public static EzvizStreamError getInstance() {
        if (instance == null) {
            synchronized (EzvizStreamError.class) {
                if (instance == null) {
                    instance = new EzvizStreamError();
                }
            }
        }
        return instance;
    }

    @Override
    public SparseArray<String> getCodes() {
        return codes;
    }

    @Override
    public String getName() {
        return "EzvizStreamError";
    }

    private EzvizStreamError() {
        initCodes();
    }

    private void initCodes() {
        // Several codes share text: 30010 with 10077 and 25410 with 25546, while 25404 and 25405
        // borrow an SDK entry and a service entry.
        codes.put(10077, getString(ErrorStrings.stream_error_10077));
        codes.put(30010, getString(ErrorStrings.stream_error_10077));
        codes.put(25404, getString(ErrorStrings.sdk_error_120007));
        codes.put(25546, getString(ErrorStrings.stream_error_25546));
        codes.put(25454, getString(ErrorStrings.stream_error_25454));
        codes.put(25405, getString(ErrorStrings.service_error_1));
        codes.put(25402, getString(ErrorStrings.stream_error_25402));
        codes.put(25410, getString(ErrorStrings.stream_error_25546));
        codes.put(25544, getString(ErrorStrings.stream_error_25544));
    }

}
