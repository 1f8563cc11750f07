/*
 * Lets the user pick an app language from five rows, marking the current choice with a check icon,
 * and on confirm saves the choice and restarts into MainActivity. selectedLanguage holds a code,
 * which is 0 for follow-system, 1 English, 2 simplified Chinese, 3 traditional Chinese and 4
 * Korean, going by the rows that set each value. initParams seeds the code from AppConfigHelper,
 * each row click changes it only in memory, and saveAndRestart writes it back. The
 * ButterKnife-bound views must be in place before initParams calls refreshCheckIcons.
 */
package com.peldevo.arm.view.fragment.more;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldevo.arm.R;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseFragment;

import unnamed.AppConfigHelper;

public class ChangeLanguageFragment extends BaseFragment {
    @BindView(R.id.tv_followsystem)
    public TextView tvFollowsystem;
    @BindView(R.id.iv_followsystem)
    public ImageView ivFollowsystem;
    @BindView(R.id.rl_followsytem)
    public RelativeLayout rlFollowsytem;
    @BindView(R.id.tv_simplified_chinese)
    public TextView tvSimplifiedChinese;
    @BindView(R.id.iv_simplified_chinese)
    public ImageView ivSimplifiedChinese;
    @BindView(R.id.rl_simplified_chinese)
    public RelativeLayout rlSimplifiedChinese;
    @BindView(R.id.tv_traditional_chinese)
    public TextView tvTraditionalChinese;
    @BindView(R.id.iv_traditional_chinese)
    public ImageView ivTraditionalChinese;
    @BindView(R.id.rl_traditional_chinese)
    public RelativeLayout rlTraditionalChinese;
    @BindView(R.id.tv_english)
    public TextView tvEnglish;
    @BindView(R.id.iv_english)
    public ImageView ivEnglish;
    @BindView(R.id.rl_english)
    public RelativeLayout rlEnglish;
    @BindView(R.id.tv_korea)
    public TextView tvKorea;
    @BindView(R.id.iv_korea)
    public ImageView ivKorea;
    @BindView(R.id.rl_korea)
    public RelativeLayout rlKorea;
    /**
     * Starts as the follow-system code and is replaced by the stored value in initParams.
     */
    public int selectedLanguage = 0;

    public static ChangeLanguageFragment newInstance() {
        return new ChangeLanguageFragment();
    }

    @Override
    public void initViews() {

    }

    /**
     * 保存语言设置，之后重启app
     */
    public final void saveAndRestart() {
        // Nothing is persisted before this line, so leaving the screen any other way discards the
        // pick.
        AppConfigHelper.getInstance().setLanguage(selectedLanguage);
        Intent intent = new Intent(getActivity(),MainActivity.class);
        // Marker extra that tells the relaunched MainActivity why it was started.
        intent.putExtra("change_language_mark", "change_language_mark_value");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishActivity();
        // The transition is overridden only while the fragment is still attached, because
        // finishActivity has already run by this point.
        if (isActivityAttached(getActivity())) {
            getActivity().overridePendingTransition(R.anim.enter_from_top, R.anim.exit_to_bottom);
        }
    }

    @Override
    public void onClick(View view) {
        // Row clicks update the code and icons without saving. Only the confirm id calls
        // saveAndRestart, and the back id finishes without saving.
        switch (view.getId()) {
            case 2131296844:
                finishActivity();
                return;
            case R.id.rl_followsytem:
                selectedLanguage = 0;
                refreshCheckIcons(selectedLanguage);
                return;
            case R.id.rl_simplified_chinese:
                selectedLanguage = 2;
                refreshCheckIcons(selectedLanguage);
                return;
            case R.id.rl_traditional_chinese:
                selectedLanguage = 3;
                refreshCheckIcons(selectedLanguage);
                return;
            case R.id.rl_english:
                selectedLanguage = 1;
                refreshCheckIcons(selectedLanguage);
                return;
            case R.id.rl_korea:
                selectedLanguage = 4;
                refreshCheckIcons(selectedLanguage);
                return;
            case 2131297707:
                saveAndRestart();
                break;
        }
    }

    /**
     * Each case shows exactly one of the five check icons and hides the other four. Example: tag 3
     * leaves only the traditional Chinese icon visible. A tag outside 0 to 4 changes nothing, so
     * the previous icons stay.
     */
    public final void refreshCheckIcons(int tag) {
        switch (tag) {
            case 0:
                ivEnglish.setVisibility(View.GONE);
                ivKorea.setVisibility(View.GONE);
                ivSimplifiedChinese.setVisibility(View.GONE);
                ivTraditionalChinese.setVisibility(View.GONE);
                ivFollowsystem.setVisibility(View.VISIBLE);
                break;
            case 1: //英
                ivEnglish.setVisibility(View.VISIBLE);
                ivKorea.setVisibility(View.GONE);
                ivSimplifiedChinese.setVisibility(View.GONE);
                ivTraditionalChinese.setVisibility(View.GONE);
                ivFollowsystem.setVisibility(View.GONE);
                break;
            case 2:  //简
                ivSimplifiedChinese.setVisibility(View.VISIBLE);
                ivTraditionalChinese.setVisibility(View.GONE);
                ivFollowsystem.setVisibility(View.GONE);
                ivEnglish.setVisibility(View.GONE);
                ivKorea.setVisibility(View.GONE);
                break;
            case 3: //繁
                ivTraditionalChinese.setVisibility(View.VISIBLE);
                ivSimplifiedChinese.setVisibility(View.GONE);
                ivFollowsystem.setVisibility(View.GONE);
                ivEnglish.setVisibility(View.GONE);
                ivKorea.setVisibility(View.GONE);
                break;
            case 4: //韩语
                ivKorea.setVisibility(View.VISIBLE);
                ivTraditionalChinese.setVisibility(View.GONE);
                ivSimplifiedChinese.setVisibility(View.GONE);
                ivFollowsystem.setVisibility(View.GONE);
                ivEnglish.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void initListeners() {
        // Only the five rows are registered here; the back and confirm ids are not set up in this
        // class.
        rlFollowsytem.setOnClickListener(this);
        rlSimplifiedChinese.setOnClickListener(this);
        rlTraditionalChinese.setOnClickListener(this);
        rlEnglish.setOnClickListener(this);
        rlKorea.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        CustomTitlebar titlebar = (CustomTitlebar) getActivity().findViewById(2131296276);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        // If the stored code is outside 0 to 4, refreshCheckIcons changes no icon and the layout's
        // initial visibility remains.
        selectedLanguage = AppConfigHelper.getInstance().getLanguage();
        refreshCheckIcons(selectedLanguage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_language;
    }
}
