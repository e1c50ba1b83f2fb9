/*
 * Pulls a live stream from a device through HCNetSDK and passes each data callback on to the
 * inherited handleStreamData. start() uses zero-channel play when the channel index is 3 and
 * RealPlay_V30 otherwise. It then asks for a key frame and waits for the first frame. renderPort
 * holds the SDK play handle and is -1 when no network stream is open. stop() ends recording, then
 * the network stream, then the local stream, under the same stateLock as start().
 */
package app.cache.player;

import app.cache.view.BaseView;
import app.cache.view.LiveView;
import app.cache.view.SimpleLiveView;
import app.cache.view.model.ExtendedStreamStatus;
import app.cache.view.model.IndexedChannelInfo;
import app.hik.error.HikErrorTable;
import app.storage.LogHelper;
import app.storage.SdLogWriter;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import org.MediaPlayer.PlayM4.Player;

/**
 * 海康直播：接收实时流数据，并将其送至播放库
 */
public class RealPlayer extends LivePlayer {

    /**
     * Created in the constructor and passed to the SDK as the data callback of both play calls.
     */
    private RealPlayCallBack realPlayCallBack = null;

    public RealPlayer(BaseView cfg) {
        super(cfg);
        initCallbacks();
    }

    @Override
    public boolean start() {
        synchronized (stateLock) {

            if (!super.start()) {
                return false;
            }

            LiveView cfg = getPreviewSource();
            ExtendedStreamStatus device = cfg.getStatus();
            IndexedChannelInfo channel = cfg.getChannel();
            // 零通道预览
            if (channel.getIndex() == 3) {
                NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
                clientInfo.lChannel = 1;
                clientInfo.lLinkMode = 0;
                clientInfo.sMultiCastIP = null;
                renderPort = HCNetSDK.getInstance().NET_DVR_ZeroStartPlay(device.getSlot(), clientInfo,
                        realPlayCallBack, true);
            } else {
                NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
                clientInfo.lChannel = channel.getStartIndex();
                // End index 0 gives link mode 0; any other value gives Integer.MIN_VALUE, only the
                // top bit set.
                clientInfo.lLinkMode = channel.getEndIndex() == 0 ? 0 : Integer.MIN_VALUE;
                clientInfo.sMultiCastIP = null;
                renderPort = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(device.getSlot(), clientInfo,
                        realPlayCallBack, true);
            }
            // A -1 handle means the SDK refused the stream; its last error is translated through
            // HikErrorTable.
            if (-1 == renderPort) {
                state = PlayState.STOP;
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                lastError = HikErrorTable.getInstance().getError(errorCode);
                return false;
            }

            // Key frames are requested only for normal preview: end index 0 uses the main-stream
            // call, 1 the sub-stream call, and other values skip the request.
            if (channel.getIndex() != 3) {
                switch (channel.getEndIndex()) {
                    case 0:
                        // 主码流生成关键帧
                        HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(device.getSlot(), channel.getStartIndex());
                        break;

                    // 子码流生成关键帧
                    case 1:
                        HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(device.getSlot(), channel.getStartIndex());
                        break;
                    default:
                        break;
                }
            }

            // On a first-frame timeout the network handle is stopped and reset before the local
            // stream closes. attachSource on the same source then decides the result.
            if (!awaitFirstFrameLong()) {
                HCNetSDK.getInstance().NET_DVR_StopRealPlay(renderPort);
                renderPort = -1;
                closeStreamLocked();
                return attachSource(cfg);
            }
            state = PlayState.PLAY;
            return true;
        }
    }

    @Override
    public boolean stop() {
        synchronized (stateLock) {
            state = PlayState.STOP;
            // A running recording stops before the network stream, so no data reaches a released port.
            if (streamManager.isRecording()) {
                streamManager.stopRecord(playPort);
            }
            // Checking and resetting renderPort keeps a repeated stop() from passing a stale
            // handle to NET_DVR_StopRealPlay.
            if (-1 != renderPort) {
                HCNetSDK.getInstance().NET_DVR_StopRealPlay(renderPort);
                renderPort = -1;
            }
            closeStreamLocked();
            super.stop();
            return true;
        }
    }

    @Override
    protected SimpleLiveView getPreviewSource() {
        // The cast throws ClassCastException when the configured source is not a SimpleLiveView.
        return (SimpleLiveView) super.getPreviewSource();
    }


    protected void initCallbacks() {
        realPlayCallBack = new RealPlayCallBack() {

            @Override
            public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
                // With debug on, each callback first queries picture size, buffer remain, frame
                // number, frame rate, decoder type and SDK versions for playPort, and writes two
                // lines through SdLogWriter.
                if (LogHelper.getDebug()) {
                    Player.MPInteger pWidth = new Player.MPInteger();
                    Player.MPInteger pHeight = new Player.MPInteger();
                    Player.getInstance().getPictureSize(playPort, pWidth, pHeight);

                    // 驱动日志采集处理
                    String startTag = "++++ IN  【预览】";
                    StringBuilder sb = new StringBuilder();
                    sb.append(" iRealHandle: ").append(iRealHandle).append("     iDataType: ").append(iDataType)
                            .append("     iDataSize: ").append(iDataSize).append("     NET_DVR_GetSDKVersion(): ")
                            .append(HCNetSDK.getInstance().NET_DVR_GetSDKVersion())
                            .append("     NET_DVR_GetSDKBuildVersion(): ")
                            .append(HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion());

                    SdLogWriter.getInstance().writeLine(startTag + "SDK回调：" + sb.toString());

                    // 播放库日志采集
                    String playSdkAdd = "播放库接口：";
                    StringBuilder playSdkMsg = new StringBuilder();
                    playSdkMsg.append(" mPlayPort: ").append(playPort).append("     getSourceBufferRemain(): ")
                            .append(Player.getInstance().getSourceBufferRemain(playPort)).append("     width: ")
                            .append(pWidth.value).append("     height: ").append(pHeight.value)
                            .append("     getCurrentFrameNum(): ")
                            .append(Player.getInstance().getCurrentFrameNum(playPort))
                            .append("     getCurrentFrameRate(): ")
                            .append(Player.getInstance().getCurrentFrameRate(playPort))
                            .append("     getDecoderType(): ").append(Player.getInstance().getDecoderType(playPort))
                            .append("     getSdkVersion(): ").append(Player.getInstance().getSdkVersion());
                    SdLogWriter.getInstance().writeLine(startTag + playSdkAdd + playSdkMsg.toString());
                }
                
                // Data is forwarded on every callback, whether or not the debug block ran.
                handleStreamData(iDataType, pDataBuffer, iDataSize);
            }
        };
    }

}
