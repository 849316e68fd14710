/*
 * Stand-in for Rong IM's io.rong.imkit.manager.IUnReadMessageObserver: the listener RongIM tells the
 * unread message count (see RongIM.addUnReadMessageCountChangedObserver).
 */
package io.rong.imkit.manager;

/**
 * 未读消息数观察者
 */
public interface IUnReadMessageObserver {

    void onCountChanged(int count);
}
