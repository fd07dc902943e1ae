/*
 * Records each activity in the application's live-activity map when it is created and removes it
 * when it is destroyed, keyed by class name, so BaseApplication can finish them all together.
 */
package com.fennolio.bal.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fennolio.bal.application.BaseApplication;

/**
 * 所有Activity都必须继承这个类，方便程序统一管理Activity
 * 
 * 
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application app = getApplication();
        if (app instanceof BaseApplication) {
            // The map is checked for null because BaseApplication creates it only at the end of
            // its onCreate. Since keys are class names, a second live instance of one class
            // overwrites the entry, and destroying either instance removes it.
            if (((BaseApplication) app).getAliveHashMap() != null) {
                ((BaseApplication) app).getAliveHashMap().put(getClass().getName(), this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Application app = getApplication();
        if (app instanceof BaseApplication) {
            if (((BaseApplication) app).getAliveHashMap() != null) {
                ((BaseApplication) app).getAliveHashMap().remove(getClass().getName());
            }
        }
    }

}
