// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

/** Receives the frames of a stream started with USB_StartStreamCallback. */
public interface FStreamCallBack {
    void invoke(int lHandle, USB_FRAME_INFO frameInfo);
}
