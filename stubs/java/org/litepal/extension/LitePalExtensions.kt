// Stand-in for LitePal's Kotlin extensions (org.litepal.extension): reified forms of
// LitePal.findAll and LitePal.isExist that take the model class from the type argument.
package org.litepal.extension

import org.litepal.LitePal

inline fun <reified T> LitePal.findAll(vararg ids: Long): MutableList<T> = findAll(T::class.java, *ids)

inline fun <reified T> LitePal.isExist(vararg conditions: String): Boolean = isExist(T::class.java, *conditions)
