// Stand-in for the base library's live data, which no registry serves: an androidx MutableLiveData.
package com.blizzard.tool.base.live

import androidx.lifecycle.MutableLiveData

open class Live<T> : MutableLiveData<T>()
