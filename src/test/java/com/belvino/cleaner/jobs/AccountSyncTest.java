package com.belvino.cleaner.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.sdk.AuthenticatorService;
import android.text.sdk.StubAccountAuthenticator;

import com.belvino.niuniu.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The keep-alive account authenticator, which the app's authenticator service hands to the
 * system (its sync service is absent from the app), answers the account manager's requests with
 * nothing: no account is added, no token or label handed out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    @Test
    public void authenticatorAddsNoAccountAndGivesNoToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(R.xml.kt_phone_new_authenticator,
                found.get(0).serviceInfo.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME));
        assertNotNull(Robolectric.buildService(AuthenticatorService.class, bind).create().get().onBind(bind));

        StubAccountAuthenticator authenticator = new StubAccountAuthenticator(app);
        Account account = new Account("user", app.getPackageName());
        assertNull(authenticator.addAccount(null, app.getPackageName(), null, null, new Bundle()));
        assertNull(authenticator.getAuthToken(null, account, "", new Bundle()));
        assertNull(authenticator.getAuthTokenLabel(""));
        assertNull(authenticator.confirmCredentials(null, account, new Bundle()));
        assertEquals(0, AccountManager.get(app).getAccountsByType(app.getPackageName()).length);
    }
}
