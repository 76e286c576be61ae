/*
 * Draws the attach-image icon in the accent tint, described as "Attach image" for lookup.
 */
package com.calsatix.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.calsatix.ui.theme.accentLight

@Composable
internal fun ChatImageIcon() {
    Icon(Icons.Default.Image, "Attach image", tint = accentLight)
}
