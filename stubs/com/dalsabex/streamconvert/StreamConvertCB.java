// Stand-in for the vendor stream converter library's callback interfaces (see StreamConvert).
package com.dalsabex.streamconvert;

/**
 * Callbacks through which {@link StreamConvert} hands out the data it produces.
 */
public class StreamConvertCB {

    /** Receives each block of converted output. */
    public interface OutputDataCB {
        void onOutputData(byte[] data, int dataLen, int enFrameFmt, int encrypttype, byte[] prevNode);
    }

    /**
     * Receives each block of converted output with its details; framInfo[0] is 1 for index data
     * and 0 for stream data.
     */
    public interface DetailDataCB {
        void onDetailData(byte[] pcData, int lenth, short lenencode, short CRCFlag, int EncryptFlag,
                          int AppendData, short mediaIdx, short bufferType, int[] framInfo);
    }
}
