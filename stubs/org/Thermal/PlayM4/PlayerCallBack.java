// Stand-in for the vendor thermal stream player SDK (PlayM4 thermal build, org.Thermal.PlayM4); no registry serves it.
package org.Thermal.PlayM4;

import java.nio.ByteBuffer;

/** Callbacks a thermal player port hands decoded frames to. */
public interface PlayerCallBack {

    interface IHWVideoFrameCB {
        void onHWVideoFrame(int nPort, int frameType, ByteBuffer frameData, int width, int height, long frameTime);
    }
}
