// Stand-in for the Cocos2d-x engine's script runner: logs each script it is handed.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        return Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}
