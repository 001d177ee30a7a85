/*
 * Builds the in-game button overlay from a layout resource and keeps one shared instance of it.
 * Init inflates the layout over the activity, wires each button to send a message id to the game
 * on the GL thread, and then hides the whole overlay. Init must run first, after Manager has its
 * activity and handler, because every other method uses the fields it sets. Replies from the game
 * arrive through CommonMeth, MenuMethBool, RefreshMenu and CommonMethStringParam. These post their
 * work to the shared handler, which switches between the game, lobby and popup bar layouts or
 * swaps button images through NormalPngChange.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Quickload.CarsRunTrafficDirector.R;

public class MyMenu {

    /**
     * Set by the guide branch of CommonMethStringParam after it has hidden all but one game
     * button; the next Home tap clears it and makes those five buttons visible again.
     */
    boolean mbNeedShowButton;
    boolean test;
    private MyMenu (){}
    private static MyMenu instance ;
    /**
     * Not synchronized, so only one instance is created only if the first calls never overlap.
     */
    public static MyMenu getInstance () {
        if (instance == null) {
            instance = new MyMenu();
        }
        return instance;
    }
    /**
     * Taken from Manager in Init and null until then, as are the handler, buttons and bars below.
     */
    public AppActivity mActivity;
    Handler handler;
    ImageButton mImageButtonPlay;// 随机模式按钮
    ImageButton mImageButtonHome;// 主页
    ImageButton mImageButtonHome2;// 主页 (大厅的按钮)
    ImageButton mImageButtonFavorite;// 收藏
    ImageButton mImageButtonRestart;// 刷新
    ImageButton mImageButtonSound;// 声音
    ImageButton mImageButtonHistory;// 历史

    /**
     * Three bottom bars that ChangeGameState, ChangeLobbyState and ChangePopState switch between;
     * mBottomGame and mLinearLayoutBG both look up the same ll_bottom view.
     */
    LinearLayout mBottomGame;
    LinearLayout mBottomLobby;
    LinearLayout mBottomPlay;
    LinearLayout mLinearLayoutBG;
    public void Init (){
        mActivity = Manager.Ins().mActivity;
        handler = Manager.Ins().mHandler;

        // menuShow starts true even though the post at the end of Init hides the overlay, so the
        // first menu-hide message in CommonMeth calls ShowMenu(false).
        menuShow = true;
        mbNeedShowButton = false;

        // The layout is inflated without a parent and added on top of the existing content, so it
        // covers the whole screen and each button can then be found through the activity.
        View content = View.inflate(mActivity, R.layout.layout,null);
        LinearLayout.LayoutParams layoutParames = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        mActivity.addContentView(content, layoutParames);

        mImageButtonPlay = mActivity.findViewById(R.id.imageButtonPlay);
        // Each click only forwards a message id for the game to handle on the GL thread; the
        // game's replies come back through the methods further down, not from here.
        mImageButtonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        MyBridge.MakeGameMethod(MsgSendDefine.MsgID.ANDROID_PLAYGAME.value());
                    }
                });
            }
        });
        mImageButtonHome = mActivity.findViewById(R.id.imageButtonHome);
        mImageButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Home sends the lobby function message with the quoted argument 'History', the
                // same call the History button makes.
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        MyBridge.MakeGameMethodParam(MsgSendDefine.MsgID.ANDROID_LOBBY_FUNCTION.value(), "'History'");
                    }
                });
                // Runs only after guide mode has hidden buttons: it restores all five game buttons
                // once and clears the flag, so later taps skip this block.
                if(mbNeedShowButton){
                    MyMenu.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {

                            mbNeedShowButton = false;
                            mImageButtonHome.setVisibility(View.VISIBLE);
                            mImageButtonRestart.setVisibility(View.VISIBLE);
                            mImageButtonFavorite.setVisibility(View.VISIBLE);
                            mImageButtonSound.setVisibility(View.VISIBLE);
                            mImageButtonPlay.setVisibility(View.VISIBLE);
                        }
                    });

                }
            }
        });
        mImageButtonHome2 = mActivity.findViewById(R.id.imageButtonHome2);
        mImageButtonHome2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        MyBridge.MakeGameMethodParam(MsgSendDefine.MsgID.ANDROID_LOBBY_FUNCTION.value(), "'Favorite'");
                    }
                });
            }
        });
        mLinearLayoutBG = mActivity.findViewById(R.id.ll_bottom);
        mImageButtonFavorite = mActivity.findViewById(R.id.imageButtonFavorite);
        mImageButtonFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        MyBridge.MakeGameMethod(MsgSendDefine.MsgID.ANDROID_FAVORITE.value());
                    }
                });
            }
        });
        mImageButtonRestart = mActivity.findViewById(R.id.imageButtonRestart);
        mImageButtonRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        MyBridge.MakeGameMethod(MsgSendDefine.MsgID.ANDROID_RESTART.value());
                        Log.d("cyj","refreshes" );
                    }
                });
            }
        });
        mImageButtonSound = mActivity.findViewById(R.id.imageButtonSound);
        mImageButtonSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        MyBridge.MakeGameMethod(MsgSendDefine.MsgID.ANDROID_SOUND.value());
                    }
                });
            }
        });
        mImageButtonHistory = mActivity.findViewById(R.id.imageButtonHistory);
        mImageButtonHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        MyBridge.MakeGameMethodParam(MsgSendDefine.MsgID.ANDROID_LOBBY_FUNCTION.value(), "'History'");
                    }
                });
            }
        });

        // These lookups work only because addContentView above has already attached the inflated
        // layout; before that, findViewById returns null for these ids.
        mBottomGame = mActivity.findViewById(R.id.ll_bottom);
        mBottomLobby = mActivity.findViewById(R.id.ll_bottomLobby);
        mBottomPlay = mActivity.findViewById(R.id.ll_bottomRandomPlay);

        // The hide is posted rather than done directly, so the overlay becomes invisible only when
        // the handler runs this, after Init has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout menuLayout = mActivity.findViewById(R.id.All);
                Log.d("d/cyj", "post1" );
                menuLayout.setVisibility(View.INVISIBLE);
                Log.d("d/cyj", "post2" );
            }
        });
    }

    /**
     * show is final so the posted Runnable can read it; the change takes effect when the handler
     * runs, not when ShowMenu returns.
     */
    public void ShowMenu(final boolean show){
        handler.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout menuLayout = mActivity.findViewById(R.id.All);
                if(show){
                    menuLayout.setVisibility(View.VISIBLE);
                }else {
                    menuLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    Boolean menuShow;
    /**
     * Handles messages that have no parameters; the restart id is matched but does nothing, and
     * only the menu-hide id toggles the overlay.
     */
    public void CommonMeth(final int msgId){
        handler.post(new Runnable() {
            @Override
            public void run() {

                if(msgId == MsgReveiveDefine.MsgID.ANDROID_REC_RESTART.value()){

                }else if(msgId == MsgReveiveDefine.MsgID.ANDROID_REC_MENU_HIDE.value()){
                    // ShowMenu posts again, so the overlay changes one handler turn later while
                    // menuShow flips now. Example: menuShow true gives ShowMenu(false), the
                    // overlay hides and menuShow becomes false; the next message shows it again.
                    ShowMenu(!menuShow);
                    menuShow = !menuShow;
                }
            }
        });
    }

    /**
     * Routes boolean state from the game. Favorite and sound swap their icons. Play either enters
     * the game layout (true) or sets the play icon to randomgameblack (false). Home-image swaps
     * the Home icon between grey (true) and white (false).
     */
    public void MenuMethBool(final int msgId, final boolean flag){
        handler.post(new Runnable() {
            @Override
            public void run() {

                if(msgId == MsgReveiveDefine.MsgID.ANDROID_REC_FAVORITE.value()) {
                    Log.d("cyj", "MenuMethBool " + flag);
                    ChangeFavorite(flag);
                }else if(msgId == MsgReveiveDefine.MsgID.ANDROID_REC_SOUND.value()) {

                    SoundOn(flag);
                }else if(msgId == MsgReveiveDefine.MsgID.ANDROID_REC_PLAYGAME.value()){
                    if(flag) {
                        ChangeGameState(true);
                        Log.d("cyj", "playgame: ");
                    }else {
                        PlayBtn(false);
                    }
                }else if(msgId == MsgReveiveDefine.MsgID.ANDROID_REC_HOME_IMAGE.value()){
                    NormalPngChange(mImageButtonHome ,flag,R.drawable.homegrey ,R.drawable.homewhite);
                }
            }
        });
    }

    /**
     * Game layout: game and play bars shown, lobby bar hidden; show picks randomgameblack2 for
     * true and randomgameblack for false. ShowMenu is posted, so the overlay itself turns visible
     * after these child changes.
     */
    public void ChangeGameState(boolean show){
        Log.d("cyj", "ChangeGameState: ");
        ShowMenu(true);
        NormalPngChange(mImageButtonPlay ,show,R.drawable.randomgameblack2, R.drawable.randomgameblack);

        mBottomGame.setVisibility(View.VISIBLE);
        mBottomLobby.setVisibility(View.INVISIBLE);
        mBottomPlay.setVisibility(View.VISIBLE);
    }
    /**
     * Lobby layout: lobby and play bars visible, game bar hidden, and Home2 and History shown.
     */
    public void ChangeLobbyState(){
        Log.d("cyj", "ChangeLobbyState: ");
        ShowMenu(true);
        NormalPngChange(mImageButtonPlay ,true,R.drawable.randomgame, R.drawable.randomgame2);

        mBottomGame.setVisibility(View.INVISIBLE);
        mBottomLobby.setVisibility(View.VISIBLE);
        mBottomPlay.setVisibility(View.VISIBLE);
        mImageButtonHome2.setVisibility(View.VISIBLE);
        mImageButtonHistory.setVisibility(View.VISIBLE);
    }
    /**
     * Same bars as the lobby layout, but Home2 and History are hidden; the home message selects
     * this when its second part is not 'true'.
     */
    public void ChangePopState(){
        Log.d("cyj", "ChangePopState: ");
        ShowMenu(true);
        NormalPngChange(mImageButtonPlay ,true,R.drawable.randomgame, R.drawable.randomgame2);

        mBottomGame.setVisibility(View.INVISIBLE);
        mBottomLobby.setVisibility(View.VISIBLE);
        mBottomPlay.setVisibility(View.VISIBLE);
        mImageButtonHome2.setVisibility(View.INVISIBLE);
        mImageButtonHistory.setVisibility(View.INVISIBLE);
    }

    public void ChangeFavorite(boolean b){
        NormalPngChange(mImageButtonFavorite ,b,R.drawable.favorites, R.drawable.favorites2);
    }
    public void SoundOn(boolean b){
        NormalPngChange(mImageButtonSound ,b,R.drawable.soundon, R.drawable.soundoff);
    }
    public void PlayBtn(boolean b){
        NormalPngChange(mImageButtonPlay ,b,R.drawable.randomgameblack2, R.drawable.randomgameblack);
    }
    /**
     * b picks pngOn when true and pngOff when false, so the initial value 1 is always overwritten
     * before it is used.
     */
    public void NormalPngChange(ImageButton btn,boolean b,int pngOn, int pngOff){
        int drawable = 1;
        if(b){
            drawable = pngOn;
        }else {
            drawable = pngOff;
        }
        btn.setImageDrawable(mActivity.getResources().getDrawable(drawable));

    }

    /**
     * Applies the favorite and sound icons together in one posted step, with the same image
     * mapping as ChangeFavorite and SoundOn.
     */
    public void RefreshMenu(final int msgId,final boolean favorite,final boolean sound ){
        handler.post(new Runnable() {
            @Override
            public void run() {
                ChangeFavorite(favorite);
                SoundOn(sound);
            }
        });
    }

    /**
     * params is split on '@'. For the home id, 'true@true' selects the lobby layout and 'true@x'
     * the popup layout; any first part other than 'true' selects the game layout with the play
     * icon off. When the first part is 'true', a second part must exist or ss[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    public void CommonMethStringParam(final int msgId, final String params){
        Log.d("cyj", "CommonMethStringParam: " + msgId + " | " + params );
        handler.post(new Runnable() {
            @Override
            public void run() {
                String[] ss = params.split("@");
                Log.d("cyj", "sss "+ ss.length );

                if(msgId == MsgReveiveDefine.MsgID.ANDROID_REC_HOME.value()){
                    if(ss[0].equals("true")){
                        if(ss[1].equals("true")) {// 大厅
                            ChangeLobbyState();
                        }else {
                            ChangePopState();
                        }
                    }else {
                        Log.d("cyj", "comonmeth: " + ss[0]);
                        ChangeGameState(false);
                    }
                }else if(msgId == MsgReveiveDefine.MsgID.ANDROID_REC_MENU_GUIDE.value()) { // 新手引导
                    // Guide mode, e.g. 'Game@2': each of the five buttons (Home, Restart,
                    // Favorite, Sound, Play for indexes 0 to 4) gets GetVisible of whether its
                    // index equals ss[1], so here only Favorite gets the true value. A ss[1] that
                    // contains a comma changes nothing.
                    if (ss[0].equals("Game")) {
                        if (ss[1].indexOf(",") > -1) {

                        } else {
                            int showid = Manager.Ins().GetVisible(ss[1].equals("0"));
                            mImageButtonHome.setVisibility(showid);
                            showid = Manager.Ins().GetVisible(ss[1].equals("1"));
                            mImageButtonRestart.setVisibility(showid);
                            showid = Manager.Ins().GetVisible(ss[1].equals("2"));
                            mImageButtonFavorite.setVisibility(showid);
                            showid = Manager.Ins().GetVisible(ss[1].equals("3"));
                            mImageButtonSound.setVisibility(showid);
                            showid = Manager.Ins().GetVisible(ss[1].equals("4"));
                            mImageButtonPlay.setVisibility(showid);
                            // Tells the Home click handler to restore all five buttons on the next
                            // tap.
                            mbNeedShowButton = true;
                        }
                    }
                }
            }
        });

    }
}
