/*
 * Acts as the RadioGroup's check listener, registered in the constructor after the first tab is
 * shown. Each change maps the checked id to a child index. It then runs one transaction that adds
 * the chosen fragment if needed, shows it and hides every other added fragment. The extra listener
 * hears of the change afterwards.
 */
package unnamed;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Switches the fragments shown in one container with the buttons of a RadioGroup: the fragment at
 * the checked button's index is shown (added under its tag the first time) and the others hidden.
 * Fragments, tags and the group's buttons line up by position.
 */
public class RgFragmentAdapter implements RadioGroup.OnCheckedChangeListener {

    public interface OnRgsExtraCheckedChangedListener {
        /** Called after the tab at index was shown for the button checkedId. */
        void onRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }

    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    private final int containerId;
    private final List<String> tags;
    private OnRgsExtraCheckedChangedListener listener;

    /**
     * Shows the tab of the button already checked, or checks the first button and shows the first
     * tab.
     */
    public RgFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, int containerId,
                             RadioGroup radioGroup, List<String> tags) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.containerId = containerId;
        this.tags = tags;
        // With nothing checked, no child matches the id and -1 comes back, so the first child is
        // checked instead. This happens before the listener is attached, so it does not trigger
        // onCheckedChanged.
        int index = indexOf(radioGroup, radioGroup.getCheckedRadioButtonId());
        if (index < 0) {
            index = 0;
            radioGroup.check(radioGroup.getChildAt(0).getId());
        }
        showTab(index);
        radioGroup.setOnCheckedChangeListener(this);
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = indexOf(group, checkedId);
        // Ids that match no child, and buttons past the last fragment, are ignored: no transaction
        // runs and no listener is called.
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        showTab(index);
        if (listener != null) {
            listener.onRgsExtraCheckedChanged(group, checkedId, index);
        }
    }

    private static int indexOf(RadioGroup group, int checkedId) {
        // Any child view takes a position, so a non-button child in the group shifts the indexes.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }

    private void showTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                // The first show adds the fragment under tags.get(i). Later shows reuse the same
                // instance, so its state survives tab switches.
                if (!fragment.isAdded()) {
                    transaction.add(containerId, fragment, tags.get(i));
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // Committed synchronously, so isAdded is already true at the next switch. Allowing state
        // loss lets a switch after onSaveInstanceState go through instead of throwing.
        transaction.commitNowAllowingStateLoss();
    }
}
