/*
 * An empty event whose only content is its class.
 */
package com.cymevio.zgbx.holder.marker;

public class NewsPageClosedEvent
{

    public NewsPageClosedEvent()
    {
    }
}
