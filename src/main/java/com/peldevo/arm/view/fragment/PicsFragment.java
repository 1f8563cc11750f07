/*
 * Shows an image full-screen in a frameless dialog and lets the user save it. Creation reads the
 * caller's arguments and the current account, and the view step builds the title bar, photo view
 * and a one-time tip overlay. Two preference stores are shared across calls: one scoped to the
 * account, which remembers the tip, and a global one whose "isStatement" flag decides whether
 * saving first shows a statement dialog. That dialog closes itself after three seconds, or saves
 * on confirm.
 */
package com.peldevo.arm.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bm.library.PhotoView;
import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigUtils;
import unnamed.SessionManager;
import unnamed.StatementDialog;
import unnamed.ToastUtils;

public class PicsFragment extends DialogFragment implements View.OnClickListener ,CustomTitlebar.TitlebarListener{
    /**
     * Invoked only by the right-hand title action, after the dialog has been dismissed.
     */
    public DismissListener dismissListener;
    /**
     * saveImage does nothing while this is null.
     */
    public Bitmap bitmap;
    public ImageView saveView;
    /**
     * Only the value "nonDetails" shows the right-hand title text.
     */
    public String from;
    public SocketEventBase model;
    public int accountId;
    public PhotoView photoView;
    public RelativeLayout tipLayout;
    /**
     * Store scoped to the current account; onCreate opens it under the account id.
     */
    public SharedPreferencesManager preferences;

    public PicsFragment() {

    }

    public interface DismissListener {
        void onDismiss();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume because the dialog window exists by now; removing padding and using
        // MATCH_PARENT makes the dialog fill the screen.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before the dialog is built, or the frameless transparent style is not
        // applied.
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);
      int pos = getArguments().getInt("pos",0);
      from = getArguments().getString("from");
       model = (SocketEventBase)getArguments().getSerializable("model");
       accountId = SessionManager.getInstance().getActionRequester().getCurrentUser().getAccountId();
       preferences = SharedPreferencesManager.getInstance(getContext(),String.valueOf(accountId));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Has to precede inflation, which DialogFragment later installs as the window content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.view_showpics, null);
        CustomTitlebar mCustomTitlebar = view.findViewById(R.id.view_title);
        mCustomTitlebar.getmViewStatus().setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the title layout unchanged when the text is hidden.
        mCustomTitlebar.getmTvRight().setVisibility(!TextUtils.isEmpty(from) && from.equals("nonDetails") ? View.VISIBLE : View.INVISIBLE);
        mCustomTitlebar.setAction(this);

        photoView = view.findViewById(R.id.iv_show_image);
        tipLayout = view.findViewById(R.id.rl_tip_image);
        saveView = view.findViewById(R.id.iv_save);

        saveView.setOnClickListener(this);

        tipLayout.setOnClickListener(this);

        // The tip is shown until this account has dismissed it once
        int tips = (int) preferences.getData(String.valueOf(accountId),-1);
        tipLayout.setVisibility(tips == -1?View.VISIBLE:View.GONE);
        // Any stored value other than the -1 default means the tip was already dismissed, so the
        // photo view is enabled straight away.
        if (tips != -1){
            photoView.enable();
        }

        bindNotificationData(photoView,model);

        return view;
    }

    public final void bindNotificationData(PhotoView  photoView, SocketEventBase model) {
        List<String> data = new ArrayList<>();
        model.getNotificationData();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.rl_tip_image:
                tipLayout.setVisibility(View.GONE);
                // The account id is stored under its own string key, so a later onCreateView reads
                // a value other than -1 and skips the tip.
                preferences.putData(String.valueOf(accountId),accountId);
                   photoView.enable();

                break;
            case R.id.iv_save:
                // The flag comes from the global store with a default of false, so the first save
                // goes straight to saveImage.
                if ((boolean)SharedPreferencesManager.getInstance(getContext()).getData("isStatement",false)){
                    showStatementDialog();
                }else{
                    saveImage();
                }

                break;
            default:
                break;
        }
    }

    public final void saveImage(){
        if (bitmap != null){
            // Writes the bitmap on a background thread so the UI thread is not blocked by file
            // I/O.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ConfigUtils.saveBitmap(getContext(),bitmap);
                }
            }).start();

            // Shown on the calling thread right after the thread starts, without waiting for the
            // write.
            ToastUtils.showToast("保存成功");
        }

    }

    @Override
    public void onAction(View view) {

        switch (view.getId()){
            case R.id.iv_cancel:
                // Closes the dialog without notifying dismissListener.
                dismiss();

                break;
            case R.id.tv_right:
                dismiss();
                // Listener is optional; it runs only after dismiss() has been called.
                if (dismissListener != null)dismissListener.onDismiss();

                break;
        }
    }


    public final void showStatementDialog(){
      StatementDialog dialog = new StatementDialog(getActivity(),R.style.TransparentDialog);
        dialog.getTitleView().setVisibility(View.VISIBLE);
      dialog.getTitleView().setText("");

      dialog.getContentView().setText("APP对图片分享造成的任何影响不承担任何责任。");
        dialog.show();

        // Closes the statement dialog automatically after three seconds
        CountDownTimer countDownTimer = new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The timeout path only closes the dialog and clears the flag; it does not save.
                dialog.cancel();
                // The fragment may be detached after three seconds, leaving no context for the
                // store.
                if (getContext() == null) return;
                SharedPreferencesManager.getInstance(getContext()).putData("isStatement",false);
            }
        };

        dialog.getConfirmView().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Stops the timer so onFinish cannot run again after the dialog is closed here.
                countDownTimer.cancel();
                dialog.cancel();
              SharedPreferencesManager.getInstance(getContext()).putData("isStatement",false);
              saveImage();

            }
        });
       dialog.getCancelView().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                countDownTimer.cancel();
                dialog.cancel();
              // Setting the flag to true makes the next save request show this dialog again.
              SharedPreferencesManager.getInstance(getContext()).putData("isStatement",true);
            }

        });
        // Started last, after both buttons can cancel it.
        countDownTimer.start();

    }

}
