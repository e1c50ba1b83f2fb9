/*
 * Singleton table of service-level codes, built the same lazy, double-checked way as the SDK
 * table. StreamLoader raises code 1 when a load or token wait ends without success, and code 2
 * when the stream type is null.
 */
package errors;

import android.util.SparseArray;

import app.sdk.ErrorStrings;
import common.errors.EzvizBaseError;

/**
 * SDK服务错误封装
 */

public class EzvizServiceError extends EzvizBaseError {

    private static volatile EzvizServiceError instance;

    private final SparseArray<String> codes = new SparseArray<>();

    public static EzvizServiceError getInstance() {
        if (instance == null) {
            synchronized (EzvizServiceError.class) {
                if (instance == null) {
                    instance = new EzvizServiceError();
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
        return "EzvizServiceError";
    }

    private EzvizServiceError() {
        initCodes();
    }

    private void initCodes() {
        // Only codes 1 to 3 exist here; EzvizStreamError also borrows the service_error_1 text for
        // 25405.
        codes.put(1, getString(ErrorStrings.service_error_1));
        codes.put(2, getString(ErrorStrings.service_error_2));
        codes.put(3, getString(ErrorStrings.service_error_3));
    }
}
