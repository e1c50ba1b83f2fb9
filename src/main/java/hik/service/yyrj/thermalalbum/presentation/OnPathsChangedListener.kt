/*
 * Callback that receives a path's old and new values when it changes.
 */
package hik.service.yyrj.thermalalbum.presentation

interface OnPathsChangedListener {
    fun onPathsChanged(oldPath: String, newPath: String)
}
