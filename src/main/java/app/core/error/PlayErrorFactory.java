/*
 * Static-only holder whose private constructor blocks instances; each create call returns a new
 * PlayError with a null description.
 */
package app.core.error;

import app.common.error.PlayError;

/**
 * Makes the error a controller reports when it has no specific one: type "UnknownError", code -1,
 * the same placeholder ErrorHolder starts with.
 */
public final class PlayErrorFactory {
    private PlayErrorFactory() {
    }

    public static PlayError create() {
        return new PlayError("UnknownError", -1);
    }
}
