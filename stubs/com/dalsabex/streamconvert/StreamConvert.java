// Stand-in for the vendor's native stream converter (the repackaging library behind
// com.dalsabex.streamconvert, not served by any registry). It keeps converter handles and their
// state for real, but has no repackaging engine: the stream is passed through unchanged. The
// stream header given to Create comes first, then every block given to InputData, in order.
// With a file path given to Start (or ManualSwitch) the blocks are written to that file;
// otherwise they are handed to the registered callbacks as stream data (framInfo[0] == 0).
package com.dalsabex.streamconvert;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class StreamConvert {

    /** Error codes of this stand-in, returned by getLastError(). */
    public static final int SC_NOERROR = 0;
    public static final int SC_PARA_ERROR = 1;
    public static final int SC_ORDER_ERROR = 2;
    public static final int SC_HANDLE_ERROR = 3;
    public static final int SC_FILE_ERROR = 4;

    private static final class Converter {
        byte[] header;
        int streamType;
        boolean started;
        OutputStream file;
        StreamConvertCB.OutputDataCB outputCB;
        StreamConvertCB.DetailDataCB detailCB;
    }

    private static final StreamConvert INSTANCE = new StreamConvert();

    private final Map<Integer, Converter> converters = new HashMap<>();
    private int nextHandle = 0;
    private int lastError = SC_NOERROR;

    private StreamConvert() {
    }

    public static StreamConvert getInstance() {
        return INSTANCE;
    }

    public synchronized int getLastError() {
        return lastError;
    }

    /** A new converter for a stream starting with the given header; -1 on bad parameters. */
    public synchronized int Create(byte[] header, int headerLen, int streamType) {
        if (header == null || headerLen < 0 || headerLen > header.length) {
            lastError = SC_PARA_ERROR;
            return -1;
        }
        Converter c = new Converter();
        c.header = java.util.Arrays.copyOf(header, headerLen);
        c.streamType = streamType;
        int handle = nextHandle++;
        converters.put(handle, c);
        lastError = SC_NOERROR;
        return handle;
    }

    public synchronized boolean RegisterOutputDataCB(int handle, StreamConvertCB.OutputDataCB cb, Object user) {
        Converter c = converter(handle);
        if (c == null) {
            return false;
        }
        c.outputCB = cb;
        return ok();
    }

    public synchronized boolean RegisterDetailDataCB(int handle, StreamConvertCB.DetailDataCB cb, Object user) {
        Converter c = converter(handle);
        if (c == null) {
            return false;
        }
        c.detailCB = cb;
        return ok();
    }

    /**
     * Starts converting. srcPath (a source file) is not supported: data comes only through
     * InputData. With dstPath the output goes to that file, else to the callbacks.
     */
    public synchronized boolean Start(int handle, String srcPath, String dstPath) {
        Converter c = converter(handle);
        if (c == null) {
            return false;
        }
        if (c.started) {
            return fail(SC_ORDER_ERROR);
        }
        if (srcPath != null) {
            return fail(SC_PARA_ERROR);
        }
        if (dstPath != null && !openFile(c, dstPath)) {
            return false;
        }
        c.started = true;
        return emit(c, c.header, c.header.length);
    }

    public synchronized boolean InputData(int handle, int dataType, byte[] data, int len) {
        Converter c = converter(handle);
        if (c == null) {
            return false;
        }
        if (!c.started) {
            return fail(SC_ORDER_ERROR);
        }
        if (data == null || len <= 0 || len > data.length) {
            return fail(SC_PARA_ERROR);
        }
        return emit(c, data, len);
    }

    /** Closes the current output file and goes on in a new one, which again starts with the header. */
    public synchronized boolean ManualSwitch(int handle, String dstPath) {
        Converter c = converter(handle);
        if (c == null) {
            return false;
        }
        if (!c.started || c.file == null || dstPath == null) {
            return fail(c.started ? SC_PARA_ERROR : SC_ORDER_ERROR);
        }
        if (!closeFile(c) || !openFile(c, dstPath)) {
            return false;
        }
        return emit(c, c.header, c.header.length);
    }

    public synchronized boolean Stop(int handle) {
        Converter c = converter(handle);
        if (c == null) {
            return false;
        }
        if (!c.started) {
            return fail(SC_ORDER_ERROR);
        }
        c.started = false;
        return closeFile(c) && ok();
    }

    public synchronized boolean Release(int handle) {
        Converter c = converter(handle);
        if (c == null) {
            return false;
        }
        c.started = false;
        boolean closed = closeFile(c);
        converters.remove(handle);
        return closed && ok();
    }

    private Converter converter(int handle) {
        Converter c = converters.get(handle);
        if (c == null) {
            lastError = SC_HANDLE_ERROR;
        }
        return c;
    }

    private boolean emit(Converter c, byte[] data, int len) {
        if (len == 0) {
            return ok();
        }
        if (c.file != null) {
            try {
                c.file.write(data, 0, len);
            } catch (IOException e) {
                return fail(SC_FILE_ERROR);
            }
            return ok();
        }
        byte[] block = java.util.Arrays.copyOf(data, len);
        if (c.outputCB != null) {
            c.outputCB.onOutputData(block, len, 0, 0, null);
        }
        if (c.detailCB != null) {
            c.detailCB.onDetailData(block, len, (short) 0, (short) 0, 0, 0, (short) 0, (short) 0, new int[]{0});
        }
        return ok();
    }

    private boolean openFile(Converter c, String path) {
        try {
            c.file = new FileOutputStream(path);
        } catch (IOException e) {
            return fail(SC_FILE_ERROR);
        }
        return true;
    }

    private boolean closeFile(Converter c) {
        if (c.file == null) {
            return true;
        }
        try {
            c.file.close();
        } catch (IOException e) {
            return fail(SC_FILE_ERROR);
        } finally {
            c.file = null;
        }
        return true;
    }

    private boolean ok() {
        lastError = SC_NOERROR;
        return true;
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }
}
