/*
 * Shows a Material alert with a title, a message and two buttons wired to the given callbacks.
 */
package com.cylara.news.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmTitle: String,
    dismissTitle: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // onDismiss doubles as the dismiss request, so a back press or an outside tap acts like the
    // dismiss button.
    AlertDialog(onDismiss, { TextButton(onConfirm) { Text(confirmTitle) } }, dismissButton = { TextButton(onDismiss) { Text(dismissTitle) } }, title = { Text(title) }, text = { Text(message) })
}
