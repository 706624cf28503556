/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.cylara.news.ui.viewmodel

import androidx.lifecycle.ViewModel

class RadarAdViewModel : ViewModel()
