/*
 * Runs a blocking call on the given executor and exposes its progress as LiveData: loading first,
 * then a success or error built from the returned Outcome. Both functions map the Outcome the same
 * way. The event variant wraps each state in Event so that a one-shot consumer handles it once.
 */
package hik.common.yyrj.businesscommon.login.deviceability

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.ErrorInfo
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.Outcome
import java.util.concurrent.Executor

/**
 * 强调调用事件，发出事件后便消耗
 */
fun <T> invokeEventNetworkCall(workerExecutor: Executor, apiCall: () -> Outcome<T?>): LiveData<Event<DataResource<T>>> {
    val result = MutableLiveData<Event<DataResource<T>>>()
    // postValue is used because the result is posted from the worker thread. If both posts land
    // before the main thread runs, observers may see only the final value.
    result.postValue(Event(DataResource.getLoading()))
    workerExecutor.execute {
        val apiResult = apiCall()
        val data: Event<DataResource<T>> = Event(if (apiResult.isSuccess) {
            // A successful Outcome that is also flagged isError gives success with null data.
            // Otherwise value is cast unchecked to T?.
            DataResource.success(if (apiResult.isError) null else apiResult.value as T?)
        } else {
            // A failed Outcome carries an ErrorInfo in value only when isError is set. Otherwise
            // the error has no info.
            DataResource.error(if (apiResult.isError) {
                apiResult.value as ErrorInfo
            } else {
                null
            })
        })
        result.postValue(data)
    }
    return result
}

/**
 * 强调待调用数据，一般是将来调用前的数据
 */
fun <T> invokeNetworkCall(workerExecutor: Executor, apiCall: () -> Outcome<T?>): LiveData<DataResource<T>> {
    val result = MutableLiveData<DataResource<T>>()
    result.postValue(DataResource.getLoading())
    workerExecutor.execute {
        val apiResult = apiCall()
        val data: DataResource<T> = if (apiResult.isSuccess) {
            DataResource.success(if (apiResult.isError) null else apiResult.value as T?)
        } else {
            DataResource.error(if (apiResult.isError) {
                apiResult.value as ErrorInfo
            } else {
                null
            })
        }
        result.postValue(data)
    }
    return result
}
