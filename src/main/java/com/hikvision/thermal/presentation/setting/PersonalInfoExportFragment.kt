/*
 * Shows the user's stored personal details in masked form and lets them export the visible info
 * panel as a PNG into the shared pictures collection. An export goes through a confirmation dialog
 * and then through checkStoragePermission. That method either runs the capture at once or shows a
 * dialog leading to a runtime permission request, the app settings screen, or a plain
 * confirmation. A granted request comes back through onRequestPermissionsResult, which starts the
 * same capture. The view is drawn to a bitmap on the main thread, the MediaStore insert and PNG
 * write run on a new thread, and the success toast is posted back to the UI thread.
 */
package com.hikvision.thermal.presentation.setting

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.storage.PrefsHelper
import com.dalsabex.library.util.MmkvUtils
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.InfoExportBinding
import hik.common.yyrj.businesscommon.ktx.checkAndSavePermission
import hik.common.yyrj.businesscommon.ktx.createSureDialog
import hik.common.yyrj.businesscommon.ktx.hasPermission
import hik.common.yyrj.businesscommon.ktx.openAppSettings
import hik.common.yyrj.businesscommon.ktx.showTwoButtonDialog
import hik.common.yyrj.businesscommon.utils.SystemRightUtils
import hik.common.yyrj.businesscommon.utils.buildPermissionMessage
import com.dalsabex.library.util.ToastUtils2 as ToastUtils
import java.io.OutputStream

class PersonalInfoExportFragment : Fragment() {
    /**
     * Set in onCreateView; every handler reads it, so none of them may run before the view exists.
     */
    private lateinit var binding: InfoExportBinding

    companion object {
        /**
         * Passed to requestPermissions and matched in onRequestPermissionsResult; results with any
         * other code are ignored.
         */
        const val REQUEST_PERMISSION_CODE = 201 // 获取存储permission
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InfoExportBinding.inflate(inflater, container, false)
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.exportButton.setOnClickListener { onExportClick(it) }
        // Runs on every view creation, so values are read again from PrefsHelper each time the
        // fragment comes back from the back stack.
        bindInfoText()
        return binding.root
    }

    /**
     * Reads the key with an empty default. An empty value is replaced by the localized "none"
     * text, which is never masked. A non-empty value goes through the masking function that
     * matches its key, and a key outside the four listed ones comes back unchanged.
     */
    private fun getMaskedInfo(key: String): String {
        var value = PrefsHelper.get(key, "") as String
        if (TextUtils.isEmpty(value)) {
            value = getString(R.string.PrivacyPersonInfoDetailNull)
        } else {
            when (key) {
                "PersonalInfoName" -> value = MaskUtils.maskName(value)
                "PersonalInfoMobile" -> value = MaskUtils.maskMobile(value)
                "PersonalInfoMail" -> value = MaskUtils.maskEmail(value)
                "PersonalInfoAddress" -> value = MaskUtils.maskAddress(value)
                else -> {}
            }
        }
        return value
    }

    private fun bindInfoText() {
        binding.contentName.text = getMaskedInfo("PersonalInfoName")
        binding.contentMobile.text = getMaskedInfo("PersonalInfoMobile")
        binding.contentMail.text = getMaskedInfo("PersonalInfoMail")
        binding.contentAddress.text = getMaskedInfo("PersonalInfoAddress")
        // The version label is a fixed literal here, not read from package information.
        binding.contentVersion.text = "1.14.1"
    }

    private fun onBackClick(view: View?) {
        findNavController().navigateUp()
    }

    /**
     * The dialog is hosted by childFragmentManager. captureViewAndSave is passed only as the
     * callback, so it runs only when checkStoragePermission reaches its allowed path.
     */
    private fun onExportClick(view: View?) {
        // The sure button starts the export. The cancel button only closes the dialog.
        requireActivity().showTwoButtonDialog(
            getString(R.string.HTInfoExport),
            getString(R.string.HTWillGenerationInfoPicAndSaveToAlbum),
            sureRes = R.string.HTExportAction,
            cancelRes = R.string.UndoMerge,
            sureListener = { checkStoragePermission { captureViewAndSave() } },
        ).show(childFragmentManager, "")
    }

    /**
     * 检查存储权限并弹窗, 如果通过, 则执行传入方法.
     */
    private fun checkStoragePermission(onResult: (() -> Unit)) {
        // Built once and reused as the message of every dialog this method can show.
        val suffix = buildPermissionMessage(
            requireActivity(),
            R.string.SystemRightMediaSave,
            R.string.SystemRightStorage,
            R.string.SystemRightMediaSaveTip
        )
        // Created on every call but shown only when WRITE_EXTERNAL_STORAGE is not held on M or
        // above. Its button requests both storage permissions when the system wants a rationale
        // shown or the app's media-save switch is off. Otherwise it opens the app settings screen
        // instead.
        val firstHintDialog: DialogFragment = requireActivity().createSureDialog(
            iconRes = R.drawable.permission_photo,
            title = getString(R.string.RequestStoragePermission),
            message = suffix,
            showCancel = false,
            sureClickListener = {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) || !SystemRightUtils.isStorageForMediaSaveAllowed()
                ) {
                    // The flag is written before the system prompt appears, and a denial in
                    // onRequestPermissionsResult does not clear it.
                    MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SAVE", true)
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        REQUEST_PERMISSION_CODE
                    )
                } else {
                    requireActivity().openAppSettings()
                }
            }
        )
        var dialog: DialogFragment
        // Below M, permissions are granted at install time, so only the app's own media-save
        // switch decides between running onResult and asking for confirmation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (SystemRightUtils.isStorageForMediaSaveAllowed()) {
                onResult()
            } else {
                dialog = requireActivity().createSureDialog(
                    iconRes = R.drawable.permission_photo,
                    title = getString(R.string.RequestStoragePermission),
                    message = suffix,
                    showCancel = true,
                    sureClickListener = {
                        MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SAVE", true)
                        onResult()
                    }
                )
                dialog.show(childFragmentManager, "")
            }
        } else {
            // Both outcomes of checkAndSavePermission follow the same three-way path. A missing
            // permission shows firstHintDialog. A held permission with the switch allowed runs
            // onResult directly. A held permission with the switch off shows a confirm dialog
            // whose sure button sets the flag and then runs onResult.
            if (checkAndSavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!requireActivity().hasPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // Unlike the other dialogs here, this one is hosted by the activity's fragment
                    // manager.
                    firstHintDialog.show(requireActivity().supportFragmentManager, "tosetting")
                } else if (SystemRightUtils.isStorageForMediaSaveAllowed()) {
                    onResult()
                } else {
                    dialog = requireActivity().createSureDialog(
                        iconRes = R.drawable.permission_photo,
                        title = getString(R.string.RequestStoragePermission),
                        message = suffix,
                        showCancel = true,
                        sureClickListener = {
                            MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SAVE", true)
                            onResult()
                        }
                    )
                    dialog.show(childFragmentManager, "")
                }
            } else {
                if (!requireActivity().hasPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    firstHintDialog.show(requireActivity().supportFragmentManager, "")
                } else if (SystemRightUtils.isStorageForMediaSaveAllowed()) {
                    onResult()
                } else {
                    dialog = requireActivity().createSureDialog(
                        iconRes = R.drawable.permission_photo,
                        title = getString(R.string.RequestStoragePermission),
                        message = suffix,
                        showCancel = true,
                        sureClickListener = {
                            MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SAVE", true)
                            onResult()
                        }
                    )
                    dialog.show(childFragmentManager, "")
                }
            }
        }
    }

    /**
     * 获取本页视图截图, 并保存.
     */
    private fun captureViewAndSave() {
        // Renders layoutInfo into its drawing cache, so only that panel is exported and not the
        // buttons. This touches views, so it must happen on the main thread before the worker
        // starts.
        binding.layoutInfo.isDrawingCacheEnabled = true
        binding.layoutInfo.buildDrawingCache()
        val bitmap: Bitmap = binding.layoutInfo.drawingCache
        // Only the disk and MediaStore work moves off the main thread; the already-built bitmap is
        // handed to it.
        Thread { saveBitmapToAlbum(bitmap) }.start()
    }

    /**
     * 保存图片到相册.
     */
    private fun saveBitmapToAlbum(bitmap: Bitmap) {
        // The display name is the current time in milliseconds, while both date columns take
        // seconds. For example, 12345678 ms becomes 12345 after the integer division.
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}")
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        val img_path: String
        // Above Q, the row gets a relative path plus IS_PENDING=1, which keeps it hidden until the
        // bytes are written. Otherwise an absolute DATA path under the public Pictures directory
        // is stored instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            img_path = Environment.DIRECTORY_PICTURES + "/Acme Gallery"
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, img_path)
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        } else {
            img_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString() + "/Acme Gallery"
            values.put(MediaStore.MediaColumns.DATA, img_path + "/" + System.currentTimeMillis() + ".png  ")
        }
        // The fragment can detach while this thread runs. When context is then null, nothing is
        // inserted and no toast appears.
        val contentProvider: ContentResolver? = context?.contentResolver
        if (contentProvider != null) {
            val uri: Uri? =
                contentProvider.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // A null row from insert ends the save quietly, with no file and no toast.
            if (uri != null) {
                val outputStream: OutputStream? = contentProvider.openOutputStream(uri)
                // The use block closes the stream even if compress throws, and the !! requires
                // openOutputStream to have returned a stream. PNG is lossless, so the quality
                // value of 100 has no effect.
                outputStream.use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it!!)
                    it?.flush()
                    it?.close()
                }
                // Uses the same version test as above, so only rows inserted as pending are
                // flipped to IS_PENDING=0 and made visible.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    contentProvider.update(uri, values, null, null)
                }
                // Posts back to the UI thread. The isAdded check skips the toast if the fragment
                // left while saving, and a null activity skips it as well.
                activity?.runOnUiThread {
                    if (isAdded) showSavedToast()
                }
            }
        }
    }

    /**
     * 显示保存成功弹窗.
     */
    private fun showSavedToast() {
        // Reached only from the isAdded-guarded UI callback, so requireContext has an attached
        // context to return.
        ToastUtils.show(requireContext(), getString(R.string.SavedToPhoneAlbum))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSION_CODE -> {
                // Both permissions are requested, and any single grant is enough. For example,
                // results of [GRANTED, DENIED] still start the capture. This path calls
                // captureViewAndSave directly rather than the onResult callback.
                if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                    if (!isAdded) return
                    MmkvUtils.putBoolean("STORAGE_FOR_MEDIA_SAVE", true)
                    captureViewAndSave()
                }
            }
            else -> {}
        }
    }
}
