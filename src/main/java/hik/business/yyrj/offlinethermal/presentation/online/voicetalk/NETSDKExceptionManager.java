/*
 * Sends the network SDK's exception events, as type, user id and handle, to every listener
 * registered at that moment. The one instance is made on the first getInstance call, whose
 * constructor installs the SDK callback. The listener list is copy-on-write, so listeners can be
 * added or removed while the SDK callback is iterating it.
 */
package hik.business.yyrj.offlinethermal.presentation.online.voicetalk;

import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the network SDK's exception callback (type, user id, handle) to every registered listener.
 * The SDK keeps one exception callback, so installing this one replaces any set before it.
 */
public class NETSDKExceptionManager {

    public interface SDKExceptionCallBackListener {
        void onException(int excepType, int userID, int handle);
    }

    /**
     * Guarded by the synchronized getInstance, so at most one instance is created and the SDK
     * callback is installed once.
     */
    private static NETSDKExceptionManager instance;

    /**
     * Iteration works on a snapshot, so a listener removed during a callback may still receive
     * that event.
     */
    private final CopyOnWriteArrayList<SDKExceptionCallBackListener> listeners = new CopyOnWriteArrayList<>();

    private NETSDKExceptionManager() {
        HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(new ExceptionCallBack() {
            @Override
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                // Listeners are called in the order they were registered, on the thread the SDK
                // calls back on.
                for (SDKExceptionCallBackListener listener : listeners) {
                    listener.onException(iType, iUserID, iHandle);
                }
            }
        });
    }

    public static synchronized NETSDKExceptionManager getInstance() {
        if (instance == null) {
            instance = new NETSDKExceptionManager();
        }
        return instance;
    }

    /**
     * addIfAbsent keeps a listener from being registered twice. Removing an unknown listener has
     * no effect.
     */
    public void registerExceptionListener(SDKExceptionCallBackListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregisterExceptionListener(SDKExceptionCallBackListener listener) {
        listeners.remove(listener);
    }
}
