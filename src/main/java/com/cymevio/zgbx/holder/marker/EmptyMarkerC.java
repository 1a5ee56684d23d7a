/*
 * Holds no state; the constructor takes no arguments and does nothing.
 */
package com.cymevio.zgbx.holder.marker;

public class EmptyMarkerC
{

    public EmptyMarkerC()
    {
    }
}
