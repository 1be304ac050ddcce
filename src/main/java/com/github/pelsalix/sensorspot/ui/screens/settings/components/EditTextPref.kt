/*
 * Provides a settings row that shows a string preference and lets the user edit it in a modal
 * bottom sheet. Tapping the row's edit button sets a saved flag that composes the sheet. Inside
 * the sheet, a local draft is edited and checked against the optional isEditError predicate. The
 * row changes only when the caller feeds a new value back in.
 */
package com.github.pelsalix.sensorspot.ui.screens.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.github.pelsalix.sensorspot.ui.SensorSpotTheme

@Composable
fun EditTextPref(
    modifier: Modifier = Modifier,
    value: String,
    isPassword: Boolean = false,
    title: @Composable () -> Unit,
    description: @Composable () -> Unit = {},
    isEditError: ((String) -> Boolean)? = null,
    supportingText: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onEdit: ((String) -> Unit)? = null
) {
    // Kept with rememberSaveable so an open sheet stays open across configuration changes. The
    // edit button, sheet dismissal and Update are the only things that set it.
    var showSheet by rememberSaveable {
        mutableStateOf(false)
    }
    ListItem(
        headlineContent = title,
        modifier = modifier,
        leadingContent = leadingIcon,
        supportingContent = {
            if (isPassword) {
                // Prints one asterisk per character, so "abc" shows as "***".
                Text("*".repeat(value.length))
            } else {
                Text(value)
            }
        },
        trailingContent = {
            IconButton(onClick = { showSheet = true }) {
                Icon(Icons.Default.Edit, "Edit")
            }
        }
    )
    if (showSheet)
        // The caller's modifier is applied to both the list row and the sheet.
        ModalBottomSheet(
            onDismissRequest = { showSheet = false },
            modifier = modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Seeded from value when the sheet's content first composes. While the sheet is
                // open, later changes to value do not reset the draft. Closing the sheet removes
                // this state from composition, so reopening starts again from the current value,
                // and dismissing without Update drops any edits.
                var text by rememberSaveable {
                    mutableStateOf(value)
                }
                title()

                Spacer(Modifier.height(10.dp))
                description()
                Spacer(Modifier.height(10.dp))
                // Re-evaluated on every recomposition against the current draft. With no predicate
                // the draft is never treated as an error.
                val isErr = isEditError?.let { it(text) } ?: false
                // In password mode the caller's keyboardOptions are ignored entirely in favour of
                // a password keyboard.
                val options =
                    if (isPassword)
                        KeyboardOptions(keyboardType = KeyboardType.Password)
                    else
                        keyboardOptions
                // The supporting text appears only when the draft is in error and a message was
                // supplied. Otherwise the slot composes nothing.
                OutlinedTextField(
                    value = text,
                    onValueChange = {
                        text = it
                    },
                    isError = isErr,
                    visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
                    keyboardOptions = options,
                    supportingText = {
                        if (isErr && supportingText != null)
                            Text(
                                supportingText
                            )
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(30.dp)
                )
                Spacer(Modifier.height(10.dp))
                // Update passes the draft to onEdit and then closes the sheet; with no
                // callback it only closes. It is disabled while the draft is in error.
                TextButton(
                    onClick = {
                        onEdit?.invoke(text)
                        showSheet = false
                    },
                    enabled = !isErr
                ) {
                    Text("Update")
                }
            }
        }
}

@Preview(showSystemUi = true)
@Composable
private fun EditTextPrefPreview() {
    SensorSpotTheme {

    }
}
