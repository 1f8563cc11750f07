/*
 * Captures the host activity's screen when its view is created, saves it to the app's external
 * pictures directory, asks the media scanner to index it, and shows it as a preview. Tapping
 * anywhere on the dialog notifies the optional listener, dismisses the dialog and opens
 * FeedBackActivity with the saved file's path.
 */
package com.peldevo.arm.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.FeedBackActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ActivityNavigator;
import unnamed.BitmapDiskCache;
import unnamed.MediaScanner;

public class CaptureDialog extends DialogFragment {

  public CaptureListener listener;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // The no-title feature is requested here because it must come before the dialog's content is
    // set.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    return inflater.inflate(R.layout.fragment_screenshort_dialog, null);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_capture);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bitmap bitmap = BitmapDiskCache.captureScreen(getActivity());

    // The file is named by the millisecond timestamp, so captures taken in different milliseconds
    // get distinct files.
    String picname = System.currentTimeMillis() + ".jpg";
    final File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
        picname);
    FileOutputStream mFileOutputStream = null;
    try {
      // create FileOutputStream
      mFileOutputStream = new FileOutputStream(file);
      // Copies the whole capture, from the origin at full width and height, before compressing.
      Bitmap percentBitmap = Bitmap.createBitmap(bitmap, 0, 0,
          bitmap.getWidth(), bitmap.getHeight());
      // write the bitmap as PNG
      percentBitmap.compress(Bitmap.CompressFormat.PNG, 100, mFileOutputStream);
      mFileOutputStream.flush();
      mFileOutputStream.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Scanning runs whether or not the write above succeeded, since exceptions are only printed.
    MediaScanner.scanFile(file.getAbsolutePath(), getContext());

    // The click listener is on the root view, so a tap anywhere on the dialog content hands the
    // capture on.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (null != listener){
          listener.onCaptured();
        }
        dismiss();
        Bundle arguments = new Bundle();
        // FeedBackActivity receives the saved file's absolute path under the key "path".
        arguments.putString("path", file.getAbsolutePath());
        ActivityNavigator.open(getContext(), FeedBackActivity.class, arguments);
      }
    });

    ImageView imageView = (ImageView) view.findViewById(R.id.view_image);
    imageView.setImageBitmap(bitmap);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public interface CaptureListener {
    void onCaptured();
  }
}
