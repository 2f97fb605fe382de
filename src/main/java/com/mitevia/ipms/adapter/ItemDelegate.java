/*
 * Lets a multi-type list pick, for each item, the delegate whose isThisType accepts it, then
 * inflate that delegate's layout and bind through it.
 */
package com.mitevia.ipms.adapter;

import java.util.List;

/**
 * 列表Item的代理类
 */
public interface ItemDelegate<T> {
    //布局样式的ID
    int getLayoutId();

    //针对于什么类型的ITEM数据，返回TRUE
    boolean isThisType(T item, int position);

    void bind(MultiItemTypeAdapter.ViewHolder viewHolder, T entity, int position);

    //使用payload刷新部分数据，默认直接调用bind
    default void bindWithPayloads(MultiItemTypeAdapter.ViewHolder viewHolder, T entity, int position, List<?> payloads) {
        bind(viewHolder, entity, position);
    }

}
