package hik.common.yyrj.uicommon.widget

/** The online screens name hik.common.ui.uicommon.CommonDialog from this package. */
typealias CommonDialog = hik.common.ui.uicommon.CommonDialog
