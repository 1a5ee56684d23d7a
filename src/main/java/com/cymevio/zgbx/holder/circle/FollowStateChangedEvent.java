/*
 * Carries no data: the type alone is what a receiver acts on.
 */
package com.cymevio.zgbx.holder.circle;

public class FollowStateChangedEvent
{

    public FollowStateChangedEvent()
    {
    }
}
