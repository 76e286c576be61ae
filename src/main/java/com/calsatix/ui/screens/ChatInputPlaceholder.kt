package com.calsatix.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

@Composable
internal fun ChatInputPlaceholder() {
    // The text field gives it textTertiary through its placeholder colours.
    Text("Message", fontSize = 14.sp, fontFamily = FontFamily.Monospace)
}
