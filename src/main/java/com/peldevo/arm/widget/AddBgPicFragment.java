/*
 * A bottom-anchored dialog offering camera, album or close. ButterKnife binds the three views in
 * onCreateView and releases them in onDestroyView, and onViewClicked dispatches by id. Camera goes
 * through the host's checkPermissions for CAMERA, and only on a grant does it dismiss and notify
 * PicSourceListener. Album dismisses and notifies at once. The listener is a plain public field,
 * so when it is unset a choice only dismisses the dialog.
 */
package com.peldevo.arm.widget;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldevo.arm.view.SlidingMainActivity;

import unnamed.PermissionResultListener;

public class AddBgPicFragment extends DialogFragment {

    public Unbinder unbinder;
    @BindView(2131296814)
    public ImageView ivClose;
    @BindView(2131297617)
    public TextView tvCamera;
    @BindView(2131297609)
    public TextView tvAlbum;

    /**
     * Lives only in this instance, not in arguments, so a re-created fragment has it null until
     * the caller sets it again.
     */
    public PicSourceListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 2131820545);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A null root drops the layout params of the XML root; onResume sets the window size
        // explicitly instead.
        View v = inflater.inflate(2131492974, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, and calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, when the dialog window exists: anchor it to the bottom, remove the
        // decor padding and stretch it to full width so it reads as a bottom sheet.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @OnClick({2131296814, 2131297617, 2131297609})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296814:
                AddBgPicFragment.this.dismiss();
                break;
            case 2131297617:
                ((SlidingMainActivity) getActivity()).checkPermissions(new PermissionResultListener() {
                    @Override
                    public void onPermissionResult(boolean isPermissionOk) {
                        if (isPermissionOk) {
                            // 拍照
                            AddBgPicFragment.this.dismiss();
                            if (listener != null) listener.onCameraSelected();
                        }
                    }
                }, Manifest.permission.CAMERA);
                break;
            case 2131297609:
                // 从相册中选择
                AddBgPicFragment.this.dismiss();
                if (listener != null) listener.onAlbumSelected();
                break;
        }
    }

    public interface PicSourceListener {
        void onCameraSelected();

        void onAlbumSelected();
    }

}
