/*
 * Runs MainActivity under Robolectric against a local Python script that answers chat requests.
 * Each test starts the script on a free port and points the app's settings at it. Helpers type
 * into the single editable field, press Send, fake picker results through the shadow activity and
 * poll the UI for reply text. The tests cover plain sends, attachments, stopping a slow reply and
 * a failed call, and the script is destroyed after each one.
 */
package com.calsatix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.calsatix.ui.viewmodel.ChatViewModel
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Drives the app from its start, with the stand-in in stubs/ as its LLM API. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private var stub: Process? = null

    /**
     * Robolectric keeps the first test's Application in lifecycle's static AndroidViewModelFactory,
     * so the settings go to the Application that the view model reads them from.
     */
    private fun useApiAt(port: Int) {
        ViewModelProvider(rule.activity)[ChatViewModel::class.java].getApplication<Application>()
            .getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString("base_url", "http://127.0.0.1:$port/v1").putString("api_key", "test").commit()
    }

    private fun startStub(delayMs: Int = 0) {
        // Binds port 0 to get a free port and closes the socket again, so the script can listen
        // there.
        val port = ServerSocket(0).use { it.localPort }
        stub = ProcessBuilder("python3", "stubs/llm_stub.py", "$port", "$delayMs")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        // Blocks until the script writes its first line, so no request is sent before then.
        stub!!.inputStream.bufferedReader().readLine()
        useApiAt(port)
    }

    @After
    fun stopStub() {
        stub?.destroy()
    }

    /**
     * Reads the current text of the only node that accepts text input.
     */
    private fun fieldText() =
        rule.onNode(hasSetTextAction()).fetchSemanticsNode().config[SemanticsProperties.EditableText].text

    private fun send(text: String) {
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithContentDescription("Send").performClick()
    }

    /**
     * Polls for up to ten seconds until some node contains the text as a substring.
     */
    private fun waitForText(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun pick(button: String, type: String, file: File) {
        rule.onNodeWithContentDescription(button).performClick()
        // Robolectric records the picker launch instead of opening it, and its MIME type shows
        // which picker the button used.
        val started = shadowOf(rule.activity).peekNextStartedActivityForResult()
        assertEquals(type, started.intent.type)
        // Delivers a file uri as the picker result, which runs the activity's result callback.
        shadowOf(rule.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        rule.waitForIdle()
    }

    private fun sourceFile(name: String, text: String) =
        File(rule.activity.filesDir, name).apply { writeText(text) }

    @Test
    fun typeSendAndGetReplies() {
        startStub()
        rule.onNodeWithContentDescription("Send").assertIsNotEnabled()
        rule.onNodeWithText("Message").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("hello")
        assertEquals("hello", fieldText())
        rule.onNodeWithContentDescription("Send").performClick()
        // The reply counts the messages received: one on the first turn, then three (user,
        // assistant, user) on the second.
        waitForText("You said \"hello\" with 0 image(s); 1 message(s) received.")
        rule.onNodeWithText("hello").assertExists()
        // Sending empties the input field.
        assertEquals("", fieldText())
        send("again")
        waitForText("You said \"again\" with 0 image(s); 3 message(s) received.")
    }

    @Test
    fun attachFilesAndImageThenSend() {
        startStub()
        pick("Attach file", "*/*", sourceFile("a.txt", "alpha"))
        pick("Attach file", "*/*", sourceFile("b.txt", "beta"))
        rule.onNodeWithText("📎 a.txt").assertExists()
        rule.onNodeWithText("📎 b.txt").assertExists()
        // After one ✕ click no 📎 entry is left, so both files are gone.
        rule.onNodeWithText("✕").performClick()
        rule.onNodeWithText("📎", substring = true).assertDoesNotExist()

        pick("Attach file", "*/*", sourceFile("c.txt", "gamma"))
        // The bytes are only Base64-encoded, never decoded, so a file that is not an image is
        // enough.
        pick("Attach image", "image/*", sourceFile("p.png", "not really a png"))
        rule.onNodeWithText("Image attached", substring = true).assertExists()
        send("see")
        waitForText("with 1 image(s)")
        // The reply echoes the folded text: "see", a blank line, then "c.txt:" and the file's
        // contents.
        rule.onNodeWithText("You said \"see\n\nc.txt:\ngamma\"", substring = true).assertExists()
        rule.onNodeWithText("📎", substring = true).assertDoesNotExist()
        rule.onNodeWithText("Image attached", substring = true).assertDoesNotExist()
    }

    @Test
    fun stopEndsProcessingAndDropsTheLateReply() {
        // The script waits a second before answering, which leaves time to press Stop.
        startStub(delayMs = 1000)
        send("slow")
        rule.onNodeWithContentDescription("Stop").performClick()
        rule.onNodeWithContentDescription("Send").assertExists()
        rule.onNode(hasSetTextAction()).assertIsEnabled()
        // Waits past the one-second delay, so a reply would have arrived by now if it were kept.
        Thread.sleep(1500)
        rule.waitForIdle()
        rule.onNodeWithText("You said", substring = true).assertDoesNotExist()
        // Cancellation must not show up as an error message either.
        rule.onNodeWithText("Error", substring = true).assertDoesNotExist()
    }

    @Test
    fun failedCallEndsProcessingWithAnError() {
        // Nothing listens on the released port, so the call fails and becomes an "Error:" message.
        useApiAt(ServerSocket(0).use { it.localPort })
        send("anyone?")
        waitForText("Error:")
        rule.onNodeWithContentDescription("Send").assertExists()
        rule.onNode(hasSetTextAction()).assertIsEnabled()
    }
}
