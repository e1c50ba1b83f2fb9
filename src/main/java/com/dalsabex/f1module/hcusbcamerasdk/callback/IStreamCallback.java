package com.dalsabex.f1module.hcusbcamerasdk.callback;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * preview stream elementary stream callback class.
 *
 */
public interface IStreamCallback extends Callback{
    /**
     * preview stream elementary stream callback function.
     *
     * @param pStreamBuffer stream data.
     * @param nStreamSize stream data length.
     * @return result code.
     */
    int invoke(Pointer pStreamBuffer, int nStreamSize);
}
