/*
 * Feeds recorded playback data into the playback library and reads the current stream time back
 * from it. The first system header opens the player. Later chunks, including headers that arrive
 * once a port is open, are pushed with inputData and retried every 10 ms up to 2000 times. A chunk
 * the library keeps refusing can therefore block the caller for about 20 seconds.
 * getSystemTimeMillis turns the library's date fields into epoch milliseconds through a reused
 * calendar. When no time is available it records lastError and returns -1.
 */
package app.cache.player;

import app.play.error.PlayComponentErrorTable;
import app.play.error.PlayerSdkErrorTable;
import app.storage.LogHelper;
import app.storage.TaskRunner;
import app.cache.view.BaseView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.MediaPlayer.PlayM4.Player;

public abstract class PlaybackPlayer extends BasePlayer {

    protected TaskRunner.Task renderer = null;

    protected LiveViewControl.ProgressListener dataListener2 = null;

    protected boolean running = false;

    /**
     * Reused by each getSystemTimeMillis call instead of being allocated per call. It uses the
     * default time zone.
     */
    private Calendar calendar = new GregorianCalendar();

    /**
     * Output buffer the library fills; its fields are zeroed before each query.
     */
    private Player.MPSystemTime systemTime = new Player.MPSystemTime();

    public PlaybackPlayer(BaseView view) {
        super(view);
    }

    @Override
    protected void handleStreamData(int iDataType, byte[] pDataBuffer, int iDataSize) {
        if (PlayState.STOP == this.state) {
            return;
        }

        super.handleStreamData(iDataType, pDataBuffer, iDataSize);

        // Only a header that arrives with no open port opens the player. A header after that falls
        // to the else branch and is fed as ordinary data.
        if (1 == iDataType && -1 == this.playPort) {

            this.openPlayer(pDataBuffer, iDataSize);
        } else {

            if (this.playPort == -1) {
                LogHelper.logWarning("BasePlayBackPC", "playPort = -1, iDataType = " + iDataType);
                return;
            }

            // keep feeding the data until the player accepts it or playback stops
            for (int i = 0; i < 2000; ++i) {
                // Checked before every attempt, so stopping ends a long wait within one 10 ms
                // sleep.
                if (PlayState.STOP == this.state) {
                    return;
                }

                boolean iRet = Player.getInstance().inputData(this.playPort, pDataBuffer, iDataSize);

                // Success ends the call. After 2000 failed attempts, about 20 s of sleeps, the
                // chunk is dropped without a log.
                if (iRet) {
                    return;
                }

                try {
                    // An interrupt is printed and swallowed, so the loop keeps retrying.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns epoch milliseconds for the time the library reports, or -1 with lastError set. The
     * library is queried only when a port is open and the state is neither STOP nor START.
     * Otherwise lastError takes component error 1.
     */
    protected long getSystemTimeMillis() {
        if (-1 != this.playPort) {
            if (PlayState.STOP != this.state &&
                    PlayState.START != this.state) {
                // Zeroed first, so a year still at 0 after the call can be recognised as no time
                // available.
                this.systemTime.year = 0;
                this.systemTime.month = 0;
                this.systemTime.day = 0;
                this.systemTime.hour = 0;
                this.systemTime.min = 0;
                this.systemTime.sec = 0;

                boolean result = Player.getInstance().getSystemTime(this.playPort, this.systemTime);

                if (!result) {
                    int errorCode = Player.getInstance().getLastError(this.playPort);
                    lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
                    return -1;
                }

                int year = this.systemTime.year;
                int month = this.systemTime.month;
                int day = this.systemTime.day;
                int hour = this.systemTime.hour;
                int minute = this.systemTime.min;
                int second = this.systemTime.sec;

                // A call that succeeds but leaves the year at 0 is treated as a failure too.
                if (year == 0) {
                    int errorCode = Player.getInstance().getLastError(this.playPort);
                    lastError = PlayerSdkErrorTable.getInstance().getError(errorCode);
                    return -1;
                }

                // Months are shifted down by one for Calendar's 0-based months: a reported 3
                // becomes 2, which Calendar reads as March.
                this.calendar.set(year, month - 1, day, hour, minute, second);
                return this.calendar.getTimeInMillis();
            }
        }

        lastError = PlayComponentErrorTable.getInstance().getError(1);
        return -1;
    }

    @Override
    public void setProgressListener(LiveViewControl.ProgressListener dl) {
        this.dataListener2 = dl;
    }

    /**
     * Played time, file time and seek report 0 or false here.
     */
    @Override
    public int getPlayedTime() {
        return 0;
    }

    @Override
    public long getFileTime() {
        return 0;
    }

    @Override
    public boolean seek(long start) {
        return false;
    }
}
