/*
 * Shows one account's profile (nickname, full name, email, phone, address and avatar) from the
 * User put into the arguments by newInstance, and lets the signed-in owner of that account change
 * the avatar and nickname. initData fills the fields and rows once and hides the editing entries
 * when the session's current user has a different login name. A new avatar comes from camera or
 * album, always goes through CropPicActivity, and the crop result is kept in headFileUri, which
 * onResume displays. headFileUri is the shared state: showConfirmDialog, submitUpdate and
 * onEventSuccess all check it. submitUpdate sends the update under the "update_sub_user_action"
 * key, and the same key routes the reply to onEventSuccess or onEventFailure.
 */
package com.peldevo.arm.view.fragment.more;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.peldevo.arm.activity.ChangeNickNameActivity;
import com.peldevo.arm.activity.CropPicActivity;
import com.peldevo.arm.activity.ENineEditListActivity;
import com.peldevo.arm.activity.SubUserUpdateActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BasePhotoSelectorFragment;
import com.peldevo.arm.widget.ChangePswDialogFragment;
import com.peldevo.arm.widget.widget.CommonItemView;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.User;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.logcontrolpanel.R;
import com.galrivio.logcontrolpanel.logutils.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityHelper;
import unnamed.ActivityNavigator;
import unnamed.ClickableTextHelper;
import unnamed.DialogBuilder;
import unnamed.PermissionResultListener;
import unnamed.ImageLoader2;
import unnamed.ImageRequestOptions;
import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.UrlConfig;

//修改账户
public class SubUserUpdateFragment extends BasePhotoSelectorFragment implements PermissionResultListener {

    /**
     * Copied from the User argument in initData and only read later; accountId is matched against
     * the session user in onResume to decide whether editing is allowed.
     */
    public String nickName;
    public String fullName;
    public String headImageUrl;
    public String phoneNumber;
    public String email;
    public String loginName;
    public int accountId;

    @BindView(2131297746)
    public TextView tvTitle;
    @BindView(2131296721)
    public ImageView headIv;
    @BindView(2131296854)
    public ImageView ivMore;
    @BindView(2131296491)
    public CommonItemView civNickname;
    @BindView(2131296483)
    public CommonItemView civChangePsw;
    @BindView(2131296489)
    public CommonItemView civModifyE911;
    @BindView(2131296490)
    public CommonItemView civName;
    @BindView(2131296485)
    public CommonItemView civEmail;
    @BindView(2131296492)
    public CommonItemView civPhone;
    @BindView(2131296478)
    public CommonItemView civAddress;
    @BindView(2131297684)
    public TextView tvNotice;

    /**
     * Looked up in the host activity's view tree rather than in this fragment's layout, so the
     * fragment needs an activity that contains it.
     */
    public CustomTitlebar titlebar;

    public SharedPreferencesManager preferencesManager;
    /**
     * Kept between calls so showPermissionRationale reuses one dialog instead of stacking new
     * ones.
     */
    public DialogBuilder permissionDialog;//权限申请弹窗

    public User user;
    /**
     * Non-null means a cropped avatar is waiting to be submitted. It is only ever set to a
     * non-null value, so once chosen it stays set for the fragment's lifetime.
     */
    public Uri headFileUri;

    /**
     * The User goes in as a Serializable under "user", the same key initData reads back.
     */
    public static SubUserUpdateFragment newInstance(User user) {

        Bundle args = new Bundle();
        args.putSerializable("user", user);
        SubUserUpdateFragment fragment = new SubUserUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();

        if (bundle != null) {
            user = (User) bundle.getSerializable("user");
            // A missing User returns from the whole method, so the rows, the owner check and the
            // notice text are all left as the layout defines them.
            if (user == null) {
                return;
            }

            nickName = user.getNickName();
            // The name order follows the locale. For first "Wei" and last "Zhang", a Chinese
            // locale shows "Zhang Wei" and any other shows "Wei Zhang".
            fullName = CommonUtils.isZh() ?
                    user.getLastName() + " " + user.getFirstName() :
                    user.getFirstName() + " " + user.getLastName();
            headImageUrl = user.getHeadimgurl();
            loginName = user.getLoginName();
            accountId = user.getAccountId();
            email = user.getEmail();
            phoneNumber = user.getPhoneNumber();
        }
        // Null, empty or whitespace-only values show the same placeholder string instead of a
        // blank row.
        civNickname.setTvContent(StringUtil.isEmptyOrWhitespaceOnly(nickName) ? getResString(2131755626) : nickName);
        civName.setTvContent(StringUtil.isEmptyOrWhitespaceOnly(fullName) ? getResString(2131755626) : fullName);
        civEmail.setTvContent(StringUtil.isEmptyOrWhitespaceOnly(email) ? getResString(2131755626) : email);
        civPhone.setTvContent(StringUtil.isEmptyOrWhitespaceOnly(phoneNumber) ? getResString(2131755626) : phoneNumber);

        //当前子账户和本地账户不一致则是其他子账户,隐藏修改入口
        User localUser = SessionManager.getInstance().getActionRequester().getCurrentUser();
        // When no user is signed in, every entry stays visible. Only a signed-in user with a
        // different login name causes the password, arrow, address and notice views to be hidden.
        if (localUser != null && !localUser.getLoginName().equals(loginName)) {
            civChangePsw.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            civNickname.getIvMore().setVisibility(View.GONE);

            civAddress.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
        }
        // The address row is only overwritten when the current defense area has a non-empty
        // address line; otherwise it keeps its layout text.
        DefenseArea defenseArea = SessionManager.getInstance().getDefenseStore().getCurrentDefenseArea();
        if (defenseArea != null && defenseArea.getAFAddress() != null && !TextUtils.isEmpty(defenseArea.getAFAddress().getAddressLine())) {
            civAddress.setTvContent(TextUtils.isEmpty(defenseArea.getAFAddress().getAddressLine()) ?
                    getResString(2131755626) : defenseArea.getAFAddress().getAddressLine());
        }
        String label = getString(2131755144);
        tvNotice.setText(label);
        // Turns part of the notice into a blue, clickable span whose tap opens the external
        // website through openWebsite.
        ClickableTextHelper.getInstance().setClickableText(
                tvNotice,
                getString(2131755643),
                true,
                "#005AFF",
                new ClickableTextHelper.Callback() {
                    @Override
                    public void onClick() {
                        openWebsite();
                    }
                }
        );
    }

    @Override
    public void initTitle() {
        titlebar = (CustomTitlebar) getActivity().findViewById(2131296651);
        // Registers this fragment as the title bar's action handler.
        titlebar.setAction(this);
        setViewStatus(titlebar.getmViewStatus());
    }

    @Override
    public void initView() {
        // Must run before requestPermission or onPermissionResult, both of which read and write
        // through this manager.
        preferencesManager = SharedPreferencesManager.getInstance(getContext());

        // Only these two rows get listeners here. The avatar and nickname rows get theirs in
        // onResume, and only for the session's own account.
        civChangePsw.setOnClickListener(this);
        civModifyE911.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return 2131493080;
    }

    /**
     * A denial stores true under the same key onCameraClick passes in. As a result, the next
     * requestPermission call takes the "asked before" branch instead of the first-request branch.
     */
    @Override
    public void onPermissionResult(boolean isPermissionGranted) {
        if (isPermissionGranted) {
            try {
                openCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            preferencesManager.putData("home_camera_init_permission", true);
        }
    }

    /**
     * Both branches hide the loading indicator started for the request.
     */
    @Override
    public void onEventFailure(EventFailure event) {
        switch (event.getAction()) {
            case "update_sub_user_action":
                hideLoading();
                ToastUtils.showWithIcon(getResString(2131755895), 2131558835);
                break;
            case "update_password_action":
                hideLoading();
                String msg = event.getErrorMsg();
                if (getContext() != null) {
                    // Known password error codes are swapped for local strings, but only while a
                    // Context exists, because getString needs one; otherwise the server's message
                    // is shown as is.
                    switch (event.getCode()) {
                        case 74109:
                            msg = getString(2131755550);
                            break;
                        case 74113:
                            msg = getString(2131755651);
                            break;
                    }
                }
                ToastUtils.showWithIcon(msg, 2131558835);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventSuccess(EventSuccess event) {
        switch (event.getAction()) {
            case "update_sub_user_action":
                hideLoading();
                // A successful upload of a new avatar clears the cached image so the old picture
                // is not shown again.
                if (hasHeadFile()) {
                    clearHeadCache();
                }
                ToastUtils.showSuccess( getResString(2131755900));
                break;
            case "update_password_action":
                hideLoading();
                ToastUtils.showSuccess(getString(2131755656));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraClick() {
        dismissPhotoSelector();
        // The camera is reached only through the permission check; when permission is already
        // granted it opens straight away.
        requestPermission("home_camera_init_permission", Manifest.permission.CAMERA);
    }

    @Override
    public void onAlbumClick() {
        dismissPhotoSelector();
        openAlbum();
    }

    @Override
    public void onCropResult(Uri uri) {
        // The crop step's result becomes the pending avatar.
        setHeadFileUri(uri);
    }

    @Override
    public void onAlbumPhotoSelected(Uri uri) {
        // Album and camera photos (see onCameraPhotoTaken) both go through cropping before they
        // are used.
        startCropActivity(uri);
    }

    @Override
    public void onClick(View view) {
        // 2131296721 and 2131296491 receive clicks only after onResume attaches listeners to them,
        // so these cases never fire for another account.
        switch (view.getId()) {
            case 2131296721:
                showPhotoSelector();
                break;
            case 2131296491:
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                ActivityNavigator.start(getContext(), ChangeNickNameActivity.class, bundle);
                break;
            case 2131296844:
                showConfirmDialog();
                break;
            case 2131296489:
                bundle = new Bundle();
                // An empty list serializes to "[]", so the edit screen opens with no preselected
                // defense data.
                bundle.putString("defense_list_data", GsonUtil.GsonString(new ArrayList<>()));
                ActivityNavigator.start(getContext(), ENineEditListActivity.class, bundle);
                break;
            case 2131296483:
                startActivity(new Intent(getContext(), SubUserUpdateActivity.class));
                break;
        }
    }

    /**
     * 检查权限,已有权限则打开相机
     *
     * @param prefKey    记录是否申请过该权限的键
     * @param permission 具体的权限
     */
    public final void requestPermission(String prefKey, String permission) {
        // The decision works like this. If permission is granted, the camera opens. If it was
        // never asked, a system request is made. If it was asked before and the system says no
        // rationale should be shown, the settings dialog opens instead, because a new request
        // would not prompt. If a rationale is allowed, the system request is made again.
        if (!CommonUtils.permissionIsGranted(getActivity(), permission)) {
            if (!(Boolean) (preferencesManager.getData(prefKey, false))) {//第一次申请权限
                ((BaseActivity) getActivity()).checkPermissions(this, permission);
            } else {//申请过一次权限,但是没有允许权限
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permission)) {
                    showPermissionRationale();
                } else {
                    ((BaseActivity) getActivity()).checkPermissions(this, permission);
                }
            }
        } else {
            try {
                openCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null URI, for example from an abandoned crop, is ignored so any earlier choice survives.
     */
    public void setHeadFileUri(Uri headFileUri) {
        if (headFileUri == null) {
            return;
        } else {
            this.headFileUri = headFileUri;
            String log = "cropPhoto mHeadFileUri " + this.headFileUri;
        }
    }

    @Override
    public void onCameraPhotoTaken(Uri uri) {
        startCropActivity(uri);
    }

    /**
     * 获取头像文件是否存在
     */
    public final boolean hasHeadFile() {
        return headFileUri != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A freshly cropped local image takes priority over the stored remote URL; with neither,
        // the layout's default image stays.
        if (headFileUri != null) {
            ImageLoader2.with(this)
                    .load(headFileUri)
                    .apply(new ImageRequestOptions().circleCrop().placeholder(2131558404).error(2131558404))
                    .into(headIv);
        } else if (!TextUtils.isEmpty(headImageUrl)) {
            String url = headImageUrl;
            UrlConfig.identity(url);
            ImageLoader2.with(this)
                    .load(url)
                    .apply(new ImageRequestOptions().circleCrop().placeholder(2131558404).error(2131558404))
                    .into(headIv);
        }
        // Replaces the argument User with the session's current user. As a result, the nickname
        // row shows a value changed in ChangeNickNameActivity once this screen resumes.
        user = SessionManager.getInstance().getActionRequester().getCurrentUser();
        if (user != null && this.accountId == user.getAccountId()) {
            headIv.setOnClickListener(this);
            civNickname.setOnClickListener(this);
            civNickname.setTvContent(this.user.getNickName());
        }
    }

    public final void showPermissionRationale() {
        // An existing dialog is dismissed and reconfigured rather than rebuilt, so repeated calls
        // still show only one dialog.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        } else {
            permissionDialog = new DialogBuilder(getActivity());
        }
        permissionDialog.setTopImage(2131558931);
        permissionDialog.setTitle("");
        permissionDialog.setCancelable(false);
        permissionDialog.setMessage(getResString(2131755140));
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        permissionDialog.setSingleButton(getResString(2131755413), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings page can only be opened while the fragment is attached, so the
                // dialog stays open otherwise.
                if (getActivity() != null) {
                    ActivityHelper.openAppSettings(getActivity());
                    permissionDialog.dismiss();
                }
            }
        });
        permissionDialog.show();
    }

    public final void startCropActivity(Uri uri) {
        String log = "剪切 图片 uri " + uri;
        if (uri == null) {
            return;
        }
        // The crop screen receives the source as a string under "headUri", and the launch uses
        // request code 103.
        Bundle bundle = new Bundle();
        bundle.putString("headUri", uri.toString());
        launchForResult(CropPicActivity.class, bundle, 103);
    }

    public final void openWebsite() {
        Uri uri = Uri.parse("https://www.homeservice.example");
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(uri);
        startActivity(i);
    }

    public void showConfirmDialog() {
        // Without a new avatar the page closes at once. With one, the user chooses between leaving
        // and discarding (left button) or submitting (right button).
        if (!hasHeadFile()) {
            finishPage();
        } else {
            final DialogBuilder dialog = new DialogBuilder(getContext());
            dialog.setTitleVisible(false);
            dialog.setMessageMargin(40, 20);
            dialog.setMessageTextSize(18);
            dialog.setMessage(getString(2131755752));
            dialog.setLeftButtonBackground(2131231055);
            dialog.setLeftButtonTextColor(R.color.color848689);
            dialog.setRightButtonBackground(2131231054);
            dialog.setRightButtonTextColor(com.just.agentweb.R.color.white);
            dialog.setLeftButton(getString(2131755392), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finishPage();
                }
            });
            dialog.setRightButton(getString(2131755384), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    submitUpdate();
                }
            });
            dialog.show();
        }
    }

    public final void submitUpdate() {
        // The nickname is taken from the row's displayed text, not from the nickName field.
        String name = civNickname.getTvContent().getText().toString();
        List<String> photoList = new ArrayList<>();
        if (headFileUri != null) {
            // The photo list holds zero or one local path, depending on whether an avatar was
            // cropped.
            photoList.add(headFileUri.getPath());
        }
        showLoading();
        if (headImageUrl == null) {
            headImageUrl = "";
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        // The loading indicator shown above is hidden only when the matching success or failure
        // event arrives.
        SessionManager.getInstance().getActionRequester().updateSubUser("update_sub_user_action", map, photoList);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A password dialog found by its class-name tag is dismissed whenever the fragment pauses.
        if (getFragmentManager() != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag(ChangePswDialogFragment.class.getName());
            if (fragment != null) {
                ChangePswDialogFragment changePswDialogFragment = (ChangePswDialogFragment) fragment;
                changePswDialogFragment.dismiss();
            }
        }
    }
}
