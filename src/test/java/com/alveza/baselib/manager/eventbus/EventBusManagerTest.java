/*
 * Checks EventBusManager's registration bookkeeping with a subscriber that appends the name of
 * each message it receives to a buffer. One test posts on either side of an unregister call; the
 * other mixes registers and unregisters before unregisterAll and expects no message to arrive
 * afterwards.
 */
package com.alveza.baselib.manager.eventbus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusManagerTest {

    /** Subscribes through the interface alone, as its comment asks. */
    public static class Subscriber implements OnEventMainThreadListener {
        /**
         * Names in arrival order; it stays empty when nothing is delivered.
         */
        final StringBuilder names = new StringBuilder();

        public void onEventMainThread(BaseMessage message) {
            names.append(message.getName());
        }
    }

    @Test
    public void registeredSubscriberGetsPostedMessagesUntilUnregistered() {
        Subscriber subscriber = new Subscriber();
        EventBusManager.register(subscriber);
        // The assertion expects this message to be delivered before the unregister on the next
        // line, and the second post to be dropped.
        EventBusManager.post(new BaseMessage(BaseMessage.FINISH_SELF));
        EventBusManager.unregister(subscriber);
        EventBusManager.post(new BaseMessage(BaseMessage.REGISTER_SUCCESS));
        assertEquals(BaseMessage.FINISH_SELF, subscriber.names.toString());
    }

    @Test
    public void unregisterAllReachesEverySubscriberAfterOneLeftFromTheMiddle() {
        Subscriber a = new Subscriber();
        Subscriber b = new Subscriber();
        Subscriber c = new Subscriber();
        EventBusManager.register(a);
        EventBusManager.register(b);
        EventBusManager.register(c);
        // Removing b from the middle, then adding d and removing a, leaves c and d registered;
        // unregisterAll must still reach both of them.
        EventBusManager.unregister(b);
        Subscriber d = new Subscriber();
        EventBusManager.register(d);
        EventBusManager.unregister(a);
        EventBusManager.unregisterAll();
        EventBusManager.post(new BaseMessage(BaseMessage.FINISH_SELF));
        // b's buffer is included to show that an unregistered subscriber stays silent as well.
        assertEquals("", a.names + "" + b.names + c.names + d.names);
    }
}
