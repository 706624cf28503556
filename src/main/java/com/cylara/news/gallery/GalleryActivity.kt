/*
 * Hosts the gallery screen by adding one GalleryFragment to the gallery_fragment container on
 * first creation, built from intent extras. The fragment receives either a network object id taken
 * from a passed article, or a full gallery with title, start position and section. Its layout
 * binding comes from a delegate that uses ActivityGalleryBindingInflater.
 */
package com.cylara.news.gallery

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.cylara.news.core.extensions.ActivityBindingPropertyDelegate
import com.cylara.news.home.databinding.ActivityGalleryBinding
import com.cylara.news.model.Article
import com.cylara.news.network.model.Gallery
import com.nbcuni.nbcots.nbcnewyork.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GalleryActivity : Hilt_GalleryActivity() {
    private val bindingDelegate = ActivityBindingPropertyDelegate(this, ActivityGalleryBindingInflater)
    private val binding by bindingDelegate

    companion object {}

    /**
     * Returns null whenever the delegate yields no binding.
     */
    override fun getRootView(): View? {
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //need to add fragment at runtime only if its not available else it will overlap
        if (savedInstanceState == null) {
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            val fragment: Fragment
            val article: Article? = intent.getParcelableExtra("args_article")
            // An article with a non-empty id takes priority: the fragment gets only that id, and
            // the other extras are ignored.
            if (!article?.networkObjectID.isNullOrEmpty()) {
                fragment = GalleryFragment()
                val arguments = bundleOf(
                    "args_network_object_id" to article?.networkObjectID
                )
                fragment.arguments = arguments
            } else {
                // Without a usable id, a gallery extra is required; if it is missing, onCreate
                // returns and no fragment is added.
                val gallery = intent.getParcelableExtra<Gallery>("args_gallery")
                    ?: return
                // Missing extras fall back to an empty title and position 0; section may stay
                // null.
                val title = intent.getStringExtra("args_title") ?: ""
                val selectedPosition = intent.getIntExtra("args_selected_position", 0)
                val section = intent.getStringExtra("args_section")

                fragment = GalleryFragment()
                val args = bundleOf(
                    "args_title" to title,
                    "args_gallery" to gallery,
                    "args_selected_position" to selectedPosition,
                    "args_section" to section
                )
                fragment.arguments = args
            }

            ft.add(R.id.gallery_fragment, fragment, "Gallery Fragment")
            ft.commit()
        }
    }

}
