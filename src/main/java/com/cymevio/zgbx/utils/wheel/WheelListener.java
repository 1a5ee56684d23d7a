/*
 * The single callback of WheelView, made after currentItem and the rows have changed, with the old
 * and new index.
 */
package com.cymevio.zgbx.utils.wheel;

/**
 * Told whenever a wheel's current item changes, by a drag or by setCurrentItem.
 */
public interface WheelListener {

    void onWheelChanged(WheelView wheel, int oldValue, int newValue);

}
