/*
 * ImageView extension helpers: Glide loads a file asynchronously, or raw bytes are decoded and set
 * directly.
 */
package hik.business.yyrj.offlinethermal.viewholder

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File

object ImageViews {
    fun ImageView.loadImage(file: File) {
        Glide.with(context)
            .load(file)
            .into(this)
    }

    fun ImageView.setImageBytes(byteArray: ByteArray) {
        // Undecodable or empty bytes yield null, which clears the image.
        val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        setImageBitmap(bitmap)
    }

}
