/*
 * Drives the login, code-request, register, password-reset and terms screens end to end against
 * the shared backend replacement, clicking through each screen the app opens. codeScreen walks
 * from the login screen to the code/password screen, and submit fills that screen in and sends it.
 * Each test takes a mobile from Shared.newMobile, so members created by earlier tests never clash,
 * and reads the issued code straight from the backend.
 */
package com.zc.yunny;

import android.view.View;
import android.webkit.WebView;

import com.zc.yunny.module.home.StarActivity;
import com.zc.yunny.module.login.GetCodeActivity;
import com.zc.yunny.module.login.LogInActivity;
import com.zc.yunny.module.login.RegisterAndForgetpswActivity;
import com.zc.yunny.module.login.WebViewActivity;
import com.zc.yunny.module.main.newmain.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, get a code, register, reset the password, terms page. */
public class AccountsTest extends AppTestBase {

    /** From the login screen: get a code for the mobile, then open the code/password screen. */
    private RegisterAndForgetpswActivity codeScreen(int fromButton, String mobile) {
        LogInActivity login = startToLogin();
        click(login, fromButton);
        // follow keeps running the main looper until the app asks for a new screen, so the code
        // request may answer asynchronously.
        GetCodeActivity getCode = follow(GetCodeActivity.class);
        type(getCode, R.id.et, mobile);
        click(getCode, R.id.getcode);
        return follow(RegisterAndForgetpswActivity.class);
    }

    private static void submit(final RegisterAndForgetpswActivity screen, String code, String password) {
        type(screen, R.id.etcode, code);
        type(screen, R.id.et, password);
        click(screen, R.id.btn_next);
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        String mobile = Shared.newMobile();
        RegisterAndForgetpswActivity register = codeScreen(R.id.btn_regest, mobile);
        assertEquals("注册", ((android.widget.Button) register.findViewById(R.id.btn_next)).getText().toString());
        // The code the backend issued for this mobile, so the test can pass the real code.
        submit(register, backend.lastCode(mobile), "secret1");
        waitForFinish(register);

        assertTrue(login(mobile, "secret1") instanceof MainActivity);
    }

    @Test
    public void aWrongCodeIsRefusedOnTheRegisterScreen() {
        String mobile = Shared.newMobile();
        RegisterAndForgetpswActivity register = codeScreen(R.id.btn_regest, mobile);
        // Picks a six-digit code certain to differ from the issued one: if the issued code is
        // "000000", "111111" is sent instead.
        String wrong = backend.lastCode(mobile).equals("000000") ? "111111" : "000000";
        submit(register, wrong, "secret1");
        waitForToast("验证码错误");
        // After the refusal the screen must stay open, unlike the accepted case, where
        // waitForFinish expects it to close.
        assertFalse(register.isFinishing());
    }

    @Test
    public void logInOpensTheMainScreenAndTheNextStartGoesStraightThere() {
        // newMember registers the mobile directly with the backend and skips the code screens.
        final String mobile = newMember("secret1");
        login(mobile, "secret1");
        // The login stores the user on a worker thread; the next start finds it.
        waitFor("the stored user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll starts the launcher anew and checks whether it went straight to
                // MainActivity rather than to the login screen.
                Robolectric.buildActivity(StarActivity.class).setup();
                return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()
                        .getComponent().getClassName().equals(MainActivity.class.getName());
            }
        });
    }

    @Test
    public void loginTellsAWrongPasswordFromAnUnknownMobile() {
        String mobile = newMember("secret1");
        LogInActivity login = startToLogin();
        type(login, R.id.edittext_mobile, mobile);
        type(login, R.id.pass, "secret2");
        click(login, R.id.btn_login_lay);
        waitForToast("密码错误");
        // Besides the toast, the login screen also shows its tv_msg view.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_msg).getVisibility());

        // Only the mobile changes, and the wrong password stays in its field, so the new answer
        // can come only from the mobile being unregistered.
        type(login, R.id.edittext_mobile, Shared.newMobile());
        click(login, R.id.btn_login_lay);
        // showedToast matches any toast shown so far, not only the latest one.
        waitFor("the unknown mobile's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("请先注册！");
            }
        });
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() {
        String mobile = newMember("secret1");
        RegisterAndForgetpswActivity reset = codeScreen(R.id.tvforget, mobile);
        // On the screen opened from the forget link, llb is gone.
        assertEquals(View.GONE, reset.findViewById(R.id.llb).getVisibility());
        submit(reset, backend.lastCode(mobile), "secret2");
        waitForFinish(reset);

        assertTrue(login(mobile, "secret2") instanceof MainActivity);
    }

    @Test
    public void theTermsLinkLoadsTheTermsPageFromTheBackend() throws Exception {
        String mobile = Shared.newMobile();
        RegisterAndForgetpswActivity register = codeScreen(R.id.btn_regest, mobile);
        click(register, R.id.web);
        WebViewActivity terms = follow(WebViewActivity.class);
        String url = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        // The WebView's last loaded URL must lie under the base_url setting's news/view path.
        assertTrue(url, url.startsWith(terms.getString(R.string.base_url) + "news/view?"));
        // Fetching the URL directly checks that the backend serves an HTML page there.
        String page = read(new java.net.URL(url).openStream());
        assertTrue(page, page.contains("<html"));
    }
}
