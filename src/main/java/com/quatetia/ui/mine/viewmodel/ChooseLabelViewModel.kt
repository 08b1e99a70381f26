/*
 * Has no state or logic of its own and serves only as the view model type for ChooseLabelFragment.
 */
package com.quatetia.ui.mine.viewmodel

import com.quatetia.commom.base.BaseViewModel

class ChooseLabelViewModel : BaseViewModel() {

}
