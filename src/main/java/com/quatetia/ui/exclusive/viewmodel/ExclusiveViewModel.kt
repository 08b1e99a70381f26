/*
 * Empty view model that only inherits BaseViewModel.
 */
package com.quatetia.ui.exclusive.viewmodel

import com.quatetia.commom.base.BaseViewModel

class ExclusiveViewModel : BaseViewModel()
