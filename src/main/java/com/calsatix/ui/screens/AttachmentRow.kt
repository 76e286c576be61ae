/*
 * Shows a horizontal strip of what is pending for the next message, reading and writing the two
 * state holders the caller passes in. A non-null image string gives one label and a dismiss button
 * that sets it to null. Each file path gives its own label, and one shared dismiss button empties
 * the whole list. Because both `.value` fields are read here, any write to either state elsewhere
 * recomposes the row, so it shrinks or disappears.
 */
package com.calsatix.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calsatix.ui.theme.accentLight
import java.io.File

@Composable
internal fun AttachmentRow(
    attachedImageB64: MutableState<String?>,
    attachedFiles: MutableState<List<String>>
) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the presence of the image string matters; its contents are never decoded or
        // previewed here.
        if (attachedImageB64.value != null) {
            Text(
                text       = "🖼️ Image attached",
                modifier   = Modifier.padding(end = 8.dp),
                color      = accentLight,
                fontSize   = 12.sp,
                fontFamily = FontFamily.Monospace
            )
            // Dismiss button for the pending image
            TextButton(
                onClick = remember { { attachedImageB64.value = null } },
                content = { Text("✕", color = accentLight, fontSize = 12.sp) }
            )
        }
        // Labels render in list order, and an empty list renders nothing here and also skips the
        // button below.
        for (path in attachedFiles.value) {
            // `File(path).name` keeps only the text after the last separator, so "/a/b/report.pdf"
            // shows "📎 report.pdf"; two paths ending in the same name show identical labels.
            Text(
                text       = "📎 ${File(path).name}",
                modifier   = Modifier.padding(end = 8.dp),
                color      = accentLight,
                fontSize   = 12.sp,
                fontFamily = FontFamily.Monospace
            )
        }
        // One button clears every path at once, so single files cannot be removed from this row.
        if (attachedFiles.value.isNotEmpty()) {
            // Dismiss button for all attached files
            TextButton(
                onClick = remember { { attachedFiles.value = emptyList() } },
                content = { Text("✕", color = accentLight, fontSize = 12.sp) }
            )
        }
    }
}
