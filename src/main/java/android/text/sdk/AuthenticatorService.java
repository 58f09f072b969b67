package android.text.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the keep-alive account authenticator to the system (res/xml/kt_phone_new_authenticator.xml).
 */
public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new StubAccountAuthenticator(this).getIBinder();
    }
}
