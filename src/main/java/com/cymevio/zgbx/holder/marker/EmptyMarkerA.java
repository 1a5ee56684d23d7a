/*
 * A class with no state, whose only constructor does nothing.
 */
package com.cymevio.zgbx.holder.marker;

public class EmptyMarkerA {

    public EmptyMarkerA(){

    }
}
