package com.zc.yunny.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zc.yunny.DataCenter;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.login.LogInActivity;
import com.zc.yunny.module.main.newmain.MainActivity;

/**
 * Launcher. It shows nothing itself: a user stored by LogInActivity goes straight to the main
 * screen (with its periodic refresh on, as a login opens it), anyone else to the login screen
 * (with "flag" set, so a login then opens the main screen).
 */
public class StarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the stored USER row, if any, into UserInstance.
        UserInstance.read_from_preferences(this);
        Intent intent;
        if (UserInstance.session_mid != null && UserInstance.session_mid.length() > 0
                && UserInstance.session_mtoken != null && UserInstance.session_mtoken.length() > 0) {
            DataCenter.getInstance().setRun(true);
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LogInActivity.class);
            intent.putExtra("flag", true);
        }
        startActivity(intent);
        finish();
    }
}
