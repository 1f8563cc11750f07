/*
 * Prompt that sends the user to the system notification settings. The layout is inflated in
 * onCreateView and bound to the fields through ButterKnife, and the matching unbind in
 * onDestroyView detaches the views and click listeners. onResume sizes the window to 80% of the
 * screen width, with a height that wraps its content. The close view only dismisses, while the
 * next view opens the settings and then dismisses.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldevo.arm.R;

import unnamed.NotificationHelper;

public class OpenNotificationDialog extends DialogFragment {

  @BindView(R.id.iv_close)
  public ImageView ivClose;
  @BindView(R.id.tv_next)
  public TextView tvNext;
  public Unbinder unbinder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog); //dialog透底
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_open_notification_fragment, null);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
    // On a 1080 px wide screen this gives 864 px.
    int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
    getDialog().getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
  }

  @OnClick({R.id.iv_close, R.id.tv_next})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        dismiss();
        break;
      case R.id.tv_next:
        // getContext is read before dismiss, while the fragment is still attached.
        NotificationHelper.openSettings(getContext());
        dismiss();
        break;
    }
  }
}
