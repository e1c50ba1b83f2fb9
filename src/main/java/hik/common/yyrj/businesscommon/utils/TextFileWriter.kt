/*
 * Overwrites the file at path with the UTF-8 bytes of txt, and can vibrate for 200 ms afterwards.
 * Any exception, such as a missing parent directory, is printed and swallowed.
 */
package hik.common.yyrj.businesscommon.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import java.io.FileOutputStream

object TextFileWriter {

    @SuppressLint("MissingPermission")
    fun writeText(context: Context, path: String, txt:String, boolean: Boolean = false){
        try {
            var f = FileOutputStream(path)
            val data: ByteArray = txt.toByteArray(Charsets.UTF_8)
            f.write(data)
            f.close()
            // Vibration happens only after a successful write, because a write failure jumps
            // straight to the catch block.
            if(boolean){
                (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(200)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
