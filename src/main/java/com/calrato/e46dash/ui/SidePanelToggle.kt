package com.calrato.e46dash.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The MAPS page's choice beside the phone's map: the car's dashboard ([on]) or the phone's area. */
@Composable
fun SidePanelToggle(modifier: Modifier, on: Boolean, onChange: (Boolean) -> Unit) {
    Column(modifier.padding(Dimens.gap), verticalArrangement = Arrangement.spacedBy(Dimens.gap, Alignment.CenterVertically)) {
        Segment("Car data", on, Modifier.fillMaxWidth()) { onChange(true) }
        Segment("Phone", !on, Modifier.fillMaxWidth()) { onChange(false) }
    }
}
