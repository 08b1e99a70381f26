// Stand-in for LiveEventBus 1.x (com.jeremyliao.liveeventbus, support-library lifecycle): one
// MutableLiveData per key, whatever class a caller names for it. post() delivers on the main thread
// to the observers registered at that time; observe() does not replay events posted before it.
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, Channel<Object>> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LiveEventBus() {
    }

    public interface Observable<T> {
        void post(T value);

        void observe(LifecycleOwner owner, Observer<T> observer);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Channel<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Channel<>();
            CHANNELS.put(key, channel);
        }
        return (Observable<T>) (Observable<?>) channel;
    }

    /** An event and its sequence number on its channel. */
    private static final class Event<T> {
        final long seq;
        final T value;

        Event(long seq, T value) {
            this.seq = seq;
            this.value = value;
        }
    }

    private static final class Channel<T> implements Observable<T> {
        private final MutableLiveData<Event<T>> data = new MutableLiveData<>();
        private long seq;

        @Override
        public void post(final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                data.setValue(new Event<>(++seq, value));
            } else {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        data.setValue(new Event<>(++seq, value));
                    }
                });
            }
        }

        @Override
        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final long since = seq;
            data.observe(owner, new Observer<Event<T>>() {
                @Override
                public void onChanged(Event<T> event) {
                    if (event != null && event.seq > since) {
                        observer.onChanged(event.value);
                    }
                }
            });
        }
    }
}
