package com.alveza.baselib.manager.eventbus;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusManagerTest {

    /** Java hands the interface's @Subscribe on to no implementation: it is named again here. */
    public static class Subscriber implements OnEventMainThreadListener {
        final StringBuilder names = new StringBuilder();

        @Subscribe(priority = EventBusManager.PRIORITY_5)
        public void onEventMainThread(BaseMessage message) {
            names.append(message.getName());
        }
    }

    @Test
    public void registeredSubscriberGetsPostedMessagesUntilUnregistered() {
        Subscriber subscriber = new Subscriber();
        EventBusManager.register(subscriber);
        EventBusManager.post(new BaseMessage(BaseMessage.FINISH_SELF));
        EventBusManager.unregister(subscriber);
        EventBusManager.post(new BaseMessage(BaseMessage.REGISTER_SUCCESS));
        assertEquals(BaseMessage.FINISH_SELF, subscriber.names.toString());
    }
}
