package com.calsatix.ui.viewmodel

/** One message of the conversation; role is "user", "assistant" or, for a failed call, "error". */
data class ChatMessage(val role: String, val text: String)

data class ChatState(
    val inputText: String = "",
    val isProcessing: Boolean = false,
    val messages: List<ChatMessage> = emptyList()
)
