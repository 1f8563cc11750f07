/*
 * Connects AddFamilySelectFragment to its layout: each view field is looked up by id, and five
 * views get debounced click listeners that all call onViewClicked. The clickable views are also
 * kept in this class's own fields, so that unbind can detach their listeners after it has cleared
 * the fragment's fields. unbind works once per binding and throws on a second call.
 */
package com.peldevo.arm.view.fragment.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevo.arm.utils.ClearEditText;
import com.peldevo.arm.view.assembly.CustomTitlebar;

public class AddFamilySelectFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public AddFamilySelectFragment target;
    /**
     * These fields keep the clicked views so their listeners can be removed even after the
     * fragment's fields have been nulled.
     */
    public View viewCodeLayout;
    public View viewPhoneBtn;
    public View viewEmailBtn;
    public View viewInviteSuccessRl;
    public View viewInviteSuccessOk;

    @UiThread
    public AddFamilySelectFragment_ViewBinding(final AddFamilySelectFragment addFamilySelectFragment, View view) {
        this.target = addFamilySelectFragment;
        // The view is found once and used both for the field, through the cast, and for the click
        // listener; a missing id or a wrong type throws during binding.
        View findRequiredView = Utils.findRequiredView(view, 2131296504, "field 'codeLayout' and method 'onViewClicked'");
        addFamilySelectFragment.codeLayout = Utils.castView(findRequiredView, 2131296504, "field 'codeLayout'", LinearLayout.class);
        this.viewCodeLayout = findRequiredView;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a double tap cannot submit twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                addFamilySelectFragment.onViewClicked(view2);
            }
        });
        // These views only get fields and no listeners; mFamilyInvitingRl below is bound the same
        // way.
        addFamilySelectFragment.stepOneLayout = Utils.findRequiredViewAsType(view, 2131297443, "field 'stepOneLayout'", RelativeLayout.class);
        addFamilySelectFragment.stepTwoLayout = Utils.findRequiredViewAsType(view, 2131297445, "field 'stepTwoLayout'", RelativeLayout.class);
        addFamilySelectFragment.emailEt = Utils.findRequiredViewAsType(view, 2131296608, "field 'emailEt'", ClearEditText.class);
        addFamilySelectFragment.codeTv = Utils.findRequiredViewAsType(view, 2131296507, "field 'codeTv'", TextView.class);
        addFamilySelectFragment.phoneEt = Utils.findRequiredViewAsType(view, 2131297151, "field 'phoneEt'", ClearEditText.class);
        addFamilySelectFragment.goBackTv = Utils.findRequiredViewAsType(view, 2131296714, "field 'goBackTv'", CustomTitlebar.class);
        View findRequiredView2 = Utils.findRequiredView(view, 2131297150, "field 'phoneBtn' and method 'onViewClicked'");
        addFamilySelectFragment.phoneBtn = Utils.castView(findRequiredView2, 2131297150, "field 'phoneBtn'", TextView.class);
        this.viewPhoneBtn = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                addFamilySelectFragment.onViewClicked(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, 2131296607, "field 'emailBtn' and method 'onViewClicked'");
        addFamilySelectFragment.emailBtn = Utils.castView(findRequiredView3, 2131296607, "field 'emailBtn'", TextView.class);
        this.viewEmailBtn = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                addFamilySelectFragment.onViewClicked(view2);
            }
        });
        addFamilySelectFragment.tvGeneratedPhone = Utils.findRequiredViewAsType(view, 2131297651, "field 'tvGeneratedPhone'", LinearLayout.class);
        addFamilySelectFragment.tvGeneratedEmail = Utils.findRequiredViewAsType(view, 2131297650, "field 'tvGeneratedEmail'", LinearLayout.class);
        // The success panel gets a click listener like the buttons, even though onViewClicked
        // takes no action for its id.
        View findRequiredView4 = Utils.findRequiredView(view, 2131296648, "field 'mFamilyInviteSuccessRl' and method 'onViewClicked'");
        addFamilySelectFragment.mFamilyInviteSuccessRl = Utils.castView(findRequiredView4, 2131296648, "field 'mFamilyInviteSuccessRl'", RelativeLayout.class);
        this.viewInviteSuccessRl = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                addFamilySelectFragment.onViewClicked(view2);
            }
        });
        addFamilySelectFragment.mFamilyInvitingRl = Utils.findRequiredViewAsType(view, 2131296649, "field 'mFamilyInvitingRl'", LinearLayout.class);
        // The OK view's clicks lead to the pending-action check and closeActivity in
        // onViewClicked.
        View findRequiredView5 = Utils.findRequiredView(view, 2131296975, "field 'mLlInviteSuccessOk' and method 'onViewClicked'");
        addFamilySelectFragment.mLlInviteSuccessOk = Utils.castView(findRequiredView5, 2131296975, "field 'mLlInviteSuccessOk'", LinearLayout.class);
        this.viewInviteSuccessOk = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                addFamilySelectFragment.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFamilySelectFragment addFamilySelectFragment = this.target;
        if (addFamilySelectFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw.
        this.target = null;
        addFamilySelectFragment.codeLayout = null;
        addFamilySelectFragment.stepOneLayout = null;
        addFamilySelectFragment.stepTwoLayout = null;
        addFamilySelectFragment.emailEt = null;
        addFamilySelectFragment.codeTv = null;
        addFamilySelectFragment.phoneEt = null;
        addFamilySelectFragment.goBackTv = null;
        addFamilySelectFragment.phoneBtn = null;
        addFamilySelectFragment.emailBtn = null;
        addFamilySelectFragment.tvGeneratedPhone = null;
        addFamilySelectFragment.tvGeneratedEmail = null;
        // The delayed success task in the fragment checks mFamilyInviteSuccessRl and goBackTv for
        // null, which is how it notices that this unbind has run.
        addFamilySelectFragment.mFamilyInviteSuccessRl = null;
        addFamilySelectFragment.mFamilyInvitingRl = null;
        addFamilySelectFragment.mLlInviteSuccessOk = null;
        // Detaching the listeners stops the views from calling back into the fragment after the
        // binding is cleared.
        this.viewCodeLayout.setOnClickListener(null);
        this.viewCodeLayout = null;
        this.viewPhoneBtn.setOnClickListener(null);
        this.viewPhoneBtn = null;
        this.viewEmailBtn.setOnClickListener(null);
        this.viewEmailBtn = null;
        this.viewInviteSuccessRl.setOnClickListener(null);
        this.viewInviteSuccessRl = null;
        this.viewInviteSuccessOk.setOnClickListener(null);
        this.viewInviteSuccessOk = null;
    }
}
