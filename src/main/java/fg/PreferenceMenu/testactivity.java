package fg.PreferenceMenu;

/** Sample screen of the preference library; only its type is used. */
public class testactivity extends android.app.Activity{
}
