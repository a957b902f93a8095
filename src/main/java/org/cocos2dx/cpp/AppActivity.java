/*
 * Hosts the game's Android activity. It stores itself in the static instance and passes lifecycle
 * events to its two helpers. Ads receive resume, pause and destroy. Billing receives create,
 * destroy and activity results, so a purchase screen's answer reaches InApps.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AppActivity extends Activity {
    public static AppActivity instance;
    private final AdsAdmob ads = new AdsAdmob();
    private final InApps inApps = new InApps();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new activity overwrites this, and onDestroy never clears it, so it keeps pointing
        // at the last created activity.
        instance = this;
        ads.init();
        inApps.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads.onResume();
    }

    @Override
    protected void onPause() {
        ads.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ads.onDestroy();
        inApps.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inApps.onActivityResult(requestCode, resultCode, data);
    }
}
