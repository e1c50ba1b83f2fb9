// Stand-in for the view accessors that the Kotlin Android Extensions compiler plugin generated for
// layout card_view_device_item (import kotlinx.android.synthetic.main.card_view_device_item.view.*);
// the plugin is gone from current Kotlin, so each accessor looks its view up by id.
package kotlinx.android.synthetic.main.card_view_device_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hikvision.thermal.R

/**
 * The !! throws when the view is missing, while the plugin's accessor returned null.
 */
val View.deviceName: TextView get() = findViewById<TextView>(R.id.deviceName)!!

val View.deviceType: TextView get() = findViewById<TextView>(R.id.deviceType)!!

val View.status: TextView get() = findViewById<TextView>(R.id.status)!!

val View.icon: ImageView get() = findViewById<ImageView>(R.id.icon)!!
