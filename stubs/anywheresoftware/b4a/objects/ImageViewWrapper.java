// Stand-in for the B4A runtime's ImageViewWrapper (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

/**
 * An image view. The bitmap is drawn over the whole view (FIT_XY bounds) by a BitmapDrawable whose
 * gravity places it: FILL stretches it, CENTER keeps its size, and so on.
 */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected ImageView createView(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return iv;
    }

    public void setBitmap(Bitmap bitmap) {
        ImageView iv = getObject();
        BitmapDrawable d = new BitmapDrawable(iv.getResources(), bitmap);
        Drawable old = iv.getDrawable();
        d.setGravity(old instanceof BitmapDrawable ? ((BitmapDrawable) old).getGravity() : Gravity.FILL);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageDrawable(d);
    }

    /** Before any bitmap is set, an empty BitmapDrawable keeps the gravity for the bitmap to come. */
    public void setGravity(int gravity) {
        ImageView iv = getObject();
        Drawable d = iv.getDrawable();
        BitmapDrawable bd = d instanceof BitmapDrawable ? (BitmapDrawable) d : new BitmapDrawable(iv.getResources(), (Bitmap) null);
        bd.setGravity(gravity);
        if (bd != d)
            iv.setImageDrawable(bd);
        else
            iv.invalidate();
    }
}
