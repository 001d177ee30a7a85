package org.cocos2dx.javascript;

import android.os.Handler;
import android.view.View;

/**
 * Holds the activity and the UI handler that the other singletons read in their Init.
 */
public class Manager {
    private static Manager instance ;
    private Manager (){}
    public static Manager Ins () {
        if (instance == null) {
            instance = new Manager();
        }
        return instance;
    }

    /**
     * Both are null until AppActivity.onCreate sets them, so read them only after that.
     */
    public AppActivity mActivity;
    public Handler mHandler;

    /**
     * INVISIBLE, not GONE, for false, as the menu hides everywhere.
     */
    public int GetVisible(boolean visible){
        return visible ? View.VISIBLE : View.INVISIBLE;
    }
}
