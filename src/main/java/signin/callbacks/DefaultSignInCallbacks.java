/*
 * Gives SignInCallbacksStub a concrete subclass whose onResolveAccount ignores the response.
 */
package signin.callbacks;

import com.google.android.gms.signin.internal.zak;

public class DefaultSignInCallbacks extends SignInCallbacksStub {
    @Override
    public void onResolveAccount(zak response) {
    }
}
