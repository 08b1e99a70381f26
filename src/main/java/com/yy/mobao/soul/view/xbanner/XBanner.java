/*
 * Extends the library XBanner and adds no behavior; both constructors pass the context, and the
 * layout attributes when inflated, straight to it.
 */
package com.yy.mobao.soul.view.xbanner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The soul pages' banner: XBanner's pages, auto-advanced by its host.
 */
public class XBanner extends com.stx.xhb.xbanner.XBanner {

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
