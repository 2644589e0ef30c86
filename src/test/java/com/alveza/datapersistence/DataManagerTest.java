package com.alveza.datapersistence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * A push message id seen once stays seen in the greenDAO store the application opened, also
     * in a new session on that database (its entity cache gone).
     */
    @Test
    public void aSeenMessageStaysSeenInANewSession() {
        DataManager store = DataManager.getInstance();
        // The first call records the id and answers false; every later call answers true.
        assertFalse(store.hasThisMessge("mes-1", "{\"url\":\"pages/order\"}"));
        assertTrue(store.hasThisMessge("mes-1", "{\"url\":\"pages/order\"}"));

        // Closing the session drops its entity cache, so the next lookup must read the database.
        DataPersistence.getInstance().closeDaoSession();
        assertTrue(store.hasThisMessge("mes-1", "{\"url\":\"pages/order\"}"));
        // The same body under a new id is still unseen, so the id alone decides.
        assertFalse(store.hasThisMessge("mes-2", "{\"url\":\"pages/order\"}"));
    }
}
