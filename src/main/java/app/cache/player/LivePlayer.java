/*
 * Feeds a live stream into the playback library. The port is reopened whenever a changed system
 * header arrives, and every other chunk is passed to inputData. Type 1 chunks are headers, and
 * each one is compared with the last header kept in pendingData. Only a changed header closes an
 * open port and calls openPlayer. Data chunks are dropped while playPort is -1, so a header must
 * be handled before any frame plays. Pause, resume, seek, timing and the listener setters do
 * nothing and report false or 0 for a live source.
 */
package app.cache.player;

import app.media.play.component.result.ErrorStatus;
import app.media.play.component.result.Outcome;
import app.storage.LogHelper;
import app.cache.view.BaseView;
import com.common.base.util.log.Logger;
import org.MediaPlayer.PlayM4.Player;

public abstract class LivePlayer extends BasePlayer {

    /**
     * The constructor sets this to an ErrorStatus, so it is not null once the object is built.
     */
    protected Outcome renderer = null;

    public LivePlayer(BaseView view) {
        super(view);
        renderer = new ErrorStatus();
    }

    /**
     * Compares two headers by content. Two nulls are equal, and one null is not. A length mismatch
     * returns early, and the same array reference returns true without the byte loop. For example,
     * {1,2,3} and {1,2,4} differ at index 2 and give false.
     */
    private boolean isSameData(byte[] lastData, byte[] nowData) {
        if (lastData == null && nowData == null) {
            return true;
        }
        if (lastData == null || nowData == null) {
            return false;
        }

        if (lastData.length != nowData.length) {
            // 这里不相等，基本上就断定是不同帧
            return false;
        }

        if (lastData == nowData) {
            return true;
        } else {
            boolean data = true;

            for (int i = 0; i < lastData.length; i++) {
                if (lastData[i] != nowData[i]) {
                    data = false;
                    break;
                }
            }

            return data;
        }
    }

    @Override
    protected
void handleStreamData(int iDataType, byte[] pDataBuffer, int iDataSize) {
        // Once stopped, incoming chunks are ignored before the base class sees them.
        if (PlayState.STOP == this.state) {
            return;
        }

        // The base class handles every chunk first, before the header or data branch below.
        super.handleStreamData(iDataType, pDataBuffer, iDataSize);

        if (1 == iDataType) {
            LogHelper.logWarning("BaseLiveViewPC", "mPlayPort = " + this.playPort);
            LogHelper.logWarning("BaseLiveViewPC", "receive system head : iDataType = " + iDataType +
                    ", iDataSize = " + iDataSize);
        }

        // 解码数据
        if (1 == iDataType) {
            // system header: reopen the player only when the header changed
            if (isSameData(this.pendingData, pDataBuffer)) {
                // An identical header means the open port already matches the stream, so reopening
                // is skipped.
                return;
            }

            // A port opened for an earlier header is closed first. The new header is then
            // remembered and used to open the player.
            if (this.playPort != -1) {
                this.closeStreamLocked();
            }

            // It is stored before opening, so the next header is compared against it whatever
            // openPlayer does.
            this.pendingData = pDataBuffer;
            this.openPlayer(pDataBuffer, iDataSize);
        } else {

            // While no port is open, frame data has nowhere to go and is dropped with a warning.
            if (this.playPort == -1) {
                LogHelper.logWarning("BaseLiveViewPC", "playPort = -1, iDataType = " + iDataType);
                return;
            }

            Logger.info("BaseLiveViewPC", "baseLivePc 145"+ pDataBuffer.length+"---" + iDataSize);
            boolean inputResult = Player.getInstance().inputData(this.playPort, pDataBuffer,
                    iDataSize);
            LogHelper.logWarning("BaseLiveViewPC", "baseLivePc 145 iDataType = " + iDataType +
                    ", iDataSize = " + iDataSize + ", mPlayPort = " + this.playPort +
                    ", inputResult = " + inputResult);
            // sizeHint is refreshed from the port's current frame rate after every input attempt,
            // whether or not the input succeeded.
            this.sizeHint = Player.getInstance().getCurrentFrameRate(this.playPort);
            // A failed input is only logged with the library's last error. The chunk is not
            // retried here, unlike in the playback path.
            if (!inputResult) {
                LogHelper.logWarning("BaseLiveViewPC", "iDataType = " + iDataType +
                        ", iDataSize = " + iDataSize + ", mPlayPort = " + this.playPort +
                        ", inputResult = " + inputResult);
                LogHelper.logDebug("BaseLiveViewPC", "player input data failed : " +
                        Player.getInstance().getLastError(this.playPort) + "PlayPort= " +
                        this.playPort);
            }
        }
    }

    /**
     * A live source cannot pause. This and the overrides below report failure or zero and ignore
     * listeners.
     */
    @Override
    public
    synchronized boolean pause() {
        return false;
    }

    @Override
    public synchronized boolean resume() {
        return false;
    }

    @Override
    public synchronized int getPlayedTime() {
        return 0;
    }

    @Override
    public synchronized long getFileTime() {
        return 0;
    }

    @Override
    public synchronized boolean seek(long time) {
        return false;
    }

    @Override
    public synchronized void setProgressListener(LiveViewControl.ProgressListener dl) {
    }

    @Override
    public synchronized void setEndListener(LiveViewControl.EndListener dl) {
    }

    @Override
    public void setFrameListener(LiveViewControl.DoneListener frameListener) {

    }
}
