/*
 * Callback receiving one object, used here for item clicks.
 */
package com.zalvotec.classes;

public interface GeneralListener<T> {
    public void onEvent(T obj);
}
