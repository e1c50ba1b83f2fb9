/*
 * Three states of an operation's result: succeeded, failed, or still loading.
 */
package hik.common.yyrj.businesscommon

enum class ResultStatus {
    SUCCESS, ERROR, LOADING
}
