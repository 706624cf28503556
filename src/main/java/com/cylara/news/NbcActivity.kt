/*
 * Base activity that can install getRootView() as its content and passes every new intent down its
 * fragment tree. onNewIntent first stores the intent with setIntent, so fragments reading
 * activity.intent see the new one. It then walks each fragment and, recursively, its child
 * fragments, calling onNewIntent on the NbcFragments among them.
 */
package com.cylara.news

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

abstract class NbcActivity : AppCompatActivity() {

    /** The subclass's content view; null when it sets its content itself. */
    open fun getRootView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getRootView()?.let { setContentView(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        supportFragmentManager.dispatchNewIntent(intent)
    }

    private fun FragmentManager.dispatchNewIntent(intent: Intent) {
        fragments.forEach {
            (it as? NbcFragment<*>)?.onNewIntent(intent)
            it.childFragmentManager.dispatchNewIntent(intent)
        }
    }
}
