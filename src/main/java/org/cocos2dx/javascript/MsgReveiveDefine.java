/*
 * Each id's number is its position plus one, so ANDROID_REC_RESTART is 1 and ANDROID_REC_CALLJS is
 * 9.
 */
package org.cocos2dx.javascript;

/**
 * Message ids received from the game's script.
 */
public class MsgReveiveDefine {
    public enum MsgID {
        ANDROID_REC_RESTART,
        ANDROID_REC_MENU_HIDE,
        ANDROID_REC_FAVORITE,
        ANDROID_REC_SOUND,
        ANDROID_REC_PLAYGAME,
        ANDROID_REC_HOME_IMAGE,
        ANDROID_REC_HOME,
        ANDROID_REC_MENU_GUIDE,
        ANDROID_REC_CALLJS;

        /**
         * Inserting or reordering constants renumbers every later id.
         */
        public int value(){
            return ordinal() + 1;
        }
    }
}
