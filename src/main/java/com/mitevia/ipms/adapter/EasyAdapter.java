/*
 * Turns MultiItemTypeAdapter into a single-layout adapter. One delegate, registered at
 * construction, accepts every item, uses the layout id given to the constructor and forwards
 * binding to the abstract bind.
 */
package com.mitevia.ipms.adapter;

import java.util.List;

public abstract class EasyAdapter<T> extends MultiItemTypeAdapter<T> {
    private int mLayoutId;
    public EasyAdapter(List<T> data,int layoutId) {
        super(data);
        mLayoutId=layoutId;
         init();
    }
    private void init(){
        addItemDelegate(new ItemDelegate<T>() {
            @Override
            public int getLayoutId() {
                return mLayoutId;
            }

            @Override
            public void bind(ViewHolder holder, T t,int position) {
                EasyAdapter.this.bind(holder,t,position);
            }

            @Override
            public void bindWithPayloads(ViewHolder holder, T t, int position, List<?> payloads) {
                EasyAdapter.this.bindWithPayloads(holder, t, position, payloads);
            }

            @Override
            public boolean isThisType(T item, int position) {
                return true;
            }

        });
    }

    /**
     * By default a payload bind redraws the whole row through bind; subclasses can override this
     * to apply only the payload's changes.
     */
    protected void bindWithPayloads(ViewHolder holder, T t, int position, List<?> payloads) {
        bind(holder,t,position);
    }

    protected abstract void bind(ViewHolder holder, T item,int position);


}
