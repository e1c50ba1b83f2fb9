/*
 * Marks a failed outcome and carries one PlayError, preset to UnknownError with code -1.
 */
package app.media.play.component.result;

import app.common.error.PlayError;

/**
 * 异常状态
 */
public class ErrorStatus implements Outcome {
    private PlayError error = new PlayError("UnknownError", -1);
}
