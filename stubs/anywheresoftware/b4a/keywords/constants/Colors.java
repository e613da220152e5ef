// Stand-in for the B4A runtime's Colors constants (written from its callers in this project).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

/** Color values (ARGB ints); static, as code reaches them through the null Common.Colors. */
public class Colors {
    public static final int Black = Color.BLACK;
    public static final int White = Color.WHITE;
    public static final int Transparent = Color.TRANSPARENT;
    public static final int Gray = Color.GRAY;
    public static final int LightGray = Color.LTGRAY;
    public static final int DarkGray = Color.DKGRAY;
    public static final int Cyan = Color.CYAN;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }
}
