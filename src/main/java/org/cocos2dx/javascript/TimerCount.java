/*
 * A lazily created singleton that holds a start time in epoch milliseconds, set by Init.
 */
package org.cocos2dx.javascript;

/**
 * Keeps the time the count started.
 */
public class TimerCount {
    private static TimerCount instance ;
    private TimerCount (){}
    public static TimerCount getInstance () {
        if (instance == null) {
            instance = new TimerCount();
        }
        return instance;
    }

    long mStartTime;

    public void Init(){
        // Calling Init again restarts the count.
        mStartTime = System.currentTimeMillis();
    }
}
