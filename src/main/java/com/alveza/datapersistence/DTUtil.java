/*
 * Provides a no-argument init method whose body performs no work.
 */
package com.alveza.datapersistence;

public class DTUtil {

    public void init() {
    }

}
