/*
 * Block with the function shape the flow { } builder takes for Result<Int>, given the collector to
 * emit into.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ThermometryModelBuilder : suspend (FlowCollector<Result<Int>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<Int>>) { }
}
