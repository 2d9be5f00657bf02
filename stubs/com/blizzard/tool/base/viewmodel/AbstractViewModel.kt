// Stand-in for the base library's view model, which no registry serves: an androidx ViewModel.
package com.blizzard.tool.base.viewmodel

import androidx.lifecycle.ViewModel

abstract class AbstractViewModel : ViewModel()
