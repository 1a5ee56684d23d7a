package com.cymevio.zgbx.holder.marker;

public class EmptyMarkerB
{

    public EmptyMarkerB()
    {
    }
}
