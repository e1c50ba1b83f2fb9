/*
 * Lists personal-info and permission rows; tapping any row navigates to one shared detail
 * destination. The only thing that differs between rows is the "TYPE" argument, which is the row's
 * label text as currently displayed. The back button pops the navigation stack.
 */
package com.hikvision.thermal.presentation.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.PersonalInfoFragmentBinding

class PersonalInfoFragment : Fragment() {
    /**
     * Recreated in every onCreateView; the listeners are bound to this instance.
     */
    private lateinit var binding: PersonalInfoFragmentBinding

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PersonalInfoFragmentBinding.inflate(inflater, container, false)
        // Ties any LiveData expressions in the layout to this fragment's lifecycle.
        binding.lifecycleOwner = this
        // Must follow inflation because every listener is attached to a view of the new binding.
        bindClickListeners()
        return binding.root
    }

    /**
     * 绑定点击事件监听.
     */
    private fun bindClickListeners() {
        binding.backButtonImage.setOnClickListener { onBackClick(it) }
        binding.infoNameLayout.setOnClickListener { openNameDetail(it) }
        binding.infoMobileLayout.setOnClickListener { openMobileDetail(it) }
        binding.infoMailLayout.setOnClickListener { openMailDetail(it) }
        binding.infoAddressLayout.setOnClickListener { openAddressDetail(it) }
        binding.infoAlbumLayout.setOnClickListener { openAlbumDetail(it) }
        binding.infoMicrophoneLayout.setOnClickListener { openMicrophoneDetail(it) }
        binding.infoCameraLayout.setOnClickListener { openCameraDetail(it) }
    }

    /**
     * 返回按钮点击.
     */
    private fun onBackClick(view: View?) {
        findNavController().navigateUp()
    }

    /**
     * 姓名详情.
     */
    private fun openNameDetail(view: View?) {
        val args = Bundle()
        // The argument is the visible text, not a fixed key. A different language or string
        // resource therefore changes the value the detail screen receives.
        args.putString("TYPE", binding.nameText.text.toString())
        findNavController().navigate(
            R.id.action_personalInfoFragment_to_personalInfoDetailFragment,
            args
        )
    }

    /**
     * 手机号详情.
     */
    private fun openMobileDetail(view: View?) {
        val args = Bundle()
        args.putString("TYPE", binding.mobileText.text.toString())
        findNavController().navigate(
            R.id.action_personalInfoFragment_to_personalInfoDetailFragment,
            args
        )
    }

    /**
     * 邮箱详情.
     */
    private fun openMailDetail(view: View?) {
        val args = Bundle()
        args.putString("TYPE", binding.mailText.text.toString())
        findNavController().navigate(
            R.id.action_personalInfoFragment_to_personalInfoDetailFragment,
            args
        )
    }

    /**
     * 联系地址详情.
     */
    private fun openAddressDetail(view: View?) {
        val args = Bundle()
        args.putString("TYPE", binding.addressText.text.toString())
        findNavController().navigate(
            R.id.action_personalInfoFragment_to_personalInfoDetailFragment,
            args
        )
    }

    /**
     * 存储权限详情.
     */
    private fun openAlbumDetail(view: View?) {
        val args = Bundle()
        // Same pattern as the info rows; the album row's text is sent as TYPE.
        args.putString("TYPE", binding.albumText.text.toString())
        findNavController().navigate(
            R.id.action_personalInfoFragment_to_personalInfoDetailFragment,
            args
        )
    }

    /**
     * 麦克风使用详情.
     */
    private fun openMicrophoneDetail(view: View?) {
        val args = Bundle()
        args.putString("TYPE", binding.microphoneText.text.toString())
        findNavController().navigate(
            R.id.action_personalInfoFragment_to_personalInfoDetailFragment,
            args
        )
    }

    /**
     * 相机详情.
     */
    private fun openCameraDetail(view: View?) {
        val args = Bundle()
        // The last row uses the same action and argument key; only the source text view differs.
        args.putString("TYPE", binding.cameraText.text.toString())
        findNavController().navigate(
            R.id.action_personalInfoFragment_to_personalInfoDetailFragment,
            args
        )
    }
}
