package android.text.sdk;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ads.mediation.bridge.StringDecoder;

public class StubAccountAuthenticator extends AbstractAccountAuthenticator {
    public String tag = StringDecoder.decode("");

    public StubAccountAuthenticator(Context context) {
        super(context);
        Log.e(tag, StringDecoder.decode("") + Build.BRAND);
    }

    @Override public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
        Log.e(tag, StringDecoder.decode("") + Build.BRAND);
        return null;
    }

    @Override public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String
        s, String s1, String[] strings, Bundle bundle) throws
        NetworkErrorException {
        Log.e(tag, StringDecoder.decode("") + s);
        return null;
    }

    @Override public Bundle confirmCredentials(AccountAuthenticatorResponse
                                                   accountAuthenticatorResponse,
                                               Account account,
                                               Bundle bundle) throws
        NetworkErrorException {
        Log.e(tag, StringDecoder.decode(""));
        return null;
    }

    @Override public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account
        account, String s, Bundle bundle) throws
        NetworkErrorException {
        Log.e(tag, StringDecoder.decode(""));
        return null;
    }

    @Override public String getAuthTokenLabel(String s) {
        Log.e(tag, StringDecoder.decode(""));
        return null;
    }

    @Override public Bundle updateCredentials(AccountAuthenticatorResponse
                                                  accountAuthenticatorResponse, Account account, String
                                                  s, Bundle bundle) throws
        NetworkErrorException {
        Log.e(tag, StringDecoder.decode(""));
        return null;
    }

    @Override public Bundle hasFeatures(AccountAuthenticatorResponse
                                            accountAuthenticatorResponse, Account account, String[] strings)
        throws
        NetworkErrorException {
        Log.e(tag, StringDecoder.decode(""));
        return null;
    }

}
