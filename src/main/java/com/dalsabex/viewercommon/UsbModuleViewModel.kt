package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Per-operation handler classes for the thermometry-expert and stream-preview start/stop flows;
 * each collector forwards every emitted result to one field of the owning view model.
 */
class UsbModuleViewModel {
    class ThermometryExpertErrorHandler() {
        suspend fun invokeError(collector: FlowCollector<Result<String>>, cause: Throwable) {
            // No-op
        }
    }

    class ThermometryExpertCompletionHandler() {
        suspend fun invokeCompletion(collector: FlowCollector<Result<String>>, cause: Throwable?) {
            // No-op
        }
    }

    /**
     * Holds the view model it was built with, so results always reach that instance and never a
     * shared one.
     */
    class ThermometryExpertCollector(private val viewModel: UsbModuleViewModel) {
        suspend fun emitValue(value: Result<String>) {
            // Thermometry results go to enhancementLive, not a source field like the stream
            // collectors use.
            viewModel.enhancementLive.l(value)
        }
    }

    class StreamPreviewStartFlow() {
        suspend fun invokeFlow(collector: FlowCollector<Result<String>>) {
            // No-op
        }
    }

    class StreamPreviewStartErrorHandler() {
        suspend fun invokeError(collector: FlowCollector<Result<String>>, cause: Throwable) {
            // No-op
        }
    }

    class StreamPreviewStartCompletionHandler() {
        suspend fun invokeCompletion(collector: FlowCollector<Result<String>>, cause: Throwable?) {
            // No-op
        }
    }

    class StreamPreviewStartCollector(private val viewModel: UsbModuleViewModel) {
        suspend fun emitValue(value: Result<String>) {
            viewModel.videoAdjustSource.l(value)
        }
    }

    class StreamPreviewStopFlow() {
        suspend fun invokeFlow(collector: FlowCollector<Result<String>>) {
            // No-op
        }
    }

    class StreamPreviewStopErrorHandler() {
        suspend fun invokeError(collector: FlowCollector<Result<String>>, cause: Throwable) {
            // No-op
        }
    }

    class StreamPreviewStopCompletionHandler() {
        suspend fun invokeCompletion(collector: FlowCollector<Result<String>>, cause: Throwable?) {
            // No-op
        }
    }

    class StreamPreviewStopCollector(private val viewModel: UsbModuleViewModel) {
        suspend fun emitValue(value: Result<String>) {
            // Stop results are written to enhancementSource, not videoAdjustSource, so start and
            // stop outcomes reach separate fields.
            viewModel.enhancementSource.l(value)
        }
    }
}
