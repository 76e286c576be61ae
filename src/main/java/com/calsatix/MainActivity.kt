/*
 * Hosts the whole chat screen. It gets ChatViewModel, collects its state and keeps pending
 * attachments as screen-local Compose state: an image as one Base64 string, and files as paths of
 * copies in the cache directory. Two content pickers fill those holders. The same holders go to
 * AttachmentRow and to the input row, which also gets the view model and both launchers. The
 * message list is drawn from the view model's state, so each state update recomposes it.
 */
package com.calsatix

import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calsatix.ui.screens.AttachmentRow
import com.calsatix.ui.screens.ChatScreenInputRow
import com.calsatix.ui.theme.accentLight
import com.calsatix.ui.theme.darkSurface
import com.calsatix.ui.theme.textPrimary
import com.calsatix.ui.viewmodel.ChatViewModel
import java.io.File

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val viewModel: ChatViewModel = viewModel()
            val state = viewModel.state.collectAsState()
            val attachedFiles = remember { mutableStateOf(emptyList<String>()) }
            val attachedImageB64 = remember { mutableStateOf<String?>(null) }
            // Reads the picked content fully into memory and stores it as one unwrapped Base64
            // string. A new pick replaces any earlier image, and a cancelled pick (null uri)
            // leaves it unchanged.
            val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri != null) attachedImageB64.value = Base64.encodeToString(
                    contentResolver.openInputStream(uri)!!.use { it.readBytes() }, Base64.NO_WRAP
                )
            }
            val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri != null) {
                    // Takes the display name from the provider's first row and falls back to the
                    // uri's last path segment when the query returns no cursor or no row.
                    val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                        ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment
                    // Picks with the same name share one cache file, so a later pick overwrites
                    // the earlier bytes.
                    val file = File(cacheDir, name!!)
                    contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use(input::copyTo) }
                    attachedFiles.value += file.path
                }
            }
            // Built only once, but it gets State holders rather than values, so after
            // recomposition it still sees the current input, processing flag and attachments.
            val inputRow = remember {
                ChatScreenInputRow(state, imagePicker, filePicker, viewModel, attachedFiles, attachedImageB64)
            }
            Column(Modifier.fillMaxSize().background(darkSurface)) {
                // Weight 1 gives the list all the height left over, which keeps the attachment row
                // and the input row at the bottom.
                LazyColumn(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                    items(state.value.messages) {
                        Text(
                            text = it.text,
                            modifier = Modifier.padding(vertical = 6.dp),
                            color = if (it.role == "user") accentLight else textPrimary,
                            fontSize = 14.sp,
                            fontFamily = FontFamily.Monospace
                        )
                    }
                }
                AttachmentRow(attachedImageB64, attachedFiles)
                inputRow()
            }
        }
    }
}
