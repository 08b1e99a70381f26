/*
 * Wraps RxJava to run a callback on the Android main thread, either once after a delay (timer) or
 * repeatedly at a fixed period (interval). Both methods store their subscription in the same
 * mDisposable, so cancel stops only the most recently started one. Starting a second schedule
 * without cancelling leaves the first one running and no longer reachable through cancel.
 */
package com.yy.mobao.newcall;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * rxjava实现的timer
 */
public class RxTimer {
    /**
     * Set in onSubscribe before any emission, and replaced by each new timer or interval call.
     */
    private Disposable mDisposable;

    /**
     * milliseconds毫秒后执行next操作
     */
    public void timer(long milliseconds, final RxAction next) {

        // Observable.timer emits a single 0 and then completes. The action therefore receives 1000
        // * 0 = 0, and onComplete then disposes the subscription.
        Observable observable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposable = disposable;
            }

            @Override
            public void onNext(Long aLong) {
                if (next != null) {
                    next.action(1000 * aLong);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                cancel();
            }

            @Override
            public void onComplete() {
                /**
                 * 完成
                 */
                cancel();
            }
        });
    }

    /**
     * 每隔milliseconds毫秒后执行next操作
     */
    public void interval(long milliseconds, final RxAction next) {

        // interval emits 0, 1, 2, and so on, one value per period, with the first after one full
        // period. It never completes, so it runs until cancel is called, and the action gets the
        // tick count rather than elapsed milliseconds.
        Observable observable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposable = disposable;
            }

            @Override
            public void onNext(Long aLong) {
                if (next != null) {
                    next.action(aLong);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 取消订阅
     */
    public void cancel() {
        // Does nothing before any schedule has started or once the subscription is already
        // disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface RxAction {
        void action(long number);
    }
}
