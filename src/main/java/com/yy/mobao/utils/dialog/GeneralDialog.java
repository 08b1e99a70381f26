/*
 * Holds only a nested listener with one callback for the left button and one for the right button.
 */
package com.yy.mobao.utils.dialog;

/**
 * The two-button dialog's listener; DialogUtil shows the dialog itself as a GeneralV2Dialog.
 */
public class GeneralDialog {

    public interface OnClickListener {
        void OnLeftClick();

        void OnRightClick();
    }
}
