/*
 * Picks each character independently from 62 letters and digits; a length below 1 yields an empty
 * string.
 */
package com.quatetia.commom.utils

object StringUtil {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /** length random letters and digits. */
    fun getStringRandom(length: Int): String = (1..length).map { CHARS.random() }.joinToString("")
}
