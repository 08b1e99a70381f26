// Stand-in for the Tencent QQ connect SDK (com.tencent.connect.common): the request code of the
// QQ login screen.
package com.tencent.connect.common;

public final class Constants {
    public static final int REQUEST_LOGIN = 11101;

    private Constants() {
    }
}
