package com.cylara.news

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.viewbinding.ViewBinding
import com.cylara.news.extension.isNightMode

/** A fragment whose view is the binding made by [inflate]; the binding lives with the view. */
abstract class NbcFragment<T : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T,
) : Fragment() {

    var viewBinding: T? = null
        private set

    val binding: T
        get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    fun isDarkMode() = requireContext().isNightMode()

    /** Called by [NbcActivity] with each intent the activity receives after its start. */
    open fun onNewIntent(intent: Intent) {}

    companion object {
        /** A fragment already taken off its activity cannot navigate any more. */
        fun navigateTo(fragment: NbcFragment<*>, navController: NavController, id: Int) {
            if (fragment.isAdded) navController.navigate(id)
        }
    }
}
