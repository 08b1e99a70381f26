/*
 * Copies nickname, memotext (stored as sign) and headpho from each non-null UserInfoBean into
 * UserManager; a null emission changes nothing.
 */
package com.quatetia.ui.home.fragment

import android.arch.lifecycle.Observer
import com.quatetia.bean.UserInfoBean
import com.quatetia.commom.UserManager

internal object UserInfoObserver : Observer<UserInfoBean> {
    override fun onChanged(bean: UserInfoBean?) {
        bean?.let {
            UserManager.run {
                nickname = it.nickname
                sign = it.memotext
                headpho = it.headpho
            }
        }
    }
}
