package org.cocos2dx.javascript;

/**
 * Message ids sent to the game's script.
 */
public class MsgSendDefine {
    public enum MsgID {
        ANDROID_PLAYGAME,
        ANDROID_LOBBY_FUNCTION,
        ANDROID_FAVORITE,
        ANDROID_RESTART,
        ANDROID_SOUND;

        public int value(){
            // PLAYGAME is 1 and SOUND is 5. Reordering renumbers them.
            return ordinal() + 1;
        }
    }
}
