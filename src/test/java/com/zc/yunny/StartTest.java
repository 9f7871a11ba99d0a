package com.zc.yunny;

import android.widget.EditText;

import com.zc.yunny.module.login.LogInActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void withNoStoredUserTheAppStartsAtTheLoginScreen() {
        LogInActivity login = startToLogin();
        assertTrue(login.findViewById(R.id.edittext_mobile) instanceof EditText);
        assertTrue(login.findViewById(R.id.pass) instanceof EditText);
    }
}
