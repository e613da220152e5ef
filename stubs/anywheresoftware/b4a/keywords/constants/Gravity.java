// Stand-in for the B4A runtime's Gravity constants (written from its callers in this project).
package anywheresoftware.b4a.keywords.constants;

/** android.view.Gravity values; static, as code reaches them through the null Common.Gravity. */
public class Gravity {
    public static final int LEFT = android.view.Gravity.LEFT;
    public static final int TOP = android.view.Gravity.TOP;
    public static final int BOTTOM = android.view.Gravity.BOTTOM;
    public static final int CENTER = android.view.Gravity.CENTER;
    public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
    public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
    public static final int FILL = android.view.Gravity.FILL;
}
