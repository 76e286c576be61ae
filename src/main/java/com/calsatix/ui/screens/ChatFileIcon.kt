/*
 * Draws the attach-file icon in the accent tint, described as "Attach file" so tests can find it.
 */
package com.calsatix.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.calsatix.ui.theme.accentLight

@Composable
internal fun ChatFileIcon() {
    Icon(Icons.Default.AttachFile, "Attach file", tint = accentLight)
}
