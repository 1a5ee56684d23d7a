package com.cymevio.zgbx.holder.circle;

public class EmptyHolder
{

    public EmptyHolder()
    {
    }
}
