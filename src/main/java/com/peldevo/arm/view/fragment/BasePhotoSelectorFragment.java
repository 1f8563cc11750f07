/*
 * Routes the base fragment's setup hooks and event callbacks to overridable or abstract methods,
 * and runs the picture choice. showPhotoSelector offers camera or album, and the click closes the
 * dialog and calls takePhoto or pickImage. onActivityResult sorts the result by request code into
 * the selected, taken, cropped, cleared or failed hooks, which do nothing unless a subclass
 * overrides them.
 */
package com.peldevo.arm.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.peldevo.arm.R;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import java.io.File;
import java.io.IOException;

/**
 * A screen that lets the user pick a picture: a chooser between camera and album, and the results
 * of the camera (102), the album (101) and the crop screen (103) handed to the subclass.
 */
public abstract class BasePhotoSelectorFragment extends BaseEventFragment {
    public AlertDialog photoSelector;

    @Override
    public void initParams() {
        initTitle();
    }

    @Override
    public void initViews() {
        // initView always runs before initData.
        initView();
        initData();
    }

    @Override
    public void initListeners() {
        initEvent();
    }

    public void initTitle() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initEvent() {
    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {
        onEventFailure(eventFailure);
    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
        onEventSuccess(eventSuccess);
    }

    public abstract void onEventFailure(EventFailure eventFailure);

    public abstract void onEventSuccess(EventSuccess eventSuccess);

    public void setViewStatus(View statusView) {
        applyStatusBarHeight(statusView);
    }

    public void launchForResult(Class<?> target, Bundle bundle, int requestCode) {
        startActivityWithExtras(target, bundle, requestCode);
    }

    public void showPhotoSelector() {
        // No dialog is shown without an attached activity.
        if (getActivity() == null) return;
        photoSelector = new AlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{getString(R.string.camera), getString(R.string.album)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the camera item and 1 the album, matching the item array
                        // above.
                        if (which == 0) {
                            onCameraClick();
                        } else {
                            onAlbumClick();
                        }
                    }
                })
                .show();
    }

    public void dismissPhotoSelector() {
        // Does nothing if no dialog was built or it is already closed.
        if (photoSelector != null && photoSelector.isShowing()) {
            photoSelector.dismiss();
        }
    }

    public void openCamera() throws IOException {
        takePhoto();
    }

    public void openAlbum() {
        pickImage();
    }

    public void onCameraClick() {
        dismissPhotoSelector();
        try {
            openCamera();
        } catch (IOException e) {
            onSelectionFailed();
        }
    }

    public void onAlbumClick() {
        dismissPhotoSelector();
        openAlbum();
    }

    /**
     * Deletes the cropped head pictures the crop screen left in the cache folder.
     */
    public void clearHeadCache() {
        if (getActivity() == null) return;
        File[] files = getActivity().getCacheDir().listFiles();
        if (files == null) return;
        for (File file : files) {
            // Only names made of digits plus .jpg are removed: "1234.jpg" goes, while "a1.jpg" and
            // "12.png" stay. A null listing has already ended the method above.
            if (file.getName().matches("\\d+\\.jpg")) {
                file.delete();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are only passed to super.
        if (requestCode != 101 && requestCode != 102 && requestCode != 103) return;
        if (resultCode != Activity.RESULT_OK) {
            // Any result other than OK, such as RESULT_CANCELED, goes to onSelectionCleared.
            onSelectionCleared();
            return;
        }
        // For 102 the picture comes from photoUri and the returned intent is not read; album and
        // crop results use the intent's data. A missing Uri goes to onSelectionFailed.
        Uri uri = requestCode == 102 ? photoUri : (data == null ? null : data.getData());
        if (uri == null) {
            onSelectionFailed();
        } else if (requestCode == 101) {
            onAlbumPhotoSelected(uri);
        } else if (requestCode == 102) {
            onCameraPhotoTaken(uri);
        } else {
            onCropResult(uri);
        }
    }

    public void onAlbumPhotoSelected(Uri uri) {
        onPhotoSelected(uri);
    }

    public void onCameraPhotoTaken(Uri uri) {
        onPhotoTaken(uri);
    }

    public void onCropResult(Uri uri) {
        onPhotoCropped(uri);
    }

    public void onPhotoSelected(Uri uri) {
    }

    public void onPhotoCropped(Uri uri) {
    }

    public void onSelectionCleared() {
    }

    public void onSelectionFailed() {
    }
}
