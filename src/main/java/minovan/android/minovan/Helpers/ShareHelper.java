package minovan.android.minovan.Helpers;

import android.content.Context;
import android.content.Intent;

/**
 * Shares text with a link through WhatsApp.
 */
public class ShareHelper {

    public static void shareOnWhatsApp(Context context, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        context.startActivity(intent);
    }
}
