/*
 * Holds one play error, which defaults to an "UnknownError" entry with code -1.
 */
package app.cache.error;

import app.common.error.PlayError;

public class ErrorHolder {

    private PlayError error = new PlayError("UnknownError", -1);

}
