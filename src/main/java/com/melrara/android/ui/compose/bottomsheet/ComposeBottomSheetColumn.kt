package com.melrara.android.ui.compose.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A composable function that displays a column with a layout specified for the bottom sheet.
 *
 * This function is designed to be used as a wrapper for the content of the bottom sheet. It
 * provides a consistent layout for all content displayed within the bottom sheet: the column fills
 * the available width and wraps its content, centered.
 *
 * @param modifier The modifier to be applied to the column. Defaults to [Modifier].
 * @param content The content to be displayed within the column, as a [Composable] lambda.
 */
@Composable
fun ComposeBottomSheetColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) = Column(
    modifier
        .fillMaxWidth()
        .wrapContentSize(Alignment.Center),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) { content() }
