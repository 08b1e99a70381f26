/*
 * Declares an empty view model that only inherits BaseViewModel.
 */
package com.quatetia.ui.home.viewmodel

import com.quatetia.commom.base.BaseViewModel

class TopicsViewModel : BaseViewModel() {

}
