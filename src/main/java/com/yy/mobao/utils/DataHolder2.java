/*
 * One process-wide map guarded by the holder's own lock; putData overwrites an earlier value under
 * the same key.
 */
package com.yy.mobao.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects from one screen to the next in memory, by key; a value is taken out once.
 */
public class DataHolder2 {
    private static final DataHolder2 instance = new DataHolder2();
    private final Map<String, Object> data = new HashMap<>();

    public static DataHolder2 getInstance() {
        return instance;
    }

    public synchronized void putData(String key, Object value) {
        data.put(key, value);
    }

    /** The value kept under key if it is of the given type, removed from the holder; else null. */
    public synchronized <T> T getData(String key, Class<T> type) {
        Object value = data.get(key);
        // A value of another type, or no value at all, stays in the map and null is returned; a
        // stored null also gives null, since isInstance(null) is false.
        if (!type.isInstance(value)) {
            return null;
        }
        data.remove(key);
        return type.cast(value);
    }
}
