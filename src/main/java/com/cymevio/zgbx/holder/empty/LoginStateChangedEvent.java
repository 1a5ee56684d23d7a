/*
 * Holds no fields, so a receiver learns nothing beyond its type.
 */
package com.cymevio.zgbx.holder.empty;

public class LoginStateChangedEvent
{

    public LoginStateChangedEvent()
    {
    }
}
