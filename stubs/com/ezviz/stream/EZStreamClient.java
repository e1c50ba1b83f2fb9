// Stand-in for the cloud-stream SDK's stream client (com.ezviz.stream). The cloud service is not
// reachable from this build, so the client answers as offline: every start fails with
// ERROR_OFFLINE, stopping is a no-op that succeeds.
package com.ezviz.stream;

public class EZStreamClient {
    /** Negative result of a start while the cloud service is unreachable. */
    public static final int ERROR_OFFLINE = -1;

    private final InitParam initParam;
    private EZStreamCallback callback;

    EZStreamClient(InitParam initParam) {
        this.initParam = initParam;
    }

    public void setCallback(EZStreamCallback callback) {
        this.callback = callback;
    }

    public int startPreview() {
        return ERROR_OFFLINE;
    }

    public int startPlayback(String begin, String end, Object extra) {
        return ERROR_OFFLINE;
    }

    public int startVoiceTalk() {
        return ERROR_OFFLINE;
    }

    public int stopPreview() {
        return 0;
    }

    public int stopPlayback() {
        return 0;
    }

    public int stopVoiceTalk() {
        return 0;
    }
}
