// Stand-in for AndroidPicker (cn.qqtheme.framework): only the divider settings of its wheel are
// used here.
package cn.qqtheme.framework.widget;

public class WheelView {

    /**
     * No instance can be made, unlike AndroidPicker's WheelView, which is a View.
     */
    private WheelView() {
    }

    public static class DividerConfig {

        protected float ratio;
        protected int color;

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }
    }
}
