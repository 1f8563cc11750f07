/*
 * Base for floating views: attach wraps the subclass's view in a FrameLayout and adds it to the
 * activity's android.R.id.content with margins from DokitViewLayoutParams; detach removes it. The
 * wrapper and its layout params are kept so a subclass can move the view by changing margins and
 * calling invalidate.
 */
package com.galrivio.logcontrolpanel.logutils.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view that floats over an activity's content. DokitViewManager attaches one instance per
 * activity: onCreate, onCreateView, initDokitViewLayoutParams, onViewCreated, then onResume; it
 * calls onDestroy when the view is taken off.
 */
public abstract class AbsDokitView {
    /**
     * Null until attach runs.
     */
    private FrameLayout rootView;
    private FrameLayout.LayoutParams normalLayoutParams;

    public abstract void onCreate(Context context);

    public abstract View onCreateView(Context context, FrameLayout rootView);

    public abstract void onViewCreated(FrameLayout rootView);

    public abstract void initDokitViewLayoutParams(DokitViewLayoutParams params);

    public void onResume() {
    }

    public void onDestroy() {
    }

    void attach(Activity activity) {
        onCreate(activity);
        rootView = new FrameLayout(activity);
        // onCreateView gets the wrapper only for inflation and must not attach to it, since its
        // result is added here.
        rootView.addView(onCreateView(activity, rootView));
        DokitViewLayoutParams params = new DokitViewLayoutParams();
        initDokitViewLayoutParams(params);
        // x and y become left and top margins, so they offset the view from the corner chosen by
        // gravity (top-start by default).
        normalLayoutParams = new FrameLayout.LayoutParams(params.width, params.height, params.gravity);
        normalLayoutParams.leftMargin = params.x;
        normalLayoutParams.topMargin = params.y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(rootView, normalLayoutParams);
        // onViewCreated and onResume run only after the wrapper is in the activity's view tree.
        onViewCreated(rootView);
        onResume();
    }

    void detach() {
        // The parent check lets detach run when the wrapper was already taken out of the
        // hierarchy.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        onDestroy();
    }

    /**
     * The FrameLayout holding the view from onCreateView.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * The view's layout params over the activity; apply changes with invalidate().
     */
    public FrameLayout.LayoutParams getNormalLayoutParams() {
        return normalLayoutParams;
    }

    /**
     * Floating views here always live inside the activity's content, never in a system window.
     */
    public boolean isNormalMode() {
        return true;
    }

    public boolean isShow() {
        // False before attach and whenever the wrapper or an ancestor is not visible.
        return rootView != null && rootView.isShown();
    }

    public void invalidate() {
        // Re-applying the same params object requests a new layout, so margin changes made through
        // getNormalLayoutParams take effect.
        rootView.setLayoutParams(normalLayoutParams);
    }
}
