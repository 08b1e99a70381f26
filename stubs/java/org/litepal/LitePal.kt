// Stand-in for LitePal (org.litepal): the entry point, over Android's own SQLite (see
// crud.LitePalStore). It is a Kotlin object, as in LitePal's Kotlin edition, because the app calls
// the reified extensions as LitePal.findAll<T>() and LitePal.isExist<T>(...), which need an object
// receiver; @JvmStatic keeps the calls static for Java.
package org.litepal

import android.content.Context
import org.litepal.crud.LitePalStore

object LitePal {

    @JvmStatic
    fun initialize(context: Context) {
        LitePalStore.initialize(context)
    }

    @JvmStatic
    fun <T> findAll(modelClass: Class<T>, vararg ids: Long): MutableList<T> =
        LitePalStore.findAll(modelClass, *ids)

    @JvmStatic
    fun isExist(modelClass: Class<*>, vararg conditions: String): Boolean =
        LitePalStore.isExist(modelClass, *conditions)

    @JvmStatic
    fun where(vararg conditions: String): FluentQuery = FluentQuery(arrayOf(*conditions))
}
