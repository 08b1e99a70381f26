/*
 * One eagerly created instance, shared through getInstance, so every observer registers on and
 * hears the same object.
 */
package com.yy.mobao.impush.imevent;

import java.util.Observable;

/**
 * Observable that tells observers to refresh their IM state.
 */
public class RefreshEvent extends Observable {
    private static final RefreshEvent instance = new RefreshEvent();

    public static RefreshEvent getInstance() {
        return instance;
    }
}
