/*
 * A text view that reads a font asset name from its FontText XML attribute, gets the typeface from
 * the shared FontManager and applies it, keeping the style the view already had.
 */
package es.brararex.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import es.brararex.base.fonts.FontManager;
import es.brararex.travelclub.R;

public class FontText extends AppCompatTextView {

    public FontText(Context context) {
        this(context, null);
    }

    public FontText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout previews skip font loading and keep the default typeface.
        if (isInEditMode()) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontText);
        if (a != null) { // parse custom attrs and set custom font
            // Index 0 is the first attribute of the FontText styleable; an absent or empty value
            // leaves the typeface unchanged.
            String customFontAssetName = a.getString(0);
            if (!TextUtils.isEmpty(customFontAssetName)) {
                Typeface customFont = FontManager.getInstance().getFont(customFontAssetName);
                getTextSize();
                // Keeps bold or italic set in XML, e.g. a bold view stays bold in the custom font.
                int style = getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL;

                if (customFont != null) {
                    setTypeface(customFont, style);
                } else {
                    Log.d("FontText",
                            String.format(
                                    "Could not create a font from asset: %s",
                                    customFontAssetName
                            )
                    );
                }
            }
        }
    }
}
