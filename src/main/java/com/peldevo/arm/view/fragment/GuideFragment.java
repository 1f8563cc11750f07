/*
 * Runs a three-page onboarding pager with one dot indicator per page. initParams inflates the
 * pages, attaches the adapter and builds the dots, and the listener added in initViews moves the
 * selected dot as pages change. The guide finishes in three ways: the next button on the last
 * page, the skip button, or dragging past the last page. completeGuide records the first-use flags
 * in shared preferences, starts the login screen and finishes the host activity, and the completed
 * flag stops the scroll path from finishing the guide twice.
 */
package com.peldevo.arm.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldevo.arm.activity.LoginActivity;
import com.peldevo.arm.adapter.viewpager.GuidePagerAdapter;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtils;

public class GuideFragment extends BaseFragment{

    @BindView(2131297812)
    public ViewPager vpGuide;
    @BindView(2131296974)
    public LinearLayout llIndicator;
    @BindView(2131297680)
    public TextView tvNext;
    @BindView(2131297722)
    public TextView tvSkip;

    /**
     * Created in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    public List<View> pages = new ArrayList<>();
    /**
     * Index of the selected dot; onPageSelected deselects it before selecting the new one. It
     * starts at 0, matching the dot that buildIndicators selects first.
     */
    public int currentPosition;
    /**
     * True only while the pager reports SCROLL_STATE_DRAGGING.
     */
    public boolean isDragging;
    /**
     * onPageScrolled fires many times during a single drag, so this flag limits that path to one
     * completeGuide call.
     */
    public boolean completed;

    @Override
    public int getLayoutId() {
        return 2131493072;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Replaces the container's children with one 6dp square dot per page, each with a 10dp end
     * margin, and marks the first dot selected. The do-while loop always adds at least one dot.
     */
    public final void buildIndicators(LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        int i = 0;
        do {
            ImageView indicator = new ImageView(getContext());
            indicator.setEnabled(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(6.0F), ScreenUtils.dpToPx(6.0F));
            lp.setMarginEnd(ScreenUtils.dpToPx(10.0F));
            indicator.setLayoutParams(lp);
            indicator.setImageResource(2131231058);
            if (i == 0) {
                indicator.setSelected(true);
            }
            linearLayout.addView(indicator);
            i++;
        } while (i < pages.size());
    }

    /**
     * Sets ifFirstUse to false and isFirstLoading and isStatement to true, then opens the login
     * screen and finishes the host activity.
     */
    public final void completeGuide() {
        SharedPreferencesManager manager = SharedPreferencesManager.getInstance(getContext());
        manager.putData("ifFirstUse", false);
        manager.putData("isFirstLoading", true);
        manager.putData("isStatement", true);
        startActivity(new Intent(getContext(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void initViews() {
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On the last page, a drag with a zero pixel offset means the user is pulling past
                // the end; for example, with 3 pages this is position 2 at offset 0 while
                // dragging.
                if (position == pages.size() - 1 && isDragging && positionOffsetPixels == 0 && !completed) {
                    completed = true;
                    completeGuide();
                }
            }

            @Override
            public void onPageSelected(int position) {
                llIndicator.getChildAt(currentPosition).setSelected(false);
                llIndicator.getChildAt(position).setSelected(true);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
        tvNext.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
    }

    @Override
    public void initParams() {
        // The loop count fixes both the number of pages and, through buildIndicators, the number
        // of dots.
        for (int i = 0; i < 3; i++) {
            View view = View.inflate(getContext(), 2131493333, null);
            TextView tv_title = (TextView) view.findViewById(2131297615);
            TextView tv_content = (TextView) view.findViewById(2131297723);
            ImageView iv_icon = (ImageView) view.findViewById(2131296841);
            pages.add(view);
        }
        GuidePagerAdapter adapter = new GuidePagerAdapter(getContext(), pages);
        vpGuide.setAdapter(adapter);
        // Runs after the pages are filled, so the dot count matches pages.size().
        buildIndicators(llIndicator);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297680:
                // Next moves forward one page, and on the last page it finishes the guide instead.
                if (vpGuide.getCurrentItem() == pages.size() - 1) {
                    completeGuide();
                } else {
                    vpGuide.setCurrentItem(vpGuide.getCurrentItem() + 1);
                }
                break;
            case 2131297722:
                completeGuide();
                break;
        }
    }

}
