/*
 * Renders a screen for picking a class: a bold title from SelectClassData above a scrolling list
 * of ClassNameItem rows. SelectClassScreen handles the layout and hands the same onClassSelected
 * callback to each ClassItem, so a tap on any row reports that row's item to the caller. Neither
 * composable holds state of its own. The preview feeds in sample data with two entries.
 */
package com.melrara.android.logging.ui.selectclass

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrara.android.R
import com.melrara.android.ui.theme.surfaceVariant2

@Composable
fun SelectClassScreen(screenData: SelectClassData, onClassSelected: (ClassNameItem) -> Unit) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Text(
            text = screenData.title,
            modifier = Modifier.padding(vertical = 16.dp).fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            fontSize = 13.sp,
            textAlign = TextAlign.Start,
            fontFamily = FontFamily(
                Font(R.font.roboto_regular)
            )
        )

        // weight(1f) gives the list only the height left under the title inside the Column, so it
        // scrolls rather than growing past the screen. The 32dp bottom padding leaves space after
        // the last row.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().fillMaxSize().weight(1f),
            contentPadding = PaddingValues(bottom = 32.dp)
        ) {
            // Rows are built lazily from screenData.classes; an empty list shows just the title.
            // No key is passed, so rows are tracked by position.
            items(screenData.classes) { item ->
                ClassItem(item, onClassSelected = onClassSelected)
            }
        }
    }
}

@Composable
fun ClassItem(classNameItem: ClassNameItem, onClassSelected: (ClassNameItem) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().clickable {
            onClassSelected(classNameItem)
        }
    ) {
        Text(
            text = classNameItem.name,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp)
        )

        // Divider line
        Divider(
            color = MaterialTheme.colorScheme.surfaceVariant2,
            thickness = 1.dp
        )
    }
}

@Composable
@Preview
fun SelectClassScreenPreview() {
    val screenData = SelectClassData(
        title = "Select Class",
        classes = listOf(
            ClassNameItem(id = 1, name = "Class 1"),
            ClassNameItem(id = 2, name = "Class 2")
        )
    )
    // An empty callback makes taps in the preview do nothing.
    SelectClassScreen(screenData = screenData, onClassSelected = {})
}
