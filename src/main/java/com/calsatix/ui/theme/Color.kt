/*
 * Fixed ARGB colours shared by the screens for accents, dark surfaces and text.
 */
package com.calsatix.ui.theme

import androidx.compose.ui.graphics.Color

val accent = Color(0xFF7C4DFF)
val accentLight = Color(0xFFB39DDB)
val darkSurface = Color(0xFF1C1B22)
val darkSurfaceVariant = Color(0xFF3A3842)
val textPrimary = Color(0xFFF2F0F7)
val textTertiary = Color(0xFF8C8A96)
