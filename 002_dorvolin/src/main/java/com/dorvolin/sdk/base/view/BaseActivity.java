package com.dorvolin.sdk.base.view;

import android.app.Activity;
import android.app.Fragment;

/**
 * The SDK's screens: one fragment at a time in the content view.
 */
public class BaseActivity extends Activity {

    public void showFragment(Fragment fragment, String tag) {
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Back closes the screen only when this is true.
     */
    protected boolean canExit() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (canExit()) {
            super.onBackPressed();
        }
    }
}
