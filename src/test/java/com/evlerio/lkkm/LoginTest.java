/*
 * Covers logging in with a code sent by SMS. A correct code stores a non-empty token. A code that
 * differs from the one the backend sent is refused with the server's message, the login screen
 * stays open, and the token stays empty.
 */
package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.evlerio.lkkm.activity.LoginActivity;
import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.util.TokenStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void logsInWithTheCodeSentToThePhone() {
        logIn("13800000001");
        assertFalse(TokenStore.getToken().isEmpty());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        MainActivity main = start();
        waitFor(() -> "请登录".contentEquals(((TextView) main.findViewById(R.id.tv_state)).getText()));
        main.findViewById(R.id.iv_key_state).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.tv_get_code).performClick();
        // The backend records each code it sends, so the test waits until one exists for this
        // number.
        waitFor(() -> server.codeFor("13800000001") != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.codeFor("13800000001").equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        // ToastUtils shows the text in its own view
        waitFor(() -> ShadowToast.getLatestToast() != null && "验证码错误".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText()));
        assertFalse(login.isFinishing());
        // A refused login leaves the stored token as the empty string.
        assertEquals("", TokenStore.getToken());
    }
}
