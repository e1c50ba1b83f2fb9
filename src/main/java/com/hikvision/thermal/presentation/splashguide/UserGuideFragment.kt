/*
 * Shows the first-run guide: a horizontally paged RecyclerView filled by GuideAdapter, a skip
 * button and, when SadpDeviceStore has no privacy agreement saved, a privacy dialog. onViewCreated
 * wires the skip button, checks that flag to decide whether to show the dialog, then builds the
 * pager. A scroll listener hides the skip button while the last page leads. Both the skip button
 * and the adapter's start button end in finishGuide, which marks the guide read, navigates to the
 * main fragment and notifies MainActivity. The dialog's callbacks start the SDK either as a
 * visitor or fully and record the choice.
 */
package com.hikvision.thermal.presentation.splashguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.dalsabex.viewercommon.UsbViewerState
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import com.hikvision.thermal.presentation.MainActivity
import hik.common.yyrj.businesscommon.SadpDeviceStore
import hik.common.yyrj.businesscommon.SdkLaterInit
import hik.common.yyrj.businesscommon.privacy.PrivacyContentDialog
import hik.common.yyrj.businesscommon.utils.LocaleUtils
import hik.common.yyrj.businesscommon.utils.setStatusBarColor
import hik.common.ui.uicommon.BottomDialog
import javax.inject.Inject

class UserGuideFragment : dagger.android.support.DaggerFragment() {

    @Inject
    lateinit var settingConfig: SadpDeviceStore

    /**
     * Assigned only when the privacy flag is not agreed; because it is lateinit, reading it on the
     * other path throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: BottomDialog

    /**
     * Set in onViewCreated from whether the current locale is Simplified Chinese.
     */
    private var privacyAgreed = false

    /**
     * The lazy delegate builds the dialog once on first use, so repeated calls to
     * showPrivacyDialog reuse the same instance and its listeners.
     */
    private val privacyDialog: PrivacyContentDialog by lazy {
        // Disagree and agree each write the choice to both SadpDeviceStore.getInstance() and the
        // injected settingConfig, so both stores hold the same answer.
        PrivacyContentDialog().setOnDisagreeListener {
            SdkLaterInit.getInstance().initAsVisitor()
            SadpDeviceStore.getInstance().isPrivacyAgreed = false
            settingConfig.isSdkInitialized = false
        }.setOnAgreeListener {
            SdkLaterInit.getInstance().initSdk()
            SadpDeviceStore.getInstance().isPrivacyAgreed = true
            settingConfig.isSdkInitialized = true
            // Only the agree path makes UsbViewerState visible.
            UsbViewerState.visible = true
        }

    }

    private var source = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_guide, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The dark blue status bar colour is applied again on every resume.
        setStatusBarColor(
            requireActivity().window, false,
            resources.getColor(R.color.darkBlueBarColor)
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The skip TextView's click goes straight to finishGuide, the same path as the last page's
        // start button.
        with(ViewIds.skipGuide) {
            (this@UserGuideFragment.view?.findViewById<View>(this) as TextView).setOnClickListener(::finishGuide)
        }

        privacyAgreed = LocaleUtils.isSimplifiedChinese(LocaleUtils.getCurrentLocale())
        // debug text only; the result is not used
        "privacyPolicyAgree: ${SadpDeviceStore.getInstance().isPrivacyAgreed}"
        // The dialog appears whenever the global store holds no agreement, including after an
        // earlier disagree, because disagree writes false.
        if (!SadpDeviceStore.getInstance().isPrivacyAgreed) {
            dialog = BottomDialog(requireContext(), R.style.RoundCornerDialog)
            showPrivacyDialog()
        }
        // The pager is set up whether or not the dialog is shown.
        setupGuidePager()
    }

    private fun setupGuidePager() {
        (view?.findViewById<View>(ViewIds.guidePager) as RecyclerView).adapter =
            GuideAdapter(::finishGuide)


        val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        with(ViewIds.guidePager) {
            (view?.findViewById<View>(ViewIds.guidePager) as RecyclerView).layoutManager = manager
        }
        // PagerSnapHelper settles each drag or fling on a single page, so the list behaves like a
        // pager.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(view?.findViewById<View>(ViewIds.guidePager) as RecyclerView?)
        with(ViewIds.guidePager) {
            view.let {
                (it?.findViewById<View>(this) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // This runs on every scroll-state change. findFirstVisibleItemPosition returns
                    // -1 while no item is laid out, and that case is skipped.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                        if (firstVisibleItemPosition == -1) {
                            return
                        }
                        // During a drag two pages can be visible and the leftmost one decides, so
                        // skip stays visible until page 2 is first.
                        when (firstVisibleItemPosition) {
                            2 -> {
                                (view?.findViewById<View>(ViewIds.skipGuide) as TextView).visibility =
                                    View.GONE
                            }
                            else -> {
                                (view?.findViewById<View>(ViewIds.skipGuide) as TextView).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                })

            }

        }
    }

    private fun showPrivacyDialog() {
        // Showing an already added DialogFragment again would fail, so a call made while it is
        // showing does nothing.
        if (privacyDialog.isAdded) {
            return
        }
        privacyDialog.show(childFragmentManager, "privacyContentDialog")
    }

    /**
     * Reached from both the skip TextView and the third page's start button. The clicked view is
     * used only to find the NavController.
     */
    private fun finishGuide(view: View) {
        // mark user guide as read
        settingConfig.setUserGuideRead(true)
        // The guide-read flag is saved before navigating away, and the activity is notified
        // afterwards.
        Navigation.findNavController(view).navigate(R.id.actionUserGuideToMainFragment)
        (requireActivity() as MainActivity).onPrivacyPolicyAgreed()
    }

    companion object
}
