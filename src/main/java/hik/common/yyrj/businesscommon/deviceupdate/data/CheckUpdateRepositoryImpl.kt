/*
 * Queries remote update servers for firmware package information and hands each outcome to callers
 * as a one-shot Event inside LiveData, posted from background threads. It has three entry points:
 * a reachability probe, a lookup for one device with a one-second cutoff, and a batch lookup that
 * posts once after every request has completed. The one-device lookup and the probe share the
 * volatile isRequestFinished flag. The lookup resets that flag and sets it when it finishes, and
 * the probe's watcher thread polls it. All package requests go through the shared OkHttp client,
 * with the URL built from the region flag, firmwareCode and serialNo.
 */
package hik.common.yyrj.businesscommon.deviceupdate.data

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.common.base.util.log.Logger
import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.ResultStatus
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * workerExecutor is used only by checkUpdateList, which builds and enqueues the batch calls on it.
 */
class CheckUpdateRepositoryImpl(private val workerExecutor: Executor) {

    /**
     * Shared by all calls on this instance, and written from the OkHttp callback thread, the
     * Handler's looper thread and the caller, so it is volatile to keep writes visible across
     * them.
     */
    @Volatile
    var isRequestFinished = false


    /**
     * Must be called while holding the lock on resultList. It appends the parsed packageInfo, and
     * any exception thrown while parsing or adding leaves the list unchanged.
     */
    private fun getPackageInfoUpdate(responseString: String, resultList: MutableList<PackageInfo>) {
        Logger.debug(TAG, "responseString: ${responseString}")
        val gson = Gson()
        try {
            val updateRes =
                gson.fromJson(responseString, UpdateResponse::class.java)
            resultList.add(updateRes.packageInfo)
            Logger.debug(TAG, "packageinfo: ${updateRes.packageInfo}")
        } catch (e: Exception) {
            // an unparsable response is skipped
        }
    }

    /**
     * Blocks the calling thread until the server answers or fails. It posts SUCCESS(true) for HTTP
     * 200 and ERROR otherwise. Example: if the reply comes at 900 ms while isRequestFinished is
     * still false, the watcher has already posted ERROR at 700 ms, and the late 200 is dropped.
     */
    fun checkConnectionWithHost(): LiveData<Event<DataResource<Boolean>>> {
        val resultLiveData = MutableLiveData<Event<DataResource<Boolean>>>()
        // Start time, used only to log how long the connection took.
        val afterTime = System.currentTimeMillis()
        // TYPE_IS_TEST is a constant false, so the probe always targets
        // DEVICE_UPDATE_EZVIZ_API_TEST.
        val deviUrl = if (TYPE_IS_TEST) {
            DEVIT_TEST
        } else {
            DEVICE_UPDATE_EZVIZ_API_TEST
        }
        val connection = (URL(deviUrl).openConnection() as HttpURLConnection)

        // This limits only the connect phase. The watcher below reports failure sooner, at 700 ms.
        connection.connectTimeout = 5000
        // Written only by the watcher thread, so it counts the watcher's own sleeps.
        var sleeptime = 0
        // compareAndSet lets exactly one of the watcher, success and error paths post a value.
        val resultPosted = AtomicBoolean(false)
        // The watcher polls every 100 ms and posts ERROR after 700 ms unless isRequestFinished
        // turns true; whichever of it and the probe posts first gives the only result.
        var timeoutWatcher = thread(start = false) {
            while (!isRequestFinished) {
                Logger.debug(TAG, "sleeptime ${sleeptime}")
                if (sleeptime >= 700) {
                    Logger.debug(TAG, "RequestFinished timeout")
                    if (resultPosted.compareAndSet(false, true)) resultLiveData.postValue(Event(DataResource(ResultStatus.ERROR)))
                    return@thread
                } else {
                    Thread.sleep(100)
                    sleeptime += 100
                }
            }
        }
        // The thread is created unstarted, so it is started here.
        if (!timeoutWatcher.isAlive) {
            timeoutWatcher.start()
        }
        try {

            // Reading responseCode opens the connection and waits for the status line. A connect
            // timeout surfaces as an exception and is handled by the catch below.
            if (connection.responseCode == 200) {
                Logger.debug(TAG, "connect waste ${System.currentTimeMillis() - afterTime}")
                if (resultPosted.compareAndSet(false, true)) resultLiveData.postValue(
                    Event(
                        DataResource(
                            ResultStatus.SUCCESS,
                            true
                        )
                    )
                )
            } else {
                Logger.debug(TAG, "connect waste ${System.currentTimeMillis() - afterTime}")
                if (resultPosted.compareAndSet(false, true)) resultLiveData.postValue(Event(DataResource(ResultStatus.ERROR)))
            }
        } catch (ex: Exception) {
            // Any exception, including a connect timeout or an unreachable host, is reported as
            // ERROR.
            if (resultPosted.compareAndSet(false, true)) resultLiveData.postValue(Event(DataResource(ResultStatus.ERROR)))
        }
        return resultLiveData
    }

    /**
     * Fetches package info for one device and normally posts one result: SUCCESS with the
     * packageInfo, or ERROR on network failure, parse failure or the 1 s timeout.
     */
    fun checkCurrentDeviceUpdateInfo(updateRequestModel: UpdateRequestModel): LiveData<Event<DataResource<PackageInfo>>> {
        val resultLiveData = MutableLiveData<Event<DataResource<PackageInfo>>>()

        // The region flag chooses both the host and the path shape.
        val pfxUrl = if (updateRequestModel.isRegionChina) {
            DEVICE_UPDATE_EZVIZ_API_CHINA
        } else {
            DEVICE_UPDATE_EZVIZ_API_INTERNATIONAL
        }

        // Example: firmwareCode F and serialNo S give host/v3/packages/F/S for China, and
        // host/v3/packages/v2/F/S elsewhere.
        val deviUrl = if (updateRequestModel.isRegionChina) {
            "${pfxUrl}/v3/packages/${updateRequestModel.firmwareCode}/${updateRequestModel.serialNo}"
        } else {
            "${pfxUrl}/v3/packages/v2/${updateRequestModel.firmwareCode}/${updateRequestModel.serialNo}"
        }

        val request = Request.Builder().get().url(deviUrl).build()
        // Reset before the timeout and the callbacks are set up, so that both of them act only on
        // this request.
        isRequestFinished = false
        Logger.debug(TAG, "checkCurrentDeviceUpdateInfo start")
        val call = OkHttpInstance.client.newCall(request)
        val afterTime = System.currentTimeMillis()
        // A Handler built this way binds to the calling thread's Looper, so this method must run
        // on a looper thread, and the timeout runs there.
        var handler = Handler()
        // After 1000 ms with no result, the timeout posts ERROR, sets the flag and cancels the
        // call. The cancel then reaches onFailure, which sees the flag and posts nothing.
        handler.postDelayed({
            if (!isRequestFinished) {
                Logger.error(TAG, "onFailure: handler")
                isRequestFinished = true
                resultLiveData.postValue(Event(DataResource(ResultStatus.ERROR)))
                call.cancel()
            }
        }, 1000)

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.error(TAG, "onFailure: ${e} requestFinished:${isRequestFinished}")
                Logger.debug(TAG, "time use:  ${System.currentTimeMillis() - afterTime}")
                // The flag check stops a second ERROR when the timeout has already reported one.
                if (!isRequestFinished) {
                    resultLiveData.postValue(Event(DataResource(ResultStatus.ERROR)))
                    isRequestFinished = true
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // If the body or its text is missing, the method returns without setting the flag,
                // so the 1 s timeout posts ERROR.
                val body = response.body ?: return
                val responseString = body.string() ?: return
                // The flag is set before parsing, so a slow parse cannot also trigger the
                // timeout's ERROR.
                isRequestFinished = true
                Logger.debug(TAG, "time use:  ${System.currentTimeMillis() - afterTime}")
                val gson = Gson()
                try {
                    val updateRes =
                        gson.fromJson(responseString, UpdateResponse::class.java)
                    // The firmware code is copied from the request into the packageInfo. If the
                    // response has no packageInfo, SUCCESS is posted with null data.
                    updateRes?.packageInfo?.let { info ->
                        info.firmwareCode = updateRequestModel.firmwareCode
                    }
                    resultLiveData.postValue(
                        Event(
                            DataResource(
                                ResultStatus.SUCCESS,
                                updateRes.packageInfo
                            )
                        )
                    )
                    Logger.debug(TAG, "packageinfo: ${updateRes.packageInfo}")
                } catch (e: Exception) {
                    // JSON that does not match UpdateResponse, or a null result from fromJson,
                    // lands here as ERROR.
                    Logger.error(TAG, "checkUpdateList onResponseError: ${e}")
                    resultLiveData.postValue(Event(DataResource(ResultStatus.ERROR)))
                }
            }
        })

        return resultLiveData
    }


    /**
     * Sends one request per model and posts SUCCESS with every package parsed so far once all of
     * them have completed, whether they succeeded or failed. The list follows the order in which
     * responses arrive, not the order of requestList.
     */
    fun checkUpdateList(requestList: List<UpdateRequestModel>): LiveData<Event<DataResource<List<PackageInfo>>>> {
        val resultLiveData = MutableLiveData<Event<DataResource<List<PackageInfo>>>>()
        val resultList = mutableListOf<PackageInfo>()
        // Guarded, like resultList, by synchronizing on resultList, because callbacks run on
        // OkHttp's threads.
        var completedCount = 0
        // The executor only builds and enqueues the calls. Their callbacks run on OkHttp's
        // dispatcher threads.
        workerExecutor.execute {
            requestList.forEachIndexed { index, updateModel ->
                val pfxUrl = if (updateModel.isRegionChina) {
                    DEVICE_UPDATE_EZVIZ_API_CHINA
                } else {
                    DEVICE_UPDATE_EZVIZ_API_INTERNATIONAL
                }

                val deviUrl = if (updateModel.isRegionChina) {
                    "${pfxUrl}/v3/packages/${updateModel.firmwareCode}/${updateModel.serialNo}"
                } else {
                    "${pfxUrl}/v3/packages/v2/${updateModel.firmwareCode}/${updateModel.serialNo}"
                }

                val request = Request.Builder().get().url(deviUrl).build()

                OkHttpInstance.client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Logger.error(TAG, "onFailure: ${e}")
                        // The result is posted once every request has completed. An empty
                        // requestList never posts anything.
                        synchronized(resultList) {
                            // Example: with 3 requests where one fails, the third callback to
                            // finish brings the count to 3 and posts a list of at most 2 entries.
                            if (++completedCount == requestList.size) {
                                Logger.debug(TAG, "delivery result onFailure")
                                resultLiveData.postValue(Event(DataResource(ResultStatus.SUCCESS, resultList)))
                            }
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A body that cannot be read still counts as a completed request.
                        val responseString = try { response.body?.string() } catch (e: IOException) { null }
                        synchronized(resultList) {
                            if (responseString != null) {
                                // The position where this response's entry would land. If parsing
                                // added nothing, getOrNull returns null and nothing is changed.
                                val sizeBefore = resultList.size
                                getPackageInfoUpdate(responseString, resultList)
                                // The response does not carry the firmware code, so it is copied in
                                // from the request; an answer without packageInfo added null.
                                resultList.getOrNull(sizeBefore)?.firmwareCode = updateModel.firmwareCode
                            }
                            if (++completedCount == requestList.size) {
                                Logger.debug(TAG, "delivery result size: ${resultList.size}")
                                // The posted list is the same mutable resultList instance.
                                resultLiveData.postValue(Event(DataResource(ResultStatus.SUCCESS, resultList)))
                            }
                        }
                    }
                })
            }

        }

        return resultLiveData
    }

    companion object {
        /**
         * Log tag used by every Logger call in this class.
         */
        const val TAG = "CheckUpdateRepositoryImpl"

        const val TYPE_IS_TEST = false

        const val TETS_URL = "https://update-test.example/v3/packages/"

        // The update server addresses are settings (system properties), defaulting to the cloud.
        val DEVICE_UPDATE_EZVIZ_API_CHINA: String =
            System.getProperty("deviceupdate.url.china", "https://update-cn.example")

        /**
         * Query endpoint used by checkConnectionWithHost while TYPE_IS_TEST is false.
         */
        const val DEVICE_UPDATE_EZVIZ_API_TEST =
            "https://update-test.example/upgrade/package/query?firmwareCode="
        const val DEVIT_TEST =
            "https://update-test.example/upgrade/package/query?firmwareCode=0000000000000000000000000000000000000000000000000000"
        const val YS_TEST_URL =
            "https://update-cn.example/v3/packages/0000000000000000000000000000000000000000000000000000/517677919"
        /**
         * Like the China host, this is read once when the companion initializes, so a property set
         * later has no effect.
         */
        val DEVICE_UPDATE_EZVIZ_API_INTERNATIONAL: String =
            System.getProperty("deviceupdate.url.international", "https://update-intl.example")
    }

}
