/*
 * Pairs an OperationState with an optional error code, null by default.
 */
package hik.pm.service.remotealbum.model

data class SaveState(
    val states: OperationState,
    val errorCode: Int? = null
)
