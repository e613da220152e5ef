package fg.Crono4Timekeeper_lite;

/** Screen whose module is not part of this tree; only its type is used. */
public class mpreferencemenu extends android.app.Activity{
    public static Class<?> getObject() {
		return mpreferencemenu.class;
	}
}
