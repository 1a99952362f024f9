package com.galtevio.app.FbVideoDownloader.componentMain.Presentation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galtevio.app.FbVideoDownloader.R;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.AppConstant;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.CommonFunc;

/**
 * Class Splash screen that's presented when user opens the application.
 */
public class SplashScreen extends AppCompatActivity {

    /**
     * Set to true once the splash screen has finished.
     */
    public static boolean checkAd = false;
    /**
     * Boolean to check whether SplashScreen is active or not.
     */
    protected volatile boolean active = true;

    /**
     * Indicate how long this SplashScreen will be on.
     */
    protected int splashTime = 4000; // time to display the splash screen in ms

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "FlowData" counts launches. A missing value reads as 0 and is stored as 1, then each
        // later launch adds 1 (1, 2, 3, 4...).
        int appOpenTimes = preferences.getInt("FlowData", 0);
        if(appOpenTimes == 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("FlowData", 1);
            editor.apply();
        }
        else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("FlowData", preferences.getInt("FlowData", 0) + 1);
            editor.apply();
        }
        // Every fourth launch switches to the alternate ad unit ids.
        if(preferences.getInt("FlowData", 0)%4 == 0){
            AppConstant.BANNER_AD_ID = "ca-app-pub-0000000000000000/0000000000";
            AppConstant.FULL_SCREEN_AD_ID = "ca-app-pub-0000000000000000/0000000001";
        }

        CommonFunc.LoadInterstitialAd(getApplicationContext());
        HideSystemBar(this);
        // Initiate a new thread
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Splash screen pause time
                    try
                    {
                        // Waiting ends early once active is false. Otherwise it takes 40 sleeps of
                        // 100 ms to reach splashTime of 4000.
                        while (active && (waited < splashTime)) {
                            sleep(100);
                            if (active) {
                                waited += 100;
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        e.toString();
                    }
                } finally {
                    // Runs even when the sleep is interrupted, so MainActivity is started and the
                    // splash finished unless the user has left it. checkAd is set before that.
                    checkAd = true;
                    if (active) {
                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                }
            }
        };
        splashThread.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
        active = false;
    }

    /**
     * HideSystem Bar for showing full screen mode. Improve user experience.
     * @param myActivityReference the activity whose system UI should be hidden.
     */
    public static void HideSystemBar(Activity myActivityReference){
        // Below API 11 the system bars are left unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            View decorView = myActivityReference.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
