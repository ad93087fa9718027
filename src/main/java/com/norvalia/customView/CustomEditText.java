/*
 * A text input that styles itself in code and keeps a trimmed copy of its text. Both constructors
 * store the context and then call applyStyle, which sets the background, padding, text size, text
 * and hint colours and a medium sans-serif typeface, then registers a TextWatcher. The watcher
 * keeps storedValue current, and getStoredValue hands it back.
 */
package com.norvalia.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.qualato.R;

public class CustomEditText extends AppCompatEditText {
    Context context;
    /**
     * Starts as "" and changes only when the watcher fires, so text that the layout XML sets
     * inside super(...), before the watcher exists, is not copied here until the text changes
     * again.
     */
    private String storedValue = "";

    public CustomEditText(Context context) {
        super(context);
        // Has to come before applyStyle, which dereferences this field; reversing the two lines
        // would throw a NullPointerException.
        this.context = context;
        applyStyle(null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyStyle(attrs);
    }

    /**
     * With or without attrs the same values are applied; attrs only decides whether a TypedArray
     * is obtained and recycled around them, and the watcher is added after either branch.
     */
    private void applyStyle(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);

            // Apply styles
            Drawable drawable = getResources().getDrawable(R.drawable.ic_input_bg);
            setBackground(drawable);

            int paddingLeft = (int) context.getResources().getDimension(R.dimen._8sdp);
            int paddingTop = (int) context.getResources().getDimension(R.dimen._10sdp);
            int paddingRight = (int) context.getResources().getDimension(R.dimen._8sdp);
            int paddingBottom = (int) context.getResources().getDimension(R.dimen._10sdp);

            int textSize = (int) context.getResources().getDimension(R.dimen._14sdp);
            int textColor = context.getResources().getColor(R.color.black);
            int hintColor = context.getResources().getColor(R.color.gray_txt);

            // Apply text size, color, and padding
            setTextSize(convertPxToDp(textSize));
            setTextColor(textColor);
            setHintTextColor(hintColor);
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

            typedArray.recycle();
        } else {
            // Apply default styling if no attributes are found
            Drawable drawable = getResources().getDrawable(R.drawable.ic_input_bg);
            setBackground(drawable);

            int paddingLeft = (int) context.getResources().getDimension(R.dimen._8sdp);
            int paddingTop = (int) context.getResources().getDimension(R.dimen._10sdp);
            int paddingRight = (int) context.getResources().getDimension(R.dimen._8sdp);
            int paddingBottom = (int) context.getResources().getDimension(R.dimen._10sdp);

            int textSize = (int) context.getResources().getDimension(R.dimen._14sdp);
            int textColor = context.getResources().getColor(R.color.black);
            int hintColor = context.getResources().getColor(R.color.gray_txt);

            setTextSize(convertPxToDp(textSize));
            setTextColor(textColor);
            setHintTextColor(hintColor);
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, setText included; the trim means storedValue can differ
                // from getText() by leading or trailing spaces.
                storedValue = s.toString().trim();
            }
        });
    }

    /**
     * getDimension gave pixels, but setTextSize reads its number as sp, so the size is divided by
     * density as a float (int over float) and rounded: 38 px at density 2.75 gives 13.82, returned
     * as 14, and the user's font scale then applies on top.
     */
    public int convertPxToDp(int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(px / density);
    }
    public String getStoredValue() {
        return storedValue;
    }
}
