/*
 * Acts as the handler of one button that either stops the running generation or sends the current
 * input with its pending attachments.
 */
package com.calsatix.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.calsatix.ui.viewmodel.ChatState
import com.calsatix.ui.viewmodel.ChatViewModel

internal class SendOrCancel(
    private val viewModel: ChatViewModel,
    private val state: State<ChatState>,
    private val attachedFiles: MutableState<List<String>>,
    private val attachedImageB64: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // While processing, only cancellation happens, and the input and attachments are left as
        // they are.
        if (state.value.isProcessing) viewModel.cancelGeneration()
        else {
            // The attachments are read before they are cleared below, so the view model gets them
            // as they were at click time.
            viewModel.sendMessage(
                state.value.inputText,
                attachedFiles.value,
                attachedImageB64.value
            )
            attachedFiles.value = emptyList()
            attachedImageB64.value = null
        }
    }
}
