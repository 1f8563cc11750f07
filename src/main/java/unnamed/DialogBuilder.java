/*
 * Builds one platform Dialog entirely in code. The constructor stacks every view in a white,
 * rounded vertical layout, hides the views that need content, and wires the two buttons. Setters
 * only store text, listeners and flags. updateVisibility turns that state into shown or gone
 * views, and show() runs it before it displays the window. A button press runs that button's own
 * listener first and then the shared DialogButtonListener, and only the shared listener can
 * dismiss the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The app's message dialog: optional close button, header image, icon, title, custom content,
 * message, description and edit field, and one or two buttons (negative on the left, positive on
 * the right). The views exist from the constructor on, so setters work before and after show().
 * Colours and backgrounds are resource ids, sizes are sp, paddings dp.
 * Many setters have several names; each group below is one setting.
 */
public class DialogBuilder {

    /**
     * dp() and color() read resources through this field, so it is assigned before any view is
     * built.
     */
    public final Context context;
    public final Dialog dialog;
    /**
     * Children are added in constructor order, which is also their top-to-bottom order on screen:
     * close, header image, icon, title, subtitle, content, message, description, edit field, line,
     * button bar.
     */
    public final LinearLayout root;
    public final ImageView closeView;
    public final ImageView headerImage;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subTitleView;
    public final FrameLayout contentContainer;
    public final TextView messageView;
    public final TextView descriptionView;
    public final EditText editText;
    /**
     * Thin rule above the button bar; it shows only while the bar shows and dividers is on.
     */
    public final View lineView;
    public final LinearLayout buttonBar;
    public final TextView negativeButton;
    /**
     * Vertical rule between the two buttons; it shows only when both buttons show and dividers is
     * on.
     */
    public final View buttonDivider;
    public final TextView positiveButton;

    /**
     * Per-button listeners may stay null: the button still shows once it is marked set, and a
     * press then only reaches buttonListener, if there is one.
     */
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    public View.OnClickListener closeListener;
    public DialogButtonListener buttonListener;
    /**
     * A button stays hidden until a setter marks it set, even though its default label is already
     * filled in.
     */
    public boolean positiveSet;
    public boolean negativeSet;
    public boolean positiveHidden;
    public boolean negativeHidden;
    /**
     * Read only in updateVisibility. It drops the negative button only while the positive one is
     * actually shown, so hiding the positive brings the negative back.
     */
    public boolean singleButton;
    public boolean buttonBarVisible = true;
    public boolean titleVisible = true;
    public boolean messageVisible = true;
    /**
     * When off, both lineView and buttonDivider stay gone from the next updateVisibility on.
     */
    public boolean dividers = true;
    /** Null until set: then the close button shows when a close listener is set. */
    public Boolean closeVisible;
    /** Applies to the DialogButtonListener: on, a button press also dismisses the dialog. */
    public boolean dismissOnAction = true;

    /**
     * Button callbacks; onPositiveClick/onConfirm are the positive button, onNegativeClick/onCancel
     * the negative one.
     */
    public interface DialogButtonListener {
        default void onPositiveClick() {
        }

        default void onNegativeClick() {
        }

        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    /**
     * Build order matters: root must exist before addText runs, and buttonBar before addButton
     * runs, because both helpers append to those fields.
     */
    public DialogBuilder(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // Removes the platform title bar, so titleView is the only title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The 12dp radius here is the same one setBackgroundColor uses when it rebuilds this
        // drawable.
        background.setCornerRadius(dp(12));
        root.setBackground(background);

        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The close button never dismisses the dialog on its own; without a close listener, a
        // click does nothing.
        closeView.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onClick(v);
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dp(36), dp(36));
        closeParams.gravity = Gravity.END;
        root.addView(closeView, closeParams);

        headerImage = new ImageView(context);
        headerImage.setAdjustViewBounds(true);
        // The header image, icon, content and edit field start gone, and their own setters show
        // them; updateVisibility never touches them.
        headerImage.setVisibility(View.GONE);
        root.addView(headerImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconParams.topMargin = dp(20);
        root.addView(iconView, iconParams);

        titleView = addText(18, Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // The subtitle sits directly below the title and has no visibility flag of its own.
        subTitleView = addText(14, Color.GRAY);

        contentContainer = new FrameLayout(context);
        contentContainer.setVisibility(View.GONE);
        root.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = addText(16, Color.DKGRAY);
        descriptionView = addText(14, Color.GRAY);

        editText = new EditText(context);
        // Single line, so Enter inserts no line breaks.
        editText.setSingleLine(true);
        editText.setVisibility(View.GONE);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(dp(20), 0, dp(20), dp(10));
        root.addView(editText, editParams);

        lineView = new View(context);
        lineView.setBackgroundColor(Color.LTGRAY);
        // One pixel high at any density.
        root.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        // Added first, so the negative button sits on the left of the divider and the positive
        // button.
        negativeButton = addButton(Color.GRAY);
        // Default labels; a button keeps its label when a setter supplies only a listener.
        negativeButton.setText(R.string.cancel);
        // The button's own listener runs first, then the shared one. Only the shared path
        // dismisses the dialog, and it does so before onNegativeClick and then onCancel, so with
        // dismissOnAction on those callbacks run after the dialog has closed.
        negativeButton.setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
            if (buttonListener != null) {
                if (dismissOnAction) {
                    dismiss();
                }
                buttonListener.onNegativeClick();
                buttonListener.onCancel();
            }
        });
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Color.LTGRAY);
        buttonBar.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        positiveButton = addButton(Color.BLACK);
        positiveButton.setText(R.string.ok);
        // Same sequence for the positive side, ending with onPositiveClick and then onConfirm.
        positiveButton.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            if (buttonListener != null) {
                if (dismissOnAction) {
                    dismiss();
                }
                buttonListener.onPositiveClick();
                buttonListener.onConfirm();
            }
        });
        // The bar height is fixed at 50dp.
        root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        dialog.setContentView(root);
    }

    /**
     * Appends a centred text view with 20dp side and 10dp vertical padding to the end of root.
     * Called after the constructor, it would place the view below the button bar.
     */
    public final TextView addText(int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(20), dp(10), dp(20), dp(10));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Width 0 with weight 1 splits the bar evenly between the visible buttons; when one is gone,
     * the other takes the whole width beside the 1px divider.
     */
    public final TextView addButton(int color) {
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        buttonBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    /**
     * Rounds half up: at density 1.5, dp(3) is 4.5 + 0.5 = 5.0, giving 5, and dp(12) is 18.0 +
     * 0.5, giving 18. The cast truncates toward zero, so negative inputs do not round the same
     * way.
     */
    public final int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Takes a colour resource id, not a colour value; an id that names no colour makes
     * ContextCompat throw Resources.NotFoundException.
     */
    public final int color(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Shows each view whose content is set and allowed.
     */
    public final void updateVisibility() {
        // Only show() calls this method, so setter changes made after show() reach these views
        // only on the next show() or a direct call. An explicit setCloseVisible wins; while
        // closeVisible is null, the close button follows whether a close listener is set.
        boolean closeShown = closeVisible != null ? closeVisible : closeListener != null;
        closeView.setVisibility(closeShown ? View.VISIBLE : View.GONE);
        // Title and message need both their flag and non-empty text; subtitle and description need
        // only text, so reset() or an empty string hides them.
        titleView.setVisibility(titleVisible && !TextUtils.isEmpty(titleView.getText()) ? View.VISIBLE : View.GONE);
        subTitleView.setVisibility(TextUtils.isEmpty(subTitleView.getText()) ? View.GONE : View.VISIBLE);
        messageView.setVisibility(messageVisible && !TextUtils.isEmpty(messageView.getText()) ? View.VISIBLE : View.GONE);
        descriptionView.setVisibility(TextUtils.isEmpty(descriptionView.getText()) ? View.GONE : View.VISIBLE);
        // Example: with both buttons set and singleButton on, showPositive is true and
        // showNegative false, so the divider is gone and the positive button fills the bar.
        boolean showPositive = positiveSet && !positiveHidden;
        boolean showNegative = negativeSet && !negativeHidden && !(singleButton && showPositive);
        positiveButton.setVisibility(showPositive ? View.VISIBLE : View.GONE);
        negativeButton.setVisibility(showNegative ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(showPositive && showNegative && dividers ? View.VISIBLE : View.GONE);
        // The bar and the line above it also disappear when no button shows, even if
        // buttonBarVisible is on.
        boolean barShown = buttonBarVisible && (showPositive || showNegative);
        buttonBar.setVisibility(barShown ? View.VISIBLE : View.GONE);
        lineView.setVisibility(barShown && dividers ? View.VISIBLE : View.GONE);
    }

    // ---- showing

    public void show() {
        // Visibility is computed just before the dialog appears, from the current texts and flags.
        updateVisibility();
        dialog.show();
        // The transparent window background lets the rounded root corners show. The width is 80%
        // of the screen, for example 864px on a 1080px-wide display.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showDialog() {
        show();
    }

    public void build() {
        // Creates the dialog window without showing it and without running updateVisibility.
        dialog.create();
    }

    public void create() {
        build();
    }

    public void prepare() {
        build();
    }

    /**
     * Clears the texts, so a reused dialog starts empty.
     */
    public void reset() {
        // Clears only the texts; listeners, flags, button labels, images and content stay. The
        // emptied views are gone at the next show().
        titleView.setText("");
        subTitleView.setText("");
        messageView.setText("");
        descriptionView.setText("");
        editText.setText("");
    }

    /**
     * Reports the platform dialog's own state, not any of the flags above.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // The guard makes dismissing a dialog that is not showing a no-op, as can happen when a
        // button handler dismisses it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    public void dismissAllowingStateLoss() {
        dismiss();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanCancel(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Affects only presses routed to buttonListener; per-button listeners never dismiss.
     */
    public void setDismissOnAction(boolean dismissOnAction) {
        this.dismissOnAction = dismissOnAction;
    }

    // ---- title

    public void setTitle(String title) {
        // A null or empty title leaves the title view gone at show().
        titleView.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    public void setTitleVisible() {
        setTitleVisible(true);
    }

    public void setShowTitle(boolean visible) {
        setTitleVisible(visible);
    }

    public void hideTitle() {
        setTitleVisible(false);
    }

    public void setTitleColor(int colorRes) {
        titleView.setTextColor(color(colorRes));
    }

    public void setTitleSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * The horizontal value goes to both sides and the vertical value to top and bottom, all in dp.
     */
    public void setTitlePadding(int horizontal, int vertical) {
        titleView.setPadding(dp(horizontal), dp(vertical), dp(horizontal), dp(vertical));
    }

    /**
     * Changes padding rather than layout margins, and setSize does the same.
     */
    public void setTitleMargins(int horizontal, int vertical) {
        setTitlePadding(horizontal, vertical);
    }

    public void setSize(int horizontal, int vertical) {
        setTitlePadding(horizontal, vertical);
    }

    /**
     * Colours only the title view's background, not the dialog.
     */
    public void setTitleBarColor(int colorRes) {
        titleView.setBackgroundColor(color(colorRes));
    }

    // ---- images

    public void setHeaderImage(int resId) {
        // Shows the image at once, since updateVisibility does not manage this view.
        headerImage.setImageResource(resId);
        headerImage.setVisibility(View.VISIBLE);
    }

    public void setTopImage(int resId) {
        setHeaderImage(resId);
    }

    public void setLayout(int resId) {
        setHeaderImage(resId);
    }

    public void showHeaderImage() {
        headerImage.setVisibility(View.VISIBLE);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
    }

    public void setIconResource(int resId) {
        setIcon(resId);
    }

    public void setTitleIcon(int resId) {
        setIcon(resId);
    }

    /**
     * Applied immediately and independent of updateVisibility; setIcon also shows the icon.
     */
    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIconSize(int widthDp, int heightDp) {
        // Reuses the LinearLayout params from the constructor, which keeps the centring and the
        // 20dp top margin. For example, setIconSize(24, 24) at density 2 gives 48 by 48 pixels.
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.width = dp(widthDp);
        params.height = dp(heightDp);
        iconView.setLayoutParams(params);
    }

    public void setOnIconClickListener(View.OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    // ---- close button

    public void setOnCloseListener(View.OnClickListener listener) {
        // While closeVisible is unset, a non-null listener also makes the close button appear at
        // the next show().
        closeListener = listener;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        setOnCloseListener(listener);
    }

    public void setCloseListener(View.OnClickListener listener) {
        setOnCloseListener(listener);
    }

    public void setCloseVisible(boolean visible) {
        // Once set, this flag decides close-button visibility and the listener no longer does.
        closeVisible = visible;
    }

    public void setShowCloseButton(boolean visible) {
        setCloseVisible(visible);
    }

    // ---- content and message

    public void setContentLayout(int layoutRes) {
        // Clears earlier content, so repeated calls replace layouts instead of stacking them.
        contentContainer.removeAllViews();
        // Attaches the inflated layout directly to the container.
        LayoutInflater.from(context).inflate(layoutRes, contentContainer, true);
        contentContainer.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        // CharSequence keeps any spans; the String-taking aliases below all route here.
        messageView.setText(message);
    }

    public void setContent(String message) {
        setMessage(message);
    }

    public void setContentText(String message) {
        setMessage(message);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setTipMessage(String message) {
        setMessage(message);
    }

    public void setMessageVisible(boolean visible) {
        messageVisible = visible;
    }

    public void setContentVisible(boolean visible) {
        setMessageVisible(visible);
    }

    public void setShowContent(boolean visible) {
        setMessageVisible(visible);
    }

    public void setMessageColor(int colorRes) {
        messageView.setTextColor(color(colorRes));
    }

    public void setContentColor(int colorRes) {
        setMessageColor(colorRes);
    }

    public void setContentTextColor(int colorRes) {
        setMessageColor(colorRes);
    }

    public void setMessageTextSize(int sp) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setMessageSize(int sp) {
        setMessageTextSize(sp);
    }

    public void setContentTextSize(int sp) {
        setMessageTextSize(sp);
    }

    public void setTextSize(int sp) {
        setMessageTextSize(sp);
    }

    /**
     * Sizes of the message and of the description under it.
     */
    public void setContentTextSizes(int messageSp, int descriptionSp) {
        setMessageTextSize(messageSp);
        setDescriptionTextSize(descriptionSp);
    }

    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    public void setContentGravity(int gravity) {
        setMessageGravity(gravity);
    }

    public void setMessageCentered(boolean centered) {
        // Not centred means start-aligned and vertically centred.
        setMessageGravity(centered ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void setContentCentered(boolean centered) {
        setMessageCentered(centered);
    }

    /**
     * The margin- and content-named aliases below all set this padding, not layout margins.
     */
    public void setMessagePadding(int horizontal, int vertical) {
        messageView.setPadding(dp(horizontal), dp(vertical), dp(horizontal), dp(vertical));
    }

    public void setMessageMargin(int horizontal, int vertical) {
        setMessagePadding(horizontal, vertical);
    }

    public void setMessageMargins(int horizontal, int vertical) {
        setMessagePadding(horizontal, vertical);
    }

    public void setContentPadding(int horizontal, int vertical) {
        setMessagePadding(horizontal, vertical);
    }

    public void setContentMargin(int horizontal, int vertical) {
        setMessagePadding(horizontal, vertical);
    }

    public void setContentMargins(int horizontal, int vertical) {
        setMessagePadding(horizontal, vertical);
    }

    public void setPadding(int horizontal, int vertical) {
        setMessagePadding(horizontal, vertical);
    }

    public void setMargins(int horizontal, int vertical) {
        setMessagePadding(horizontal, vertical);
    }

    /**
     * No title; the message is centred.
     */
    public void useTipStyle() {
        // Changes only a flag and the gravity; the title text stays and shows again after
        // setTitleVisible(true).
        hideTitle();
        setMessageCentered(true);
    }

    public void setDescription(String description) {
        // The description has no visibility flag: non-empty text is enough to show it.
        descriptionView.setText(description);
    }

    public void setDescriptionGravity(int gravity) {
        descriptionView.setGravity(gravity);
    }

    public void setDescriptionTextColor(int colorRes) {
        descriptionView.setTextColor(color(colorRes));
    }

    public void setDescriptionTextSize(int sp) {
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    // ---- edit field

    public void setEditVisible(boolean visible) {
        // Applied immediately; updateVisibility leaves the edit field alone.
        editText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Watchers stay attached across reset(), and the setText("") in reset() also notifies them.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    // ---- background and dividers

    public void setBackgroundColor(int colorRes) {
        // Rebuilds the background drawable with the constructor's 12dp radius instead of setting a
        // plain colour on root.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color(colorRes));
        background.setCornerRadius(dp(12));
        root.setBackground(background);
    }

    public void setBackgroundColorRes(int colorRes) {
        setBackgroundColor(colorRes);
    }

    public void setContentBackground(int colorRes) {
        setBackgroundColor(colorRes);
    }

    /**
     * One colour for both the line above the bar and the rule between the buttons.
     */
    public void setDividerColor(int colorRes) {
        lineView.setBackgroundColor(color(colorRes));
        buttonDivider.setBackgroundColor(color(colorRes));
    }

    public void setLineColor(int colorRes) {
        setDividerColor(colorRes);
    }

    public void setNoDivider() {
        // Both divider views stay gone from the next updateVisibility on.
        dividers = false;
    }

    // ---- buttons

    public void setPositiveButton(String text, View.OnClickListener listener) {
        // Marks the button set so it shows at show(); with a null listener, a press reaches only
        // buttonListener.
        positiveButton.setText(text);
        positiveListener = listener;
        positiveSet = true;
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void setActionButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void setUpdateButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    /**
     * Keeps the current label, which is the default ok text unless changed.
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        positiveListener = listener;
        positiveSet = true;
    }

    public void setSingleButton(String text, View.OnClickListener listener) {
        // Order does not matter here, because singleButton is read only in updateVisibility.
        setPositiveButton(text, listener);
        setSingleButtonMode(true);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        setNegativeButton(listener);
    }

    /**
     * Keeps the current label, which is the default cancel text unless changed.
     */
    public void setNegativeButton(View.OnClickListener listener) {
        negativeListener = listener;
        negativeSet = true;
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    public void setLeftButton(View.OnClickListener listener) {
        setNegativeButton(listener);
    }

    public void setLaterButton(String text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        setNegativeButton(listener);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        setNegativeButton(listener);
    }

    /**
     * Both buttons report to this listener, in addition to their own.
     */
    public void setButtonListener(DialogButtonListener listener) {
        // Marks both buttons set, so both show with their current labels unless singleButton or a
        // hide flag applies.
        buttonListener = listener;
        positiveSet = true;
        negativeSet = true;
    }

    public void setOnButtonClickListener(DialogButtonListener listener) {
        setButtonListener(listener);
    }

    /**
     * One button only: the positive one when set, otherwise the negative one.
     */
    public void setSingleButtonMode(boolean single) {
        // Takes effect at the next updateVisibility.
        singleButton = single;
    }

    public void setSingleButtonMode() {
        setSingleButtonMode(true);
    }

    public void setSingleButton(boolean single) {
        setSingleButtonMode(single);
    }

    public void showSingleButton() {
        setSingleButtonMode(true);
    }

    public void setShowTwoButtons(boolean two) {
        // Inverted: asking for two buttons turns single mode off.
        setSingleButtonMode(!two);
    }

    public void setTwoButtons(boolean two) {
        setSingleButtonMode(!two);
    }

    public void hideNegativeButton() {
        // setCancelVisible(true) clears this flag again.
        negativeHidden = true;
    }

    public void hideCancelButton() {
        hideNegativeButton();
    }

    public void hideLeftButton() {
        hideNegativeButton();
    }

    public void setCancelVisible(boolean visible) {
        negativeHidden = !visible;
    }

    public void setShowCancel(boolean visible) {
        setCancelVisible(visible);
    }

    public void hideRightButton() {
        // No setter in this class clears this flag once set.
        positiveHidden = true;
    }

    public void setButtonBarVisible(boolean visible) {
        // When off, hides the bar and the line above it whichever buttons are set.
        buttonBarVisible = visible;
    }

    public void setPositiveTextColor(int colorRes) {
        // The confirm, right, button, accent and theme colour aliases below all colour only the
        // positive button's text.
        positiveButton.setTextColor(color(colorRes));
    }

    public void setConfirmTextColor(int colorRes) {
        setPositiveTextColor(colorRes);
    }

    public void setConfirmColor(int colorRes) {
        setPositiveTextColor(colorRes);
    }

    public void setRightTextColor(int colorRes) {
        setPositiveTextColor(colorRes);
    }

    public void setRightButtonTextColor(int colorRes) {
        setPositiveTextColor(colorRes);
    }

    public void setButtonColor(int colorRes) {
        setPositiveTextColor(colorRes);
    }

    public void setButtonColorRes(int colorRes) {
        setPositiveTextColor(colorRes);
    }

    public void setButtonTextColor(int colorRes) {
        setPositiveTextColor(colorRes);
    }

    public void setAccentColor(int colorRes) {
        setPositiveTextColor(colorRes);
    }

    public void setThemeColor(int colorRes) {
        setPositiveTextColor(colorRes);
    }

    public void setNegativeTextColor(int colorRes) {
        negativeButton.setTextColor(color(colorRes));
    }

    public void setCancelTextColor(int colorRes) {
        setNegativeTextColor(colorRes);
    }

    public void setCancelColor(int colorRes) {
        setNegativeTextColor(colorRes);
    }

    public void setLeftTextColor(int colorRes) {
        setNegativeTextColor(colorRes);
    }

    public void setLeftButtonTextColor(int colorRes) {
        setNegativeTextColor(colorRes);
    }

    /**
     * Backgrounds take a drawable or colour resource.
     */
    public void setPositiveBackground(int resId) {
        // setBackgroundResource takes either resource type, and the colour-named aliases pass the
        // id the same way.
        positiveButton.setBackgroundResource(resId);
    }

    public void setPositiveButtonBackground(int resId) {
        setPositiveBackground(resId);
    }

    public void setPositiveBackgroundColor(int resId) {
        setPositiveBackground(resId);
    }

    public void setConfirmBackgroundColor(int resId) {
        setPositiveBackground(resId);
    }

    public void setRightBackgroundColor(int resId) {
        setPositiveBackground(resId);
    }

    public void setRightButtonBackground(int resId) {
        setPositiveBackground(resId);
    }

    public void setRightButtonBackgroundColor(int resId) {
        setPositiveBackground(resId);
    }

    public void setNegativeBackground(int resId) {
        negativeButton.setBackgroundResource(resId);
    }

    public void setNegativeButtonBackground(int resId) {
        setNegativeBackground(resId);
    }

    public void setNegativeBackgroundColor(int resId) {
        setNegativeBackground(resId);
    }

    public void setLeftBackgroundColor(int resId) {
        setNegativeBackground(resId);
    }

    public void setLeftButtonBackground(int resId) {
        setNegativeBackground(resId);
    }

    public void setLeftButtonBackgroundColor(int resId) {
        setNegativeBackground(resId);
    }

    public void setButtonBackground(int resId) {
        // Sets the background of the whole bar, behind both buttons and the divider.
        buttonBar.setBackgroundResource(resId);
    }
}
