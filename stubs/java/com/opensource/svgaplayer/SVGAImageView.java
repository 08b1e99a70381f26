// Stand-in for the SVGAPlayer library: an ImageView that shows whatever drawable it is given;
// there is no SVGA renderer, so starting an animation plays nothing and it never counts as
// animating.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
    }

    public void startAnimation() {
    }

    public void stopAnimation() {
    }

    public boolean isAnimating() {
        return false;
    }
}
