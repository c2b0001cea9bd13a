package minovan.android.minovan.Helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Shares text with a link through WhatsApp, when it is installed.
 */
public class ShareHelper {

    public static void shareOnWhatsApp(Context context, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // WhatsApp is not installed: nothing opens
        }
    }
}
