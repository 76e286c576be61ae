/*
 * Draws the icon that matches `SendOrCancel`'s branch: Stop while `isProcessing` is true and Send
 * otherwise, both tinted `textPrimary`. The strings also serve as content descriptions.
 */
package com.calsatix.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.calsatix.ui.theme.textPrimary
import com.calsatix.ui.viewmodel.ChatState

@Composable
internal fun SendOrStopIcon(state: State<ChatState>) {
    // Reading `state.value` here makes the icon recompose whenever `isProcessing` flips.
    if (state.value.isProcessing)
        Icon(Icons.Default.Stop, "Stop", tint = textPrimary)
    else
        Icon(Icons.Default.Send, "Send", tint = textPrimary)
}
