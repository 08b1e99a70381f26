/*
 * Thin wrapper over LiveEventBus: get returns a typed observable for a key, and post sends any
 * value on that key.
 */
package com.quatetia.commom.bus

import com.jeremyliao.liveeventbus.LiveEventBus

/** App-wide events by key (REFRESH_FRIEND, REFRESH_MESSAGE, ...). */
object Bus {
    fun <T> get(key: String, type: Class<T>): LiveEventBus.Observable<T> = LiveEventBus.get(key, type)

    fun post(key: String, value: Any) {
        LiveEventBus.get(key, Any::class.java).post(value)
    }
}
