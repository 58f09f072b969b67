package com.belvino.cleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Bundle;
import android.text.sdk.StubAccountAuthenticator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J34: the keep-alive account authenticator (its sync service is absent from the app) answers the
 * account manager's requests with nothing: no account is added, no token or label handed out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    @Test
    public void authenticatorAddsNoAccountAndGivesNoToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubAccountAuthenticator authenticator = new StubAccountAuthenticator(app);
        Account account = new Account("user", app.getPackageName());
        assertNull(authenticator.addAccount(null, app.getPackageName(), null, null, new Bundle()));
        assertNull(authenticator.getAuthToken(null, account, "", new Bundle()));
        assertNull(authenticator.getAuthTokenLabel(""));
        assertNull(authenticator.confirmCredentials(null, account, new Bundle()));
        assertEquals(0, AccountManager.get(app).getAccountsByType(app.getPackageName()).length);
    }
}
