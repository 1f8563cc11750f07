/*
 * Loads an image given as a file path or content URI into a circular cropping view, lets the user
 * rotate it, and on confirm crops it. It then scales the result to 200 by 200, writes it as a JPEG
 * into the activity's cache directory, and returns that file's URI as the activity result.
 * newInstance stores the path under headUri and initViews reads it back. initParams finds the crop
 * view and sets circle mode, and initListeners builds outputUri, which onClick passes to
 * startCrop.
 */
package com.peldevo.arm.view.fragment.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.BitmapDiskCache;
import unnamed.ImageLoader2;

/**
 * 修改头像
 */
public class CropPicFragment extends BaseFragment {
    public CropImageView cropImageView;
    public ImageView ivRotate;

    /**
     * Root from BitmapDiskCache with /arm/headCache appended; it is used only to build outputUri.
     */
    public String headCacheDir;
    /**
     * Handed to startCrop, whose save callback does nothing. The URI returned to the caller is the
     * cache file written by saveBitmap.
     */
    public Uri outputUri;

    /**
     * 创建一个CropFragment 并且传入需要裁剪的图片
     *
     * @param path 文件路径
     */
    public static CropPicFragment newInstance(String path) {
        // initViews reads the arguments without a null check, so the fragment has to be created
        // through this method.
        Bundle args = new Bundle();
        args.putString("headUri", path);
        CropPicFragment fragment = new CropPicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        String imgPath = getArguments().getString("headUri");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && imgPath.startsWith("content://")) {//判断是否是在裁剪其他的软件返回的URI
            Uri uri = Uri.parse(imgPath);
            ImageLoader2.with(this)
                    .loadUri(uri)
                    .into(cropImageView);
        } else {
            File file = new File(imgPath);
            ImageLoader2.with(this)
                    .loadPath(file.getPath())
                    .into(cropImageView);
        }
    }

    @Override
    public void initListeners() {
        headCacheDir = BitmapDiskCache.getRootPath() + "/arm/headCache";
        //设置裁剪之后的保存路径
        outputUri = Uri.parse(headCacheDir + "/" + System.currentTimeMillis() + ".jpg");
        ivRotate.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        CustomTitlebar titlebar = (CustomTitlebar) getActivity().findViewById(2131296604);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setAction(this);
        titlebar.setTvRight(getStringRes(2131755384));
    }

    @Override
    public void initParams() {
        cropImageView = (CropImageView) getActivity().findViewById(R.id.crop_image_view);
        ivRotate = (ImageView) getActivity().findViewById(2131297227);
        cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crop;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131297707://完成
                // On success the cropped bitmap is saved and the activity is closed. Both error
                // callbacks are empty, so a failed crop leaves the screen open with no message.
                cropImageView.startCrop(
                        outputUri,
                        new CropCallback() {
                            @Override
                            public void onSuccess(Bitmap cropped) {
                                saveBitmap(cropped);
                                closeActivity();
                            }

                            @Override
                            public void onError() {
                            }
                        },
                        new SaveCallback() {
                            @Override
                            public void onSuccess(Uri outputUri) {
                            }

                            @Override
                            public void onError() {
                            }
                        });
                break;
            case 2131297227: //旋转
                // Each tap turns the image minus 90 degrees, so four taps bring it back to the
                // start.
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case 2131296844://返回
                closeActivity();
                break;
        }
    }

    public final void saveBitmap(Bitmap bitmap) {
        String cropMessage = "cropBitmap " + bitmap.getRowBytes();
        // A null result from scaling stops the save here, so no activity result is set.
        bitmap = BitmapDiskCache.scaleBitmap(bitmap, 200, 200);
        if (bitmap == null) {
            return;
        }

        Uri mSaveUri;

        String fileName = System.currentTimeMillis() + ".jpg";
        File headFile = new File(getActivity().getCacheDir(), fileName);
        String headFileMessage = "headFile " + headFile.length() + " getAbsolutePath " + headFile.getAbsolutePath();
        mSaveUri = Uri.fromFile(headFile);
        String saveUriMessage = "mSaveUri " + mSaveUri;
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getActivity().getContentResolver().openOutputStream(mSaveUri);

                if (outputStream != null) {
                    // Writes the 200 by 200 bitmap as a JPEG at quality 90 into the new cache
                    // file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException e) {
                String mCroppedImagePath = "Cannot open file: " + mSaveUri;
            } finally {
                // The stream is closed in finally whatever happened above. A failure to close is
                // printed and not rethrown.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The cache file's URI is returned as the data of a RESULT_OK intent before the
            // activity finishes.
            Intent intent = new Intent();
            intent.setData(mSaveUri);
            getActivity().setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }
}
