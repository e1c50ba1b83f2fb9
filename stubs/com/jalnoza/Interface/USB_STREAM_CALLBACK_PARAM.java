// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

/** Parameters of USB_StartStreamCallback. */
public class USB_STREAM_CALLBACK_PARAM {
    public int dwStreamType;
    public FStreamCallBack fnStreamCallBack;
}
