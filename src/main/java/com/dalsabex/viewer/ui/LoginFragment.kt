/*
 * Shows a single-field login form: tapping titleText reads editText and compares it with a fixed
 * username. A match stores a login flag in the sp_app preferences and navigates to
 * ViewIds.HomeFragment. Any other input shows a failure toast and stays on the screen.
 */
package com.dalsabex.viewer.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dalsabex.viewer.ViewIds
import com.dalsabex.viewer.databinding.ItemPseudoColorEditBinding

class LoginFragment : Fragment() {
    private lateinit var binding: ItemPseudoColorEditBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ItemPseudoColorEditBinding.inflate(layoutInflater, container, false)
            .also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            titleText.setOnClickListener { onLoginClick(it) }
        }
    }

    private fun onLoginClick(v: View) {
        val username = binding.editText.text.toString()
        login(username)
    }

    /**
     * The comparison is exact and case-sensitive, so surrounding spaces or empty input fail. apply
     * writes the flag asynchronously, so navigation does not wait for the disk write.
     */
    private fun login(username: String) {
        if (username == "bob") {
            requireContext().getSharedPreferences("sp_app", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isLoginSuccess", true)
                .apply()
            navigateToHome()
        } else {
            Toast.makeText(requireContext(), "登录失败，用户名错误", Toast.LENGTH_SHORT).show()
        }
    }

    private fun navigateToHome() {
        findNavController().navigate(ViewIds.HomeFragment)
    }

    companion object
}
