/*
 * A static front end over greenrobot's default EventBus. The static initializer installs that
 * default bus with an index that reports onEventMainThread(BaseMessage) at PRIORITY_5 for classes
 * implementing OnEventMainThreadListener. installDefaultEventBus throws if a default instance
 * already exists, so this class must load before any EventBus.getDefault() call elsewhere.
 * register and unregister also track subscribers in two parallel SparseArrays under the same keys,
 * so that unregisterAll can release every subscriber added through register.
 */
package com.alveza.baselib.manager.eventbus;

import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus管理类
 * <p>
 * 里面是EventBus通信框架的一些入口函数
 * 注册解注册、发送事件、终止事件等
 */

public class EventBusManager {

    /**
     * 优先级常量分配，数值越大优先级越高
     */
    public static final int PRIORITY_MAX = 8;
    public static final int PRIORITY_7 = 7;
    public static final int PRIORITY_6 = 6;
    public static final int PRIORITY_5 = 5;
    public static final int PRIORITY_4 = 4;
    public static final int PRIORITY_3 = 3;
    public static final int PRIORITY_2 = 2;
    public static final int PRIORITY_1 = 1;
    /**
     * Zero is also EventBus's default subscriber priority.
     */
    public static final int PRIORITY_LOW = 0;

    //注册的类
    private static SparseArray<Object> contexts = new SparseArray<>();
    //注册的类名
    private static SparseArray<String> classNames = new SparseArray<>();

    static {
        // EventBus reads no annotation from an interface, so this index names the
        // onEventMainThread of each class that declares it for OnEventMainThreadListener, with
        // the interface's priority.
        EventBus.builder().addIndex(new SubscriberInfoIndex() {
            // Returns null for classes that are not listeners or that only inherit the method.
            // EventBus then falls back to its reflective lookup for that class.
            @Override
            public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
                try {
                    if (OnEventMainThreadListener.class.isAssignableFrom(subscriberClass)) {
                        // getDeclaredMethod sees only methods declared by this exact class. When
                        // the method is absent it throws NoSuchMethodException, which is caught
                        // below and leads to null.
                        subscriberClass.getDeclaredMethod("onEventMainThread", BaseMessage.class);
                        // POSTING runs the handler on the thread that calls post. A post from a
                        // background thread therefore reaches onEventMainThread on that background
                        // thread.
                        return new SimpleSubscriberInfo(subscriberClass, true, new SubscriberMethodInfo[]{
                                new SubscriberMethodInfo("onEventMainThread", BaseMessage.class, ThreadMode.POSTING, PRIORITY_5, false)});
                    }
                } catch (NoSuchMethodException e) {
                }
                return null;
            }
        }).installDefaultEventBus();
    }

    /**
     * 注册
     */
    public static void register(Object context) {
        // EventBus throws if the object is already registered or has no subscriber methods. That
        // exception skips the bookkeeping below and is swallowed, so such an object is never
        // recorded.
        try {
            EventBus.getDefault().register(context);
            // One past the largest key in use, so no live entry is overwritten.
            int key = contexts.size() == 0 ? 0 : contexts.keyAt(contexts.size() - 1) + 1;
            // SparseArray keeps its keys sorted, so keyAt(size-1) is the largest key. For example,
            // with keys 0, 1 and 3 the new key is 4.
            contexts.put(key, context);
            // Stored under the same key, so both arrays stay index-aligned for removeAt in
            // unregister.
            classNames.put(key, context.getClass().getName());
        } catch (Exception e) {
        }
    }

    /**
     * 解注册
     */
    public static void unregister(Object context) {
        try {
            EventBus.getDefault().unregister(context);
            // The entry of this very object; both maps hold it at the same position.
            int pos = contexts.indexOfValue(context);
            contexts.removeAt(pos);
            classNames.removeAt(pos);
        } catch (Exception e) {
        }
    }

    /**
     * 是否注册
     */
    public static boolean isRegister(Object context) {
        // Asks the bus itself, so it also reports objects registered without this class.
        return EventBus.getDefault().isRegistered(context);
    }

    /**
     * 解绑所有
     */
    public static void unregisterAll() {
        // Covers only objects recorded by register. Anything registered directly on EventBus stays
        // subscribed.
        for (int i = 0; i < contexts.size(); i++) {
            EventBus.getDefault().unregister(contexts.valueAt(i));
        }
        contexts.clear();
        classNames.clear();
    }

    /**
     * 发送消息
     */
    public static void post(BaseMessage message) {
        // Delivery is synchronous for POSTING subscribers, in descending priority.
        EventBus.getDefault().post(message);
    }


    /**
     * 终止消息的发送
     */
    public static void truncation(BaseMessage message) {
        // EventBus allows this only inside a POSTING subscriber that is handling this same event,
        // and throws otherwise. Subscribers with a lower priority then never receive the event.
        EventBus.getDefault().cancelEventDelivery(message);
    }

}
