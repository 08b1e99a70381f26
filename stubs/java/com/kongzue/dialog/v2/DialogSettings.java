// Stand-in for kongzue dialog v2: global dialog look settings. SelectDialog here always uses the
// plain android AlertDialog, so they are only stored.
package com.kongzue.dialog.v2;

public final class DialogSettings {

    public static int style;
    public static boolean use_blur;

    private DialogSettings() {
    }
}
