/*
 * Declares an empty LoginIntentManager class with no fields or methods.
 */
package com.yy.mobao.login;

public class LoginIntentManager {
}
