package com.peldevo.arm.widget;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog listing the community focus types; FocusTypeAdapter uses its class name as a source tag.
 */
public class FocusTypeDialogFragment extends DialogFragment {
}
