package com.cylara.news.ui.model

/** An item of a feed list; viewType picks its view holder, layoutId its layout. */
interface ListItemModel {
    val layoutId: Int
    val viewType: Int
}
