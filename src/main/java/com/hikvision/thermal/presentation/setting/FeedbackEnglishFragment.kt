package com.hikvision.thermal.presentation.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.SettingItemBaseBinding
import com.hikvision.thermal.presentation.setting.FeedbackViewModel as FeedbackEnglishViewModel
import dagger.android.support.DaggerFragment
import hik.common.yyrj.businesscommon.utils.NetworkManager
import javax.inject.Inject

class FeedbackEnglishFragment : DaggerFragment() {
	companion object {}

	/**
	 * Assigned in onCreateView, which runs before onActivityCreated reads it.
	 */
	lateinit var fragmentBinding: SettingItemBaseBinding
	private lateinit var feedbackEnglishViewModel: FeedbackEnglishViewModel

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	@SuppressLint("SetJavaScriptEnabled")
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Scoped to this fragment, so the model is not shared with other screens.
		feedbackEnglishViewModel = ViewModelProviders.of(
			this,
			viewModelFactory
		).get(FeedbackEnglishViewModel::class.java)
		fragmentBinding.setViewModel(feedbackEnglishViewModel)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		NetworkManager.instance.setNetwork()
		fragmentBinding = DataBindingUtil.inflate(inflater,
			R.layout.fragment_feedback_english, container, false)
		// The safe call leaves the text unset when the layout has no view with this id.
		fragmentBinding.root.findViewById<TextView>(R.id.hikvisionTitle)?.text = "© " + resources.getString(R.string.HikVision)
		return fragmentBinding.root
	}
}
