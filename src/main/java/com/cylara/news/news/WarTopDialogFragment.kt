/*
 * Shows an alert dialog with the title and summary of the Article stored under the "args"
 * argument. Its OK button only dismisses the dialog.
 */
package com.cylara.news.news

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cylara.news.model.Article

class WarTopDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?) = requireArguments().getParcelable<Article>("args")!!.let {
        AlertDialog.Builder(requireContext()).setTitle(it.title).setMessage(it.summary).setPositiveButton(android.R.string.ok, null).create()
    }
}
