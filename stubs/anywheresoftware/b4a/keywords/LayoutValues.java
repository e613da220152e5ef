// Stand-in for the B4A runtime's LayoutValues (written from its callers in this project).
package anywheresoftware.b4a.keywords;

/** Size of the screen in pixels and its density scale (1 = 160 dpi). */
public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;

    /** Screen diagonal in inches, taking the scale as the dpi / 160. */
    public double getApproximateScreenSize() {
        return Math.sqrt((double) Width * Width + (double) Height * Height) / (160.0 * Scale);
    }
}
