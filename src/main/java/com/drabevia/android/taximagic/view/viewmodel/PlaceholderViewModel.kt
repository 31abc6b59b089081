/*
 * Declares a view model with no state or behavior of its own.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel

class PlaceholderViewModel : ViewModel()
