/*
 * Drives an in-layout alert banner made of a container, a message TextView and a close icon, each
 * looked up by id in the view given to the constructor. Setters return this so calls chain, for
 * example setText, linkText, setCallback, enableDismiss, show, then hideAfter. linkText wraps
 * whatever text is present, so a setText or setTextResource after it replaces the clickable span.
 * The span reads the callback field at click time, so setCallback may come before or after
 * linkText.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class BannerView {

    public final RelativeLayout container;
    public final TextView textView;
    public final ImageView closeIcon;
    public ClickCallback callback;
    /**
     * Slide-in length in milliseconds, read each time show runs.
     */
    public int duration = 300;

    public BannerView(View view) {
        container = view.findViewById(R.id.rl_alert);
        textView = view.findViewById(R.id.tv_alert_message);
        closeIcon = view.findViewById(R.id.iv_close_banner);
    }

    public BannerView show() {
        container.setVisibility(View.VISIBLE);
        // translationY is in pixels, so the banner starts 700 px above its laid-out place and
        // slides down to it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY", -700, 0);
        animator.setDuration(duration);
        animator.start();
        animator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }
        );
        return this;
    }

    public BannerView hideAfter(int millisecond) {

        // Nothing cancels this runnable, so a banner shown again before the delay ends still hides
        // when it fires.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, millisecond);

        return this;
    }

    /**
     * Hides without animation and as INVISIBLE, so the banner keeps its layout space.
     */
    public void hide() {
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
        }
    }

    public interface ClickCallback {
        void onClick();
    }

    /**
     * start and end are character offsets into the current text, end exclusive; for "Tap here to
     * retry", linkText(4, 8) makes "here" clickable. Offsets outside the text make setSpan throw,
     * which is caught, leaving the old text in place.
     */
    public BannerView linkText(int start, int end) {
        try{
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString message = new SpannableString(textView.getText());
            ClickableSpan clickableSpan =  new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (callback != null) {
                        callback.onClick();
                    }
                }
            };
            message.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(message);
        }catch (Exception e){
            e.printStackTrace();
        }


        return this;
    }

    public BannerView setTextResource(Context context, int resId) {
        textView.setText(context.getResources().getString(resId));
        return this;
    }

    public BannerView setText(String text) {
        textView.setText(text);
        return this;
    }

    public BannerView setCallback(ClickCallback callback) {
        this.callback = callback;
        return this;
    }

    public BannerView enableDismiss() {

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        return this;
    }
}
