/*
 * Draws the chat screen's bottom input row from shared ChatState and from attachment state the
 * caller owns and passes in as MutableState. The two attachment buttons hand their activity-result
 * launchers to click handlers. The text field sends each edit to the view model. The last button
 * passes the view model, the state and both attachment holders to SendOrCancel. While isProcessing
 * is true, the pickers and the field are disabled but the last button stays usable, which lets one
 * button serve both sending and stopping.
 */
package com.calsatix.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calsatix.ui.theme.accent
import com.calsatix.ui.theme.darkSurface
import com.calsatix.ui.theme.darkSurfaceVariant
import com.calsatix.ui.theme.textPrimary
import com.calsatix.ui.theme.textTertiary
import com.calsatix.ui.viewmodel.ChatState
import com.calsatix.ui.viewmodel.ChatViewModel

// Input row of the chat screen: attachment buttons, message field and send button.
internal class ChatScreenInputRow(
    private val state: State<ChatState>,
    private val imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val filePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val viewModel: ChatViewModel,
    private val attachedFiles: MutableState<List<String>>,
    private val attachedImageB64: MutableState<String?>,
) {
    /**
     * As an operator invoke, an instance is called like a function inside a composition. It reads
     * state.value and the attachment values during composition, so the row recomposes whenever any
     * of them changes.
     */
    @Composable
    operator fun invoke() {
        // The 8.dp horizontal padding applies to each side. It adds 16.dp to the fixed widths the
        // weighted field has to share the row with.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The click handler is an OpenImagePicker built from the image launcher. It is created
            // again on each recomposition and cannot be pressed while isProcessing is true.
            IconButton(
                onClick = OpenImagePicker(imagePicker),
                modifier = Modifier.size(44.dp),
                enabled = !state.value.isProcessing
            ) {
                ChatImageIcon()
            }
            // This button mirrors the image button but uses the file launcher, and it is blocked
            // by the same isProcessing check.
            IconButton(
                onClick = OpenFilePicker(filePicker),
                modifier = Modifier.size(44.dp),
                enabled = !state.value.isProcessing
            ) {
                ChatFileIcon()
            }
            // Edits go through UpdateInput, and the field shows only state.value.inputText, so
            // typed text appears only once the view model updates the state. With weight(1f) the
            // field takes the width left after three 44.dp buttons, the 8.dp spacer and 16.dp of
            // side padding (156.dp in all); a 360.dp row leaves it 204.dp.
            OutlinedTextField(
                value = state.value.inputText,
                onValueChange = UpdateInput(viewModel),
                modifier = Modifier.weight(1f),
                enabled = !state.value.isProcessing,
                textStyle = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = FontFamily.Monospace
                ),
                placeholder = { ChatInputPlaceholder() },
                singleLine = true,
                shape = RoundedCornerShape(24.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = textPrimary,
                    unfocusedTextColor = textPrimary,
                    focusedContainerColor = darkSurface,
                    unfocusedContainerColor = darkSurface,
                    cursorColor = accent,
                    focusedBorderColor = accent,
                    unfocusedBorderColor = darkSurfaceVariant,
                    focusedPlaceholderColor = textTertiary,
                    unfocusedPlaceholderColor = textTertiary
                )
            )
            // The spacer has a fixed width, so the weighted field gives up space before the gap or
            // the send button shrink.
            Spacer(modifier = Modifier.width(8.dp))
            // The enabled rule reads both attachment holders, so an attached file or image with
            // blank text still allows a send. While processing, the container uses
            // darkSurfaceVariant, the same color as the disabled state. A stop-ready button
            // therefore looks like a disabled one and differs only by its icon.
            FilledIconButton(
                onClick = SendOrCancel(viewModel, state, attachedFiles, attachedImageB64),
                modifier = Modifier.size(44.dp),
                // Stays enabled while processing; otherwise needs text or an attachment.
                enabled = state.value.isProcessing ||
                    state.value.inputText.isNotBlank() ||
                    attachedFiles.value.isNotEmpty() ||
                    attachedImageB64.value != null,
                shape = RoundedCornerShape(22.dp),
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = if (state.value.isProcessing) darkSurfaceVariant else accent,
                    disabledContainerColor = darkSurfaceVariant
                )
            ) {
                // The icon is given the State holder itself rather than a copied value. It reads
                // the current ChatState whenever it recomposes.
                SendOrStopIcon(state)
            }
        }
    }
}
