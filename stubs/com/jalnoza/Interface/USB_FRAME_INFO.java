// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

/** One frame of a USB stream: the first dwBufSize bytes of pBuf belong to it. */
public class USB_FRAME_INFO {
    public byte[] pBuf;
    public int dwBufSize;
}
