/*
 * A fragment that only supplies the fragment_one_key_login layout. Its view, data and lazy-fetch
 * hooks from MichatBaseFragment are all empty.
 */
package com.yy.mobao.new_login.ui.fragment;

import com.yy.mobao.R;
import com.yy.mobao.common.base.MichatBaseFragment;

public class OneKeyLoginFragment extends MichatBaseFragment {
    public static final String TAG="OneKeyLoginFragment";
    @Override
    protected int getContentView() {
        return R.layout.fragment_one_key_login;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


}
