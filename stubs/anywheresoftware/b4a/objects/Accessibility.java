// Stand-in for the B4A runtime's Accessibility library (written from its callers in this project).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** Holder of Accessibility2, the only part the project uses. */
public class Accessibility {
    public static class Accessibility2 {
        /** The user's font scale from the system settings (1 = normal). */
        public static float GetUserFontScale() {
            return BA.applicationContext.getResources().getConfiguration().fontScale;
        }
    }
}
