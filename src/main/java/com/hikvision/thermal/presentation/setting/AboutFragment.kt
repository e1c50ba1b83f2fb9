package com.hikvision.thermal.presentation.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.SettingDetailBinding
import com.hikvision.thermal.presentation.SoftwareLicensingActivity
import com.hikvision.thermal.presentation.login.BaselineViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class AboutFragment : DaggerFragment() {
	companion object {}

	/**
	 * Assigned in onCreateView; because it is lateinit, reading it before then throws.
	 */
	lateinit var fragmentBinding: SettingDetailBinding
	private lateinit var aboutViewModel: AboutViewModel
	lateinit var appTypeViewModel: BaselineViewModel

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		aboutViewModel = ViewModelProviders.of(
			this,
			viewModelFactory
		).get(AboutViewModel::class.java)
		// Scoped to the host activity rather than to this fragment, so other fragments of the same
		// activity get this same instance.
		appTypeViewModel = ViewModelProviders.of(
			requireActivity(),
			viewModelFactory
		).get(BaselineViewModel::class.java)
		fragmentBinding.setPresenter(aboutViewModel)
		aboutViewModel.apply {
			// Set after setPresenter, so the observable field pushes the fixed literal into the
			// already bound view.
			titleText.set("1.14.0")
		}
		bindSoftLicenseClick()
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		fragmentBinding = DataBindingUtil.inflate(inflater,
			R.layout.fragment_about, container, false)
		fragmentBinding.root.findViewById<TextView>(R.id.hikvisionTitle)?.text = "© " + resources.getString(R.string.HikVision)
		return fragmentBinding.root
	}

	private fun bindSoftLicenseClick() {
		// The safe call means no click handler is installed when the layout has no view with this
		// id.
		fragmentBinding.root.findViewById<View>(R.id.softLicenseProtocol)?.setOnClickListener {
			startActivity(Intent(requireActivity(), SoftwareLicensingActivity::class.java))
		}
	}
}
