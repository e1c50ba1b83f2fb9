/*
 * Four outcome values: success, complete, partial and error.
 */
package hik.pm.service.remotealbum.model

enum class OperationState{
    SUCCESS,
    COMPLETE,
    PART,
    ERROR,
}
