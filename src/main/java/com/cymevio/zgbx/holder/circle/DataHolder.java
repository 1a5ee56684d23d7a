package com.cymevio.zgbx.holder.circle;

import com.cymevio.zgbx.rest.entity.circle.Data;

public class DataHolder
{

    public Data data;

    public DataHolder(Data data1)
    {
        data = data1;
    }

    public Data getData()
    {
        return data;
    }
}
