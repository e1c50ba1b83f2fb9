/*
 * Pairs an OperationState with an optional numeric error code, null by default.
 */
package hik.pm.service.remotealbum.model

data class LoadState(
    val states: OperationState,
    val errorCode: Int? = null
)
