// Stand-in for the Facebook Audience Network settings (an ad service, not rebuilt): remembers the options.
package com.facebook.ads;

public final class AdSettings {
    private static String[] dataProcessingOptions = new String[0];

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }
}
