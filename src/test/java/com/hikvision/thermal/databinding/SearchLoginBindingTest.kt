package com.hikvision.thermal.databinding

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.hikvision.thermal.R
import com.hikvision.thermal.presentation.searchandlogin.ActiveDeviceViewModel
import hik.common.yyrj.businesscommon.login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The activation screen's binding: inflated through the app's mapper, one-way and two-way. */
@RunWith(RobolectricTestRunner::class)
class SearchLoginBindingTest {

    @Test
    fun passwordFieldFollowsTheViewModelAndCarriesEditsBack() {
        val app = RuntimeEnvironment.getApplication()
        val binding = DataBindingUtil.inflate<LoginBaseBinding>(LayoutInflater.from(app), R.layout.fragment_active, null, false)
        assertTrue(binding is SearchLoginBindingImpl)
        val viewModel = ActiveDeviceViewModel(LoginRepository { it.run() })
        viewModel.password.set("first")
        (binding as SearchLoginBindingImpl).setViewModel(viewModel)
        binding.executePendingBindings()
        assertEquals("first", binding.passwordInput.text.toString())

        viewModel.password.set("second")
        binding.executePendingBindings()
        assertEquals("second", binding.passwordInput.text.toString())

        binding.passwordInput.setText("typed")
        assertEquals("typed", viewModel.password.get())
    }
}
