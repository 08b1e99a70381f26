// Stand-in for hjq XXPermissions 6.x (com.hjq.permissions): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** granted: the permissions held; all: whether every requested one is held. */
    void hasPermission(List<String> granted, boolean all);

    /** denied: the permissions not held; quick: whether they were refused without asking. */
    void noPermission(List<String> denied, boolean quick);
}
