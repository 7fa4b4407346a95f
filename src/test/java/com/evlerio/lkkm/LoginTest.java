package com.evlerio.lkkm;

import static org.junit.Assert.assertFalse;

import com.evlerio.lkkm.util.TokenStore;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    @Test
    public void logsInWithTheCodeSentToThePhone() {
        logIn("13800000001");
        assertFalse(TokenStore.getToken().isEmpty());
    }
}
