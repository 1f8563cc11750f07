/*
 * Styles the first occurrence of a substring in a TextView by wrapping the view's current text in
 * a SpannableString that carries one ClickableSpan. The span paints the part with the given colour
 * and underline setting and forwards taps to the listener when one is given. setClickableText and
 * highlight are only other names for setClickableSpan. A lazily created shared instance serves all
 * callers.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Colours a part of a TextView's text, optionally underlined, and makes it clickable when a
 * listener is given.
 */
public class SpanTextHelper {

    public static SpanTextHelper instance;

    public interface SpanClickListener {
        void onClick();
    }

    public static synchronized SpanTextHelper getInstance() {
        if (instance == null) {
            instance = new SpanTextHelper();
        }
        return instance;
    }

    /**
     * @param part      the first occurrence of this text is styled; nothing happens when absent
     * @param color     colour as "#RRGGBB"
     * @param listener  null only colours the part
     */
    public void setClickableSpan(TextView textView, String part, final boolean underline, String color,
                                 final SpanClickListener listener) {
        CharSequence text = textView.getText();
        // The search is case-sensitive on the plain text; for example, part "Terms" in "Read the
        // Terms" gives start 9, and the span covers 9 to 14.
        int start = text.toString().indexOf(part);
        if (start < 0) {
            return;
        }
        // parseColor throws IllegalArgumentException for a colour string it cannot read, before
        // the text is changed.
        final int textColor = Color.parseColor(color);
        // Copying the current text keeps any spans it already carries.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding updateDrawState replaces the default link colour and forced
                // underline, so the part looks the same with or without a listener.
                ds.setColor(textColor);
                ds.setUnderlineText(underline);
            }
        }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        if (listener != null) {
            // Without LinkMovementMethod the TextView ignores taps on a ClickableSpan; the
            // transparent highlight hides the selection colour that a tap would otherwise show.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    public void setClickableText(TextView textView, String part, boolean underline, String color,
                                 SpanClickListener listener) {
        setClickableSpan(textView, part, underline, color, listener);
    }

    public void highlight(TextView textView, String part, boolean underline, String color,
                          SpanClickListener listener) {
        setClickableSpan(textView, part, underline, color, listener);
    }
}
