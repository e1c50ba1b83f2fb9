/*
 * On a fresh start, roots local files in a thermal folder on external storage, shows the album
 * layout without a title and sets up the player SDK.
 */
package hik.service.yyrj.thermalalbum.presentation

import android.os.Bundle
import android.os.Environment
import android.view.Window
import app.player.core.sdk.setup.PlayerSdk
import hik.common.yyrj.businesscommon.BaseActivity
import hik.common.yyrj.businesscommon.file.LocalFileUtils
import hik.pm.service.albumlib.LayoutIds
import java.io.File

class AlbumActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance finishes at once.
        if (savedInstanceState != null) {
            finish()
            return
        }
        LocalFileUtils.setRootDir(Environment.getExternalStorageDirectory().absolutePath + File.separator + "thermal")
        // Must come before setContentView, which fixes the window features.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutIds.ALBUM_ACTIVITY)
        PlayerSdk.setup(application)
    }

    companion object
}
