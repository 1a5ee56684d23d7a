/*
 * Fills a row holder with its item; BaseRecyclerAdapter calls it on each bind.
 */
package com.cymevio.zgbx.utils.recycler;

public interface ItemBinder<T> {
    void bind(final CommonHolder holder, final T data, final int position);
}
