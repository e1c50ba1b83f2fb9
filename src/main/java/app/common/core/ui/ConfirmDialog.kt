package app.common.core.ui

import android.app.Dialog
import android.content.Context

/**
 * A dialog asking the user to confirm; its buttons hand it to the caller's actions, which
 * dismiss it.
 */
open class ConfirmDialog(context: Context) : Dialog(context)
