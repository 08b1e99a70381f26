// Stand-in for hjq TitleBar (com.hjq.bar): the title bar's click callbacks, each given the clicked view.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
