/*
 * Builds the confirmation as an AlertDialog from a DefenseArea passed in the fragment arguments,
 * so the area survives the fragment being recreated. newInstance is the only place that sets the
 * argument. onCreateDialog reads it back and passes the same area on to OutCallActivity when the
 * call button is pressed.
 */
package com.peldevo.arm.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.OutCallActivity;
import com.peldevo.getway.entity.DefenseArea;

import unnamed.ActivityNavigator;

/**
 * Confirms a 911 call for a home: shows the home's E911 address; confirming opens the call screen
 * for that home.
 */
public class EnsureDialE911Dialog extends DialogFragment {

    public static EnsureDialE911Dialog newInstance(DefenseArea area) {
        EnsureDialE911Dialog dialog = new EnsureDialE911Dialog();
        Bundle args = new Bundle();
        args.putSerializable("defense_area", area);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DefenseArea area = (DefenseArea) requireArguments().getSerializable("defense_area");
        // With no area or no E911 address the message is null, leaving only the title and buttons.
        String address = area != null && area.getAFAddress() != null ? area.getAFAddress().getAddressLine() : null;
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.enine_call_confirmation)
                .setMessage(address)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.app_call911, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        // Uses the same "defense_area" key, so the call screen receives the area
                        // exactly as this dialog got it.
                        bundle.putSerializable("defense_area", area);
                        ActivityNavigator.start(requireContext(), OutCallActivity.class, bundle);
                    }
                })
                .create();
    }
}
