/*
 * Stand-in for the vivo push SDK's IPushActionListener (com.vivo.push, not served by any
 * registry): the outcome of turning push on or off.
 */
package com.vivo.push;

public interface IPushActionListener {

    /**
     * @param state 0 for success, another value for a failure
     */
    void onStateChanged(int state);
}
