/*
 * Drives the button overlay from both sides. Clicks are checked by collecting the scripts the
 * engine's script runner logs. The game's messages are fed in through MyMenu's entry points, and
 * the test checks which views show and which drawable each button holds. Each helper that sends
 * something idles the main looper afterwards, because the view changes show up only once queued
 * main-thread work has run. Every test starts from a freshly built and settled activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.Quickload.CarsRunTrafficDirector.R;

@RunWith(RobolectricTestRunner.class)
public class MyMenuTest {
    /**
     * These are the five buttons the guide message hides or shows, in the order guideButtonsShown
     * reports them: home, restart, favorite, sound, play.
     */
    private static final int[] GUIDE_BUTTONS = {R.id.imageButtonHome, R.id.imageButtonRestart,
            R.id.imageButtonFavorite, R.id.imageButtonSound, R.id.imageButtonPlay};

    private AppActivity activity;
    private MyMenu menu;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, and idling then runs what
        // start queued, so each test begins from the settled overlay.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        menu = MyMenu.getInstance();
    }

    /**
     * Returns a View visibility constant (VISIBLE, INVISIBLE or GONE) for the view with that id.
     */
    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private int icon(int id) {
        ImageButton button = activity.findViewById(id);
        // Robolectric records the resource id a drawable was created from, so icons are compared
        // as R.drawable ids rather than by pixels.
        return Shadows.shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // performClick runs the listener at once, and idling afterwards lets any work it posted
        // finish before the asserts.
        ShadowLooper.idleMainLooper();
    }

    private void stringParam(MsgReveiveDefine.MsgID id, String params) {
        // id.value() gives the 1-based number the game sends, e.g. ANDROID_REC_HOME is 7.
        menu.CommonMethStringParam(id.value(), params);
        ShadowLooper.idleMainLooper();
    }

    private void bool(MsgReveiveDefine.MsgID id, boolean flag) {
        // Messages that carry a flag, such as favorite or sound state, go through MenuMethBool.
        menu.MenuMethBool(id.value(), flag);
        ShadowLooper.idleMainLooper();
    }

    private List<Integer> guideButtonsShown() {
        List<Integer> shown = new ArrayList<Integer>();
        for (int id : GUIDE_BUTTONS) {
            shown.add(shown(id));
        }
        return shown;
    }

    @Test
    public void buttonsSendTheirMessagesToTheGame() {
        // The clicks come in the same order as the expected list below.
        for (int id : new int[]{R.id.imageButtonPlay, R.id.imageButtonFavorite, R.id.imageButtonRestart,
                R.id.imageButtonSound, R.id.imageButtonHome, R.id.imageButtonHistory, R.id.imageButtonHome2}) {
            click(id);
        }
        List<String> scripts = new ArrayList<String>();
        // Collects every script string the clicks handed to the bridge, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        String lobby = "MyBridge.MakeGameMethodParam(" + MsgSendDefine.MsgID.ANDROID_LOBBY_FUNCTION.value();
        // Play, favorite, restart and sound give MakeGameMethod(1), (3), (4) and (5). Home and
        // history both give MakeGameMethodParam(2,'History'), and the second home button gives
        // (2,'Favorite'). The quotes come from the caller, since MakeGameMethodParam inserts its
        // param unquoted.
        assertEquals(Arrays.asList(
                "MyBridge.MakeGameMethod(" + MsgSendDefine.MsgID.ANDROID_PLAYGAME.value() + ")",
                "MyBridge.MakeGameMethod(" + MsgSendDefine.MsgID.ANDROID_FAVORITE.value() + ")",
                "MyBridge.MakeGameMethod(" + MsgSendDefine.MsgID.ANDROID_RESTART.value() + ")",
                "MyBridge.MakeGameMethod(" + MsgSendDefine.MsgID.ANDROID_SOUND.value() + ")",
                lobby + ",'History')", lobby + ",'History')", lobby + ",'Favorite')"), scripts);
    }

    @Test
    public void menuHideMessageFlipsTheOverlayAndShowMenuSetsIt() {
        // ANDROID_REC_MENU_HIDE toggles rather than sets: the first message hides the overlay and
        // the second shows it again. A restart message after that leaves it shown.
        menu.CommonMeth(MsgReveiveDefine.MsgID.ANDROID_REC_MENU_HIDE.value());
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, shown(R.id.All));
        menu.CommonMeth(MsgReveiveDefine.MsgID.ANDROID_REC_MENU_HIDE.value());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, shown(R.id.All));
        menu.CommonMeth(MsgReveiveDefine.MsgID.ANDROID_REC_RESTART.value());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, shown(R.id.All));

        // ShowMenu sets the overlay outright, and false gives INVISIBLE, not GONE.
        menu.ShowMenu(false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, shown(R.id.All));
        menu.ShowMenu(true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, shown(R.id.All));
    }

    @Test
    public void iconsFollowTheGame() {
        // Favorite true maps to favorites, sound false to soundoff and home-image true to
        // homegrey; the opposite flags give favorites2, soundon and homewhite.
        bool(MsgReveiveDefine.MsgID.ANDROID_REC_FAVORITE, true);
        bool(MsgReveiveDefine.MsgID.ANDROID_REC_SOUND, false);
        bool(MsgReveiveDefine.MsgID.ANDROID_REC_HOME_IMAGE, true);
        assertEquals(R.drawable.favorites, icon(R.id.imageButtonFavorite));
        assertEquals(R.drawable.soundoff, icon(R.id.imageButtonSound));
        assertEquals(R.drawable.homegrey, icon(R.id.imageButtonHome));

        bool(MsgReveiveDefine.MsgID.ANDROID_REC_FAVORITE, false);
        bool(MsgReveiveDefine.MsgID.ANDROID_REC_SOUND, true);
        bool(MsgReveiveDefine.MsgID.ANDROID_REC_HOME_IMAGE, false);
        assertEquals(R.drawable.favorites2, icon(R.id.imageButtonFavorite));
        assertEquals(R.drawable.soundon, icon(R.id.imageButtonSound));
        assertEquals(R.drawable.homewhite, icon(R.id.imageButtonHome));

        // The arguments true and false give the same favorite and sound icons as the favorite-true
        // and sound-false messages above.
        menu.RefreshMenu(0, true, false);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.favorites, icon(R.id.imageButtonFavorite));
        assertEquals(R.drawable.soundoff, icon(R.id.imageButtonSound));
    }

    @Test
    public void playGameMessageShowsTheGameRowOrOnlyTurnsThePlayIcon() {
        // PLAYGAME true shows the overlay with the game row (ll_bottom) instead of the lobby row,
        // and turns the play icon to randomgameblack2.
        bool(MsgReveiveDefine.MsgID.ANDROID_REC_PLAYGAME, true);
        assertEquals(View.VISIBLE, shown(R.id.All));
        assertEquals(View.VISIBLE, shown(R.id.ll_bottom));
        assertEquals(View.INVISIBLE, shown(R.id.ll_bottomLobby));
        assertEquals(R.drawable.randomgameblack2, icon(R.id.imageButtonPlay));

        // Once a home message has put up the lobby row, PLAYGAME false leaves the rows as they are
        // and only sets the play icon to randomgameblack.
        stringParam(MsgReveiveDefine.MsgID.ANDROID_REC_HOME, "true@true");
        bool(MsgReveiveDefine.MsgID.ANDROID_REC_PLAYGAME, false);
        assertEquals(View.INVISIBLE, shown(R.id.ll_bottom));
        assertEquals(View.VISIBLE, shown(R.id.ll_bottomLobby));
        assertEquals(R.drawable.randomgameblack, icon(R.id.imageButtonPlay));
    }

    @Test
    public void homeMessageSwitchesLayouts() {
        // The parameter holds flags joined by @. "true@true" shows the lobby and random-play rows
        // plus the second home and history buttons, with the randomgame play icon.
        stringParam(MsgReveiveDefine.MsgID.ANDROID_REC_HOME, "true@true");
        assertEquals(View.VISIBLE, shown(R.id.All));
        assertEquals(View.INVISIBLE, shown(R.id.ll_bottom));
        assertEquals(View.VISIBLE, shown(R.id.ll_bottomLobby));
        assertEquals(View.VISIBLE, shown(R.id.ll_bottomRandomPlay));
        assertEquals(View.VISIBLE, shown(R.id.imageButtonHome2));
        assertEquals(View.VISIBLE, shown(R.id.imageButtonHistory));
        assertEquals(R.drawable.randomgame, icon(R.id.imageButtonPlay));

        // Hiding the overlay first shows that a home message brings it back whatever its flags.
        menu.ShowMenu(false);
        // A false second flag keeps the lobby row but hides the second home and history buttons.
        stringParam(MsgReveiveDefine.MsgID.ANDROID_REC_HOME, "true@false");
        assertEquals(View.VISIBLE, shown(R.id.All));
        assertEquals(View.VISIBLE, shown(R.id.ll_bottomLobby));
        assertEquals(View.INVISIBLE, shown(R.id.imageButtonHome2));
        assertEquals(View.INVISIBLE, shown(R.id.imageButtonHistory));

        menu.ShowMenu(false);
        // A lone "false" with no second flag is accepted and switches back to the game row with
        // the randomgameblack icon.
        stringParam(MsgReveiveDefine.MsgID.ANDROID_REC_HOME, "false");
        assertEquals(View.VISIBLE, shown(R.id.All));
        assertEquals(View.VISIBLE, shown(R.id.ll_bottom));
        assertEquals(View.INVISIBLE, shown(R.id.ll_bottomLobby));
        assertEquals(R.drawable.randomgameblack, icon(R.id.imageButtonPlay));
    }

    @Test
    public void guideLeavesOneButtonUntilTheNextHomeClick() {
        // The guide parameter is "Game@" followed by a step list; with "1,2" all five guide
        // buttons stay shown.
        stringParam(MsgReveiveDefine.MsgID.ANDROID_REC_MENU_GUIDE, "Game@1,2");
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
                guideButtonsShown());

        // Step 2 alone leaves only the favorite button, the third in the list, shown.
        stringParam(MsgReveiveDefine.MsgID.ANDROID_REC_MENU_GUIDE, "Game@2");
        assertEquals(Arrays.asList(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE),
                guideButtonsShown());

        click(R.id.imageButtonHome);
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
                guideButtonsShown());

        // Step 7 leaves none of the five shown.
        stringParam(MsgReveiveDefine.MsgID.ANDROID_REC_MENU_GUIDE, "Game@7");
        assertEquals(Arrays.asList(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE),
                guideButtonsShown());
        // The first home click after a guide restores all five. The second click, with no guide
        // pending, leaves a button hidden by other means as it is, so the restore happens once per
        // guide.
        click(R.id.imageButtonHome);
        activity.findViewById(R.id.imageButtonRestart).setVisibility(View.INVISIBLE);
        click(R.id.imageButtonHome);
        assertEquals(View.INVISIBLE, shown(R.id.imageButtonRestart));
    }
}
