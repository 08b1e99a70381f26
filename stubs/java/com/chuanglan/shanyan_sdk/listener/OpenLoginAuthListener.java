/*
 * Stand-in for ShanYan's one-key login SDK (com.chuanglan.shanyan_sdk, a carrier sign-in service that
 * no registry serves): the answer to opening its authorisation page.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    /** code 1000: the page opened; any other code: it could not, result says why. */
    void getOpenLoginAuthStatus(int code, String result);
}
