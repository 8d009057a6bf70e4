package com.calrato.e46dash.ui

import androidx.compose.ui.graphics.Color

/** How a line of the Health screen's systems reads (DashValue's level), in its theme colour. */
enum class StatusLevel {
    OK, INFO, WARN, BAD, NA;

    val color: Color
        get() = when (this) {
            OK -> DashColors.positive
            INFO -> DashColors.coldColor
            WARN -> DashColors.warning
            BAD -> DashColors.danger
            NA -> DashColors.textMuted
        }
}
