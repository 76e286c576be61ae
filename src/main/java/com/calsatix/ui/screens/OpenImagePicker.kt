package com.calsatix.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Being a () -> Unit lets this be passed straight to an onClick.
 */
internal class OpenImagePicker(
    private val imagePicker: ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit {
    override fun invoke() {
        imagePicker.launch("image/*")
    }
}
