package com.cymevio.zgbx.holder.empty;

public class EmptyPlaceholder
{

    public EmptyPlaceholder()
    {
    }
}
