/*
 * Maps each id in modeIds to a display label, keeping the same order. Ids with no matching case
 * get "Unknown".
 */
package org.app.settings;

/**
 * Blend types for application.
 */
public final class BlendModes {
    static String[] getLabels() {
        final String[] modeLabels = new String[modeIds.length];
        for (int i = 0; i < modeIds.length; i++) {
            String modeName;
            switch (modeIds[i]) {
                case 1:
                    modeName = "Default (Add colors)";
                    break;
                case 2:
                    modeName = "Add alpha";
                    break;
                default:
                    modeName = "Unknown";
                    break;
            }
            modeLabels[i] = modeName;
        }
        return modeLabels;
    }

    /**
     * This order sets the order of getLabels' result, and a new id needs its own case or it is
     * labelled Unknown.
     */
    private static int[] modeIds = new int[]{
            1,
            2,
    };
}
