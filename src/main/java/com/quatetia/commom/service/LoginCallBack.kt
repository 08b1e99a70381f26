/*
 * Open with an empty default, so subclasses override it only where needed.
 */
package com.quatetia.commom.service

/** Told when a third-party login starts, with the platform ("QQ", "WX"). */
open class LoginCallBack {
    open fun login(b: Boolean, platform: String) {}
}
