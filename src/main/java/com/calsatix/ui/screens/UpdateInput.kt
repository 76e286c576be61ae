/*
 * Forwards each new input string, unchanged, to `viewModel.updateInput`, wherever a `(String) ->
 * Unit` is expected.
 */
package com.calsatix.ui.screens

import com.calsatix.ui.viewmodel.ChatViewModel

internal class UpdateInput(
    private val viewModel: ChatViewModel
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.updateInput(text)
    }
}
