/*
 * Makes the libGDX Android graphics check report GL ES 2.0 whenever Robolectric loads this class
 * as its shadow.
 */
package quatero;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * libGDX's Android backend asks native EGL whether GL ES 2.0 is there, which Robolectric lacks.
 * The game is drawn by the LWJGL3 backend instead (DesktopGame), so the answer here is yes.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
