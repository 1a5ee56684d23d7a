/*
 * Event object that carries a newly published circle post, readable through the public field or
 * getData.
 */
package com.cymevio.zgbx.holder.circle;

import com.cymevio.zgbx.rest.entity.circle.Data;

public class DynamicPublishedEvent
{

    public Data data;

    public DynamicPublishedEvent(Data data)
    {
        this.data = data;
    }

    public Data getData()
    {
        return data;
    }
}
