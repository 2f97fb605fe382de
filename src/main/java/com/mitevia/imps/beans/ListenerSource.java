package com.mitevia.imps.beans;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 事件源管理，一个事件源允许多个监听器的注册
 */
public class ListenerSource {

    private Vector<MyEventListener> listeners = new Vector<>();
    MyEventListener eListener;

    /**
     * 将一个监听器加入到事件源的已注册监听器列表中
     */
    public void addListener(MyEventListener l) {
        listeners.addElement(l);
    }

    /**
     * 将一个监听器从事件源的已注册监听器列表中删除
     */
    public void removeListener(MyEventListener l) {
        listeners.remove(l);
    }

    /**
     * 将事件通知到所有已经注册的监听器
     */
    public void notifyEvent(Object params) {
        // A copy is enumerated, so a listener may add or remove listeners during notification
        // without any other listener of this event being skipped.
        Enumeration<MyEventListener> enumeration = new Vector<>(listeners).elements();
        while (enumeration.hasMoreElements()) {
            // Keeps the last notified listener in the field after the loop ends.
            eListener = enumeration.nextElement();
            eListener.doEvent(this, params);
        }
    }

}
