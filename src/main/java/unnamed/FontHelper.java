/*
 * Replaces a static Typeface field named by the caller, such as SERIF, with a font loaded from
 * assets, so views that use that default draw the asset font.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public final class FontHelper {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, regular);
        } catch (ReflectiveOperationException e) {
            // A field name that Typeface does not declare is only logged, and the default stays
            // unchanged.
            e.printStackTrace();
        }
    }
}
