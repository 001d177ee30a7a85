package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Calls into the game's script. Callers run these on the GL thread.
 */
public class MyBridge {
    /**
     * Example: 3 runs MyBridge.MakeGameMethod(3).
     */
    public static void MakeGameMethod(int msgId){
        Cocos2dxJavascriptJavaBridge.evalString("MyBridge.MakeGameMethod(" + msgId + ")");
    }

    /**
     * param goes into the script as given, so a string must come quoted.
     */
    public static void MakeGameMethodParam(int msgId, String param){
        // Example: 2 and 'History' run MyBridge.MakeGameMethodParam(2,'History').
        Cocos2dxJavascriptJavaBridge.evalString("MyBridge.MakeGameMethodParam(" + msgId + "," + param + ")");
    }

    /**
     * a and b are quoted as strings; c goes in as given.
     */
    public static void AdmobCallback(String a, String b, String c){
        // Example: Admob, Reward and 1 run MyBridge.AdmobCallback('Admob','Reward',1).
        Cocos2dxJavascriptJavaBridge.evalString("MyBridge.AdmobCallback('" + a + "','" + b + "'," + c + ")");
    }
}
