/*
 * Activity base that calls AppInitializer's init with the application every time any subclass is
 * created.
 */
package hik.common.yyrj.businesscommon

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.getInstance().init(application)
    }

    companion object
}
