/*
 * Draws a place input whose state lives with the caller. It shows the query, suggestions and
 * selection as given and reports typing and picks back through the two callbacks. The caller
 * decides when a selection ends; SfViewModel, for one, clears it when the text changes.
 */
package de.ralratia.routenplaner.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.ralratia.routenplaner.domain.model.Ort

/**
 * Text field for a place; the suggestions are listed under it until one is picked, and a picked
 * place is marked with a check.
 */
@Composable
fun LocationSearchField(
    label: String,
    query: String,
    suggestions: List<Ort>,
    selectedLocation: Ort?,
    onQueryChange: (String) -> Unit,
    onLocationSelected: (Ort) -> Unit,
) {
    Column {
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(label) },
            leadingIcon = { Icon(Icons.Outlined.Place, contentDescription = null) },
            trailingIcon = selectedLocation?.let { { Icon(Icons.Outlined.CheckCircle, contentDescription = "$label gewählt") } },
            singleLine = true,
        )
        // Suggestions are hidden as soon as a place is picked, even when the list is not empty.
        // They are all composed at once, with no lazy list.
        if (selectedLocation == null) {
            suggestions.forEach { ort ->
                Text(ort.name, Modifier.fillMaxWidth().clickable { onLocationSelected(ort) }.padding(12.dp))
            }
        }
    }
}
