/*
 * Shows a splash image over the activity until the game asks for it to be removed. Init stores the
 * activity and handler and at once adds a full-screen RelativeLayout holding the centered splash
 * drawable. removeSplashImage later finds that layout by the id kept in mTempID and detaches it on
 * the handler, so Init must run before it.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Quickload.CarsRunTrafficDirector.R;

/**
 * 最先展示的画面
 */
public class OpenGUI {
    private static OpenGUI instance ;
    /**
     * Not synchronized; the shared instance lets removeSplashImage reach the layout that Init
     * added.
     */
    public static OpenGUI getInstance () {
        if (instance == null) {
            instance = new OpenGUI();
        }
        return instance;
    }

    private OpenGUI (){

    }
    private AppActivity mActivity;
    Handler mHandler;
    public void Init(AppActivity activity, Handler handler){
        mActivity = activity;
        mHandler = handler;
        addViewByJava();
    }
    /**
     * Generated id of the splash container; findViewById needs it because no reference to the
     * layout itself is kept.
     */
    int mTempID;
    private void addViewByJava() {
        RelativeLayout mLayout = new RelativeLayout(mActivity);
        ImageView imageView = new ImageView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        mLayout.setLayoutParams(params);
        mTempID = View.generateViewId();
        mLayout.setId(mTempID);
        ViewGroup.LayoutParams imgParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        imageView.setLayoutParams(imgParam);
        mLayout.addView(imageView);
        imageView.setImageResource(R.drawable.splash_background);
        // CENTER draws the image at its own size in the middle, without scaling it.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // addContentView attaches the layout with these MATCH_PARENT params, in place of the
        // WRAP_CONTENT ones set earlier.
        RelativeLayout.LayoutParams layoutParames = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        mActivity.addContentView(mLayout, layoutParames);
    }

    public void removeSplashImage(){
        Log.d("cyj", "removeSplashImage: " );
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                View view = mActivity.findViewById(mTempID);
                // After the first removal the id is gone from the hierarchy, so repeated calls do
                // nothing.
                if(view!=null){
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    viewGroup.removeView(view);
                }
            }
        });
    }
}
