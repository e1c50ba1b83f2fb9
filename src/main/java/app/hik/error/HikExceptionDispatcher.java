/*
 * Registers one exception callback with HCNetSDK when the singleton is first built, then forwards
 * each event to listeners. Type 32769 goes to device listeners, type 32784 goes to channel
 * listeners, and any other type is dropped. Listeners live in copy-on-write lists, so the callback
 * thread iterates a snapshot while registration can happen on other threads.
 */
package app.hik.error;

import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 异常分发 使用单例模式 负责 异常回调
 */
public class HikExceptionDispatcher {
    private static volatile HikExceptionDispatcher instance;
    /**
     * Copy-on-write copies the whole array on every add or remove, which suits lists that change
     * rarely and are read on every SDK event.
     */
    private final CopyOnWriteArrayList<ChannelErrorListener> channelListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<DeviceErrorListener> deviceListeners = new CopyOnWriteArrayList<>();
    private final Object listenerLock = new Object();// 用于保护 channelListeners 集合操作的锁
    @SuppressWarnings("unused")
    private final Object extraLock = new Object();

    /**
     * 私有构造器，初始化异常回调监听。
     */
    private HikExceptionDispatcher() {
        channelListeners.clear();
        deviceListeners.clear();
        // 设置SDK异常回调
        HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(new ExceptionCallBack() {
            @Override
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {

                // Iteration runs over a snapshot, so a listener added or removed during a dispatch
                // takes effect only from the next event. The SDK's iHandle is passed on as the
                // channel argument.
                if (iType == 32769) {
                    for (DeviceErrorListener listener : deviceListeners) {
                        listener.onDeviceError(iUserID, iHandle);
                    }
                } else if (iType == 32784) {
                    for (ChannelErrorListener listener : channelListeners) {
                        listener.onChannelError(iUserID, iHandle);
                    }
                }
            }
        });
        // end  setExceptionCallBack
    }

    /**
     * 获取HikExceptionDispatcher单例对象。
     *
     * @return HikExceptionDispatcher实例
     */
    public static HikExceptionDispatcher getInstance() {
        if (instance == null) {
            synchronized (HikExceptionDispatcher.class) {
                if (instance == null) {
                    instance = new HikExceptionDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 注册通道异常监听器。
     *
     * @param listener 通道异常监听器
     */
    public void registerChannelListener(ChannelErrorListener listener) {
        // The list accepts duplicates, so registering the same listener twice makes it fire twice
        // per event, and one unregister removes only one occurrence.
        synchronized (listenerLock) {
            channelListeners.add(listener);
        }
    }

    /**
     * 注销通道异常监听器。
     *
     * @param listener 通道异常监听器
     */
    public void unregisterChannelListener(ChannelErrorListener listener) {
        synchronized (listenerLock) {
            channelListeners.remove(listener);
        }
    }


    public interface DeviceErrorListener {
        void onDeviceError(int userId, int channel);
    }

    public interface ChannelErrorListener {
        void onChannelError(int userId, int channel);
    }
}
