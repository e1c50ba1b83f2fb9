/*
 * Declares for JNA the native entry point that starts a stream with a frame callback, together
 * with that callback's signature and the parameter structure the native side reads. JNA builds the
 * implementation from these declarations when the library is loaded.
 */
package com.jalnoza.jna;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * JNA binding of the native USB camera library "JALNOZA", loaded by JALNOZA. Only the stream start
 * that the app calls through JNA is declared; everything else goes through com.jalnoza.Interface.
 */
public interface JALNOZAByJNA extends Library {

    /**
     * Frame callback. pFrameInfo points at the native frame description, valid only during the
     * call; pUser is the value given in USB_STREAM_CALLBACK_PARAM. Keep the callback object
     * reachable while the stream runs.
     */
    interface FStreamCallBack extends Callback {
        void invoke(int lHandle, Pointer pFrameInfo, Pointer pUser);
    }

    /** Parameters of USB_StartStreamCallback; passed by pointer after write(). */
    @Structure.FieldOrder({"dwSize", "dwStreamType", "fnStreamCallBack", "pUser"})
    class USB_STREAM_CALLBACK_PARAM extends Structure {
        // Fields must stay public and in the FieldOrder sequence; JNA lays out native memory in
        // that order, so reordering them shifts every later field the library reads.
        public int dwSize;
        public int dwStreamType;
        public FStreamCallBack fnStreamCallBack;
        public Pointer pUser;
    }

    /** Starts the stream of a logged-in device; returns the channel handle, or -1 on failure. */
    int USB_StartStreamCallback(int lUserID, Pointer pStreamCBParam);
}
