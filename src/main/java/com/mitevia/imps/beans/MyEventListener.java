/*
 * Callback receiving the event source and an arbitrary parameter object.
 */
package com.mitevia.imps.beans;

import java.util.EventListener;

/**
 * 事件监听器必须实现的接口
 * 用于事件的处理
 */
public interface MyEventListener extends EventListener{
    public void doEvent(Object source, Object params);
}
