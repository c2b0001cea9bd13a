package minovan.android.minovan;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google's token service is not rebuilt: under the host the Drive client gets a token for the
 * signed-in account from this shadow.
 */
@Implements(GoogleAuthUtil.class)
public class ShadowGoogleAuthUtil {

    @Implementation
    public static String getToken(Context context, Account account, String scope) {
        return "token-" + account.name;
    }

    @Implementation
    public static String getToken(Context context, String accountName, String scope) {
        return "token-" + accountName;
    }
}
