/*
 * Holds the chat as one StateFlow of ChatState and answers each sent message through an HTTP
 * chat-completions call. sendMessage appends the user message, sets processing and runs complete
 * on the IO dispatcher with a snapshot of the messages. The reply, or an error message, is then
 * appended and the flag cleared. cancelGeneration stops that coroutine and clears the flag at
 * once.
 */
package com.calsatix.ui.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.calsatix.BuildConfig
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class ChatViewModel(application: Application) : AndroidViewModel(application) {
    private val mutableState = MutableStateFlow(ChatState())
    val state: StateFlow<ChatState> = mutableState
    private var generation: Job? = null

    fun updateInput(text: String) {
        mutableState.update { it.copy(inputText = text) }
    }

    /** Each file's text goes into the message under its name; the image goes only with this one. */
    fun sendMessage(text: String, files: List<String>, imageB64: String?) {
        // Appends each file as a blank line, its name, a colon and its full text. For example,
        // "see" with c.txt holding "gamma" gives "see\n\nc.txt:\ngamma"; with no files the text is
        // sent unchanged.
        val content = files.map(::File).fold(text) { acc, file -> "$acc\n\n${file.name}:\n${file.readText()}" }
        mutableState.update {
            it.copy(inputText = "", isProcessing = true, messages = it.messages + ChatMessage("user", content))
        }
        // Read after the update, so the snapshot already ends with the new user message.
        val messages = mutableState.value.messages
        // Only the latest job is kept, so cancelGeneration reaches only the last send.
        generation = viewModelScope.launch {
            val reply = try {
                ChatMessage("assistant", withContext(Dispatchers.IO) { complete(messages, imageB64) })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ChatMessage("error", "Error: ${e.message ?: e}")
            }
            mutableState.update { it.copy(isProcessing = false, messages = it.messages + reply) }
        }
    }

    /** Once cancelled, the coroutine leaves withContext by throwing, so a late reply is dropped. */
    fun cancelGeneration() {
        generation?.cancel()
        mutableState.update { it.copy(isProcessing = false) }
    }

    private fun complete(messages: List<ChatMessage>, imageB64: String?): String {
        val settings = getApplication<Application>().getSharedPreferences("settings", Context.MODE_PRIVATE)
        val json = JSONArray()
        // Error entries stay on screen but are never sent to the endpoint.
        for (message in messages.filter { it.role != "error" })
            json.put(JSONObject().put("role", message.role).put("content", message.text))
        if (imageB64 != null) {
            // The newest entry is the user message just added. Its text becomes a text part,
            // placed next to an image_url part that holds a JPEG data URL.
            val newest = json.getJSONObject(json.length() - 1)
            newest.put("content", JSONArray()
                .put(JSONObject().put("type", "text").put("text", newest.getString("content")))
                .put(JSONObject().put("type", "image_url")
                    .put("image_url", JSONObject().put("url", "data:image/jpeg;base64,$imageB64"))))
        }
        val baseUrl = settings.getString("base_url", BuildConfig.DEFAULT_BASE_URL)
        val connection = URL("$baseUrl/chat/completions").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty(
            "Authorization", "Bearer ${settings.getString("api_key", BuildConfig.DEFAULT_API_KEY)}"
        )
        connection.outputStream.use { it.write(JSONObject().put("messages", json).toString().toByteArray()) }
        // On an error status HttpURLConnection throws here, and sendMessage turns that into an
        // "Error:" message. Otherwise the reply is choices[0].message.content.
        val response = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        return response.getJSONArray("choices").getJSONObject(0).getJSONObject("message").getString("content")
    }
}
