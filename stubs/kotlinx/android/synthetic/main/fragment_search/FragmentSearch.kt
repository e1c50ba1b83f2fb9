// Stand-in for the view accessors that the Kotlin Android Extensions compiler plugin generated for
// layout fragment_search (import kotlinx.android.synthetic.main.fragment_search.*), for the views
// that the layout's binding class does not hold; the plugin is gone from current Kotlin, so each
// accessor looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_search

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hikvision.thermal.R

/**
 * Throws when there is no view or no match, while the plugin's accessor returned null.
 */
val Fragment.btn_retry: Button get() = requireView().findViewById<Button>(R.id.btn_retry)!!

val Fragment.tv_forgot_password_camera: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_forgot_password_camera)!!

val Fragment.tv_forgot_password_search: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_forgot_password_search)!!
