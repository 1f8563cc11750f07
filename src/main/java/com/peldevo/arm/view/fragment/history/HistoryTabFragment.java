package com.peldevo.arm.view.fragment.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevo.arm.activity.ENineChooseAddressShowActivity;
import com.peldevo.arm.activity.ENineShowActivity;
import com.peldevo.arm.activity.LocalMediaPlayerActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.adapter.HistoryTabAdapter;
import com.peldevo.arm.entity.MyFollowFingerItem;
import com.peldevo.arm.utils.MyLinearLayoutManager;
import com.peldevo.arm.view.assembly.calendar.CalendarView;
import com.peldevo.arm.view.assembly.pullscrollview.smartRefreshHeader;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.widget.CalendarDownView;
import com.peldevo.arm.widget.DeviceDownView;
import com.peldevo.arm.widget.HistoryMarkView;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.TabMarkEntity;
import com.peldevo.getway.okgo.OkGoHelper;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.google.android.material.appbar.AppBarLayout;
import com.galrivio.logcontrolpanel.R;
import com.galrivio.logcontrolpanel.logutils.util.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionPopupWindow;
import unnamed.ConfigManager;
import unnamed.ConfigUtils;
import unnamed.AppPaths;
import unnamed.DeviceRepository;
import unnamed.DialogBuilder;
import unnamed.LoadMoreFooterView;
import unnamed.SimpleMultiPurposeListener;
import unnamed.NetworkUtils;
import unnamed.Placement;
import unnamed.PhoneStateHelper;
import unnamed.RefreshHeader;
import unnamed.RefreshLayout;
import unnamed.OnRefreshListener;
import unnamed.RefreshState;
import unnamed.ScreenUtils;
import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.TipPopup;
import unnamed.ActivityNavigator;

/**
 * 历史记录事件Tab
 */
public class HistoryTabFragment extends BaseEventFragment
        implements CalendarDownView.CalendarDropCallback,
        DeviceDownView.DropDownCallback,
        HistoryTabAdapter.ItemActionListener,
        HistoryMarkView.TabMarkCallback {

    private static final String TAG = HistoryTabFragment.class.getSimpleName();
    @BindView(R.id.rv_history)
    RecyclerView rvHistory; // 列表数据
    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    /**
     * Created once in initAdapter. Its data list becomes historyList in requestHistoryList
     * whenever cached rows are not on screen, so clearing historyList also clears the adapter's
     * rows.
     */
    HistoryTabAdapter historyAdapter;
    /**
     * Load-more footer, set to disappear once loadMoreEnd is called.
     */
    LoadMoreFooterView loadMoreView;
    /**
     * Start of the query window. setDateRange sets it to the start of the picked day, and
     * requestHistoryList resets it to the empty string for a first page when no range is selected.
     */
    private String beginTime = "";
    /**
     * End of the query window. For a first page it is either the current device time or
     * rangeEndTime; for load-more it becomes the begin time of the last loaded record, converted
     * to UTC.
     */
    private String endTime = "";
    /**
     * True only for load-more requests. On reply it decides between appending and replacing rows,
     * and on failure between loadMoreFail and the empty-layout path.
     */
    private boolean isLoadingMore;
    /**
     * Sent unchanged as the "interval" parameter of every history request.
     */
    private String intervalType = "rightclosedinterval";
    /**
     * Recomputed by updateSearchType before each request. It is also part of the Paper cache key,
     * so changing it reads and writes a different cache entry.
     */
    private String searchType = "AIVideos";
    // 选择的时间 "全部时间"
    private String dateText = "";
    /**
     * Label of the device filter. Any value other than the all_device string marks the device
     * filter as active.
     */
    private String deviceText = "";
    /**
     * When true, first-page requests take their end from rangeEndTime and keep the picked
     * beginTime instead of resetting it.
     */
    private boolean isDateRangeSelected = false;
    // 截止时间显示
    private String rangeEndTime = "";
    /**
     * Sent in Arrays.toString form, e.g. {3, 7} becomes "[3, 7]"; the empty array is sent as "[]".
     */
    private int[] deviceIds;
    /**
     * Selected recognition tags, sent in Arrays.toString form such as "[a, b]"; empty means no tag
     * filter.
     */
    private String[] recognitionTypes;
    /**
     * Not a separate copy while live data is shown: requestHistoryList points it at the adapter's
     * own data list.
     */
    private List<SocketEventBase> historyList = new ArrayList<>();
    /**
     * The list handed to refreshData by updateAdapterData. It holds either the rows read from the
     * Paper cache or the six placeholder rows.
     */
    private List<SocketEventBase> cachedEvents = new ArrayList<>();
    /**
     * Snapshot of the device list keyed by OEM device ID. The "get_devices" handler compares the
     * current list against it to decide whether the history must be reloaded.
     */
    private LinkedHashMap<String, IPCameraBo> deviceMap = new LinkedHashMap<>(); // 保存的旧制数据
    /**
     * A row view used during scrolling to decide when the floating date bar is snapped back to Y
     * 0.
     */
    private View stickyHeaderView;
    /**
     * Index into the adapter data whose date the floating bar shows. It is reset to 0 whenever a
     * first page replaces the rows.
     */
    private int firstVisiblePosition = 0;
    @BindView(R.id.tv_delPlaceholder)
    TextView tvDelPlaceholder;
    @BindView(R.id.tv_tag)
    TextView tvTag; // tag
    @BindView(R.id.mSuspensionTxt)
    TextView mSuspensionTxt; // 日期头部textview
    @BindView(R.id.ll_calendar)
    LinearLayout calendarLayout; // 日期按钮存放的linearlayout
    @BindView(R.id.ll_device)
    LinearLayout deviceLayout; // 设备按钮存放的linearlayout
    @BindView(R.id.tv_calendar)
    TextView tvCalendar; // 日期筛选按钮
    @BindView(R.id.tv_device)
    TextView tvDevice; // 设备筛选按钮
    @BindView(R.id.iv_calendar)
    ImageView ivCalendar; // 日历icon
    @BindView(R.id.iv_device)
    ImageView ivDevice; // 设备icon
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.dropCalendarView)
    CalendarDownView dropCalendarView; // 下拉日历布局
    @BindView(R.id.deviceDownView)
    DeviceDownView deviceDownView; // 下拉设备布局
    @BindView(R.id.mSuspensionBar)
    RelativeLayout mSuspensionBar;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.history_mark)
    HistoryMarkView historyMarkView;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.line_top)
    TextView lineTop;
    @BindView(R.id.tab_second_ll)
    RelativeLayout tabSecondLl;
    @BindView(R.id.top_layout_title)
    RelativeLayout topLayoutTitle;
    @BindView(R.id.coordinator_root)
    CoordinatorLayout coordinatorRoot;
    @BindView(R.id.iv_drawer)
    ImageView ivDrawer;
    @BindView(R.id.iv_top_e911)
    ImageView ivTopE911;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_areaName)
    TextView tvAreaName; // top 名称
    @BindView(R.id.iv_drawerPoint)
    ImageView ivDrawerPoint; // 红点
    /**
     * Height of the floating date bar. It stays 0 until the first scroll state change records the
     * real height.
     */
    private int suspensionBarHeight; // 日期头部高度
    /**
     * -1 means no row is selected. A long-press sets it, and a successful delete removes the row
     * at this index.
     */
    private int selectedItemPosition = -1; // 长按index
    /**
     * Created lazily and reused for every delete confirmation.
     */
    private DialogBuilder optionDialog; // 删除dialog
    /**
     * Holds the per-account "show delete tip" flag read most recently.
     */
    private boolean showDelTips;
    /**
     * True while the six blank placeholder rows are shown. A failed first-page request in this
     * state swaps them for the auth empty layout.
     */
    private boolean showingPlaceholder;
    /**
     * Set when the area is rebuilt, so that the next "get_devices" success resets the filters and
     * reloads even if the device list looks unchanged.
     */
    private boolean needsReload;
    /**
     * Y offset in pixels at which the drop-down panels open. It is recomputed on every app bar
     * offset change and reduced by 10dp when a panel opens while the other one is showing.
     */
    private int markOffset = 0;
    /**
     * Mirrors whether the tag bar is visible; the app bar drag callback returns it, so the bar
     * cannot be dragged while a drop-down panel is open.
     */
    private boolean historyMarkVisible = true;
    /**
     * Absolute app bar offset; panels only open when it is 0 or equal to appbarScrollRange, i.e.
     * when the bar is fully expanded or fully collapsed.
     */
    private int appbarOffset = 0;
    private int appbarScrollRange = 0;
    /**
     * True after cached rows have been bound. The first successful reply clears those rows and
     * resets the flag; while it is true, requestHistoryList does not rebind historyList.
     */
    private boolean isCachedData;
    /**
     * Preferences scoped to the Paper book key; userPrefs holds the "switch_filter_ai" switch and
     * globalPrefs holds the per-account delete-tip flag.
     */
    private SharedPreferencesManager userPrefs;
    private SharedPreferencesManager globalPrefs;
    /**
     * True for pull refreshes and filter reloads. A successful first-page reply writes the rows to
     * Paper only when it is set, and then clears it.
     */
    private boolean needCache;
    /**
     * The day the calendar was last refreshed for; refreshSelectedDate compares it with today.
     */
    private Date selectedDate;

    public static HistoryTabFragment newInstance() {
        // The fragment takes no arguments; the Bundle is set empty.
        Bundle args = new Bundle();
        HistoryTabFragment fragment = new HistoryTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 初始化视图
    @Override
    public void initViews() {
        // If the client config has no tag marks, any pending config request is cancelled and a new
        // one is sent; the tag view is still initialised with the null or empty list.
        List<TabMarkEntity> mRecognitionList = SessionManager.getInstance().getClientConfigManager().getTabMarks();
        if (mRecognitionList == null || mRecognitionList.size() == 0) {
            OkGoHelper.cancelTag("/NoLogin/GetClientConfigs");
            SessionManager.getInstance().getClientConfigManager().requestClientConfigs("init_client_configs_action");
        } else {
            // 数量与本地记录不一致时,更新本地数据
            if (mRecognitionList.size() != ConfigUtils.getInt(AppPaths.TAB_MARK_COUNT_KEY)) {
                SessionManager.getInstance().getClientConfigManager().saveTabMarks(mRecognitionList);
            }
        }
        historyMarkView.setInitView(mRecognitionList);
        selectedDate = new Date();
        dropCalendarView.initCalendar();
        // 设置设备列表数据
        List myFollowsList = (List) Paper.book(getPaperBookKey()).read("myDevicesList");
        deviceDownView.setDropDownMenu(myFollowsList);
        // Shows cached or placeholder rows before the network reply arrives. This needs
        // historyAdapter, which initAdapter creates from initParams.
        updateAdapterData(true, null);
        // 请求网络数据
        refreshHistory(true);
        // 设置appbar滑动监听
        setupAppBarListener();
        if (null != ivDrawerPoint) {
            updateDefenseTip(ivDrawerPoint);
        }
    }

    /**
     * 设置appbar滑动监听
     */
    private void setupAppBarListener() {
        // Installs the drag rule before the offset listener; the two are independent of each
        // other.
        setupAppBarDrag();

        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // offset is the absolute vertical offset and scale is its fraction of the total
                // range, e.g. offset 100 in a range of 400 gives 0.25.
                int topHeight = topLayoutTitle.getHeight();
                int scrollRange = appBarLayout.getTotalScrollRange();
                int offset = Math.abs(i);
                appbarOffset = offset;
                appbarScrollRange = scrollRange;
                float scale = offset * 1.0f / scrollRange;
                String logString = "verticalOffset: " + i + ";" + "scrollRange: " + scrollRange +
                        ";" + "offset: " + offset + ";" + "topHeight: " + topHeight + ";" + "scale: " + scale;
                // Below 70px the icons stay fully opaque. Beyond that the icons fade by 1 - 1.25 ×
                // scale, e.g. scale 0.4 gives 0.5 and scale 0.8 gives 0, while the background
                // fades more slowly by 1 - scale.
                if (offset < 70) {
                    ivDrawer.setAlpha(1.0f);
                    ivDrawerPoint.setAlpha(1.0f);
                    ivTopE911.setAlpha(1.0f);
                    ivBg.setAlpha(1.0f);
                } else {
                    ivDrawer.setAlpha(1 - scale * 1.25f);
                    ivDrawerPoint.setAlpha(1 - scale * 1.25f);
                    ivTopE911.setAlpha(1 - scale * 1.25f);
                    ivBg.setAlpha(1 - scale);
                }
                // Once the bar is fully collapsed, the drawer and E911 icons are removed from
                // layout, not just faded.
                if (offset == scrollRange) {
                    ivDrawer.setVisibility(View.GONE);
                    ivTopE911.setVisibility(View.GONE);
                } else {
                    ivDrawer.setVisibility(View.VISIBLE);
                    ivTopE911.setVisibility(View.VISIBLE);
                }
                // When less than one title height of the bar remains visible (offset greater than
                // range minus title height), the title turns transparent and the middle block is
                // hidden. Otherwise the title turns white past 70px and the background alpha
                // becomes 0.2 - scale.
                if (offset > scrollRange - topHeight) {
                    topLayoutTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    llMiddle.setAlpha(0);
                } else {
                    if (offset < 70) {
                        topLayoutTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        topLayoutTitle.setBackgroundColor(getResources().getColor(com.just.agentweb.R.color.white));
                        ivBg.setAlpha(0.2f - scale);
                    }
                    llMiddle.setAlpha(1);
                }
                // Where the panels should open, e.g. bar height 600, offset 0, tag bar 80 and
                // status bar 24 give 600 - 0 - 80 + 24 = 544.
                markOffset = appBarLayout.getHeight() - offset - historyMarkView.getHeight()
                        + PhoneStateHelper.getStatusBarHeight(getActivity());
            }
        });
    }

    private void setupAppBarDrag() {
        // A fresh AppBarLayout.Behavior is set first so that a drag callback can be attached to
        // it; canDrag returns historyMarkVisible.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();
        params.setBehavior(new AppBarLayout.Behavior());
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                //是否允许拖动
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return historyMarkVisible;
                }
            });
        }
    }

    // 设置监听者
    @Override
    public void initListeners() {
        // 监听器
        calendarLayout.setOnClickListener(this);
        deviceLayout.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        dropCalendarView.setCalendarDropCallBack(this);
        deviceDownView.setDeviceDropCallBack(this);
        historyMarkView.setTabMarkCallBack(this);
        mSuspensionBar.setOnClickListener(this);
        tabSecondLl.setOnClickListener(this);
        lineTop.setOnClickListener(this);
        tvDelPlaceholder.setOnClickListener(this);
        ivDrawer.setOnClickListener(this);
        ivTopE911.setOnClickListener(this);
    }

    // 初始化默认值数据
    @Override
    public void initDefaults() {
    }

    // 初始化参数
    @Override
    public void initParams() {

        // Pushes the title and the app bar below the status bar.
        this.applyStatusBarMargin(topLayoutTitle);
        this.applyStatusBarMargin(appbarLayout);

        // userPrefs is scoped to the Paper book key, while globalPrefs is shared across users.
        userPrefs = SharedPreferencesManager.getInstance(getContext(), getPaperBookKey());
        globalPrefs = SharedPreferencesManager.getInstance(getContext());
        // 初始化日历数据
        dateText = getStringRes(R.string.all_time);
        deviceText = getStringRes(R.string.all_device);
        deviceIds = new int[]{};
        recognitionTypes = new String[]{};
        // Takes the first device snapshot that later "get_devices" replies are compared against.
        refreshDeviceMap();
        // searchType has to be set before initViews reads the cache, because it is part of the
        // cache key.
        updateSearchType();
        // Binds the adapter to historyList.
        initAdapter(historyList);
        // 设置下拉刷新和数据加载更多
        setupRefreshListeners();
        // Needs historyAdapter, so it must run after initAdapter.
        setupLoadMore();
    }

    /**
     * 顶部留出状态栏高度
     */
    @Override
    public void applyStatusBarMargin(View view) {
        // Only runs while the activity is attached. The cast requires the view to be a direct
        // child of a CoordinatorLayout, otherwise it throws ClassCastException.
        if (isActivityAttached(getActivity())) {
            int statusBarHeight = PhoneStateHelper.getStatusBarHeight(getActivity());
            ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    private void updateSearchType() {
        // Beta users get "videos" only when they have turned "switch_filter_ai" off; the
        // preference defaults to true. Every other user always gets "AIVideos".
        if (isBetaUser()) {
            searchType = "videos";
            if ((Boolean) userPrefs.getData("switch_filter_ai", true)) {
                searchType = "AIVideos";
            }
        } else {
            searchType = "AIVideos";
        }
    }

    private void initAdapter(List<SocketEventBase> list) {
        // Guarded so that the layout manager, adapter, footer and listeners are set up only once
        // per adapter.
        if (historyAdapter == null) {
            // 刷新头部
            swipeRefresh.setRefreshHeader(new smartRefreshHeader(getContext()));
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
            rvHistory.setLayoutManager(layoutManager);
            historyAdapter = new HistoryTabAdapter(list, true);

            loadMoreView = new LoadMoreFooterView();
            loadMoreView.setLoadMoreEndGone(true);
            historyAdapter.setLoadMoreView(loadMoreView);
            rvHistory.setAdapter(historyAdapter);
            historyAdapter.setListener(this);
            rvHistory.setHasFixedSize(true);
            // One-shot listener: after the first layout it captures the row below
            // firstVisiblePosition, then removes itself so it does not run on every layout.
            rvHistory.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 取出吸顶悬浮的条目
                    stickyHeaderView = layoutManager.findViewByPosition(getFirstVisiblePosition() + 1);
                    rvHistory.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // If no row was captured, falls back to the row at firstVisiblePosition.
                    if (stickyHeaderView == null) {
                        stickyHeaderView = layoutManager.findViewByPosition(getFirstVisiblePosition());
                    }
                    if (stickyHeaderView != null) {
                        // While that row's top sits below the date bar's height, the bar is put
                        // back at Y 0.
                        if (stickyHeaderView.getTop() > getSuspensionBarHeight()) {
                            // RelativeLayout高度
                            mSuspensionBar.setY(0);
                        }
                        // Tracks the first visible item so that the date bar shows that item's
                        // day.
                        if (getFirstVisiblePosition() != layoutManager.findFirstVisibleItemPosition()) {
                            setFirstVisiblePosition(layoutManager.findFirstVisibleItemPosition());
                        }
                        updateSuspensionBar();
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (mSuspensionBar != null) {
                        // The bar height is only measured here, on each scroll state change.
                        setSuspensionBarHeight(mSuspensionBar.getHeight());
                    }
                }
            });
            // 主动刷新一次日期头部
            updateSuspensionBar();
        }
    }

    /**
     * 更新吸附头部条目
     */
    private void updateSuspensionBar() {
        // Hides the date bar when there are no rows, or when the row at firstVisiblePosition has
        // no notification data or an empty alarm begin time. Otherwise it shows the date part of
        // that row's time.
        if (mSuspensionTxt == null || historyAdapter.getData() == null || historyAdapter.getData().size() <= 0
                || historyAdapter.getData().get(firstVisiblePosition) == null
                || historyAdapter.getData().get(firstVisiblePosition).getNotificationData() == null
                || TextUtils.isEmpty(historyAdapter.getData().get(firstVisiblePosition).getNotificationData().getAlarmBeginLocalTime())) {
            mSuspensionTxt.setVisibility(View.GONE);
        } else {
            // 日期头部填充内容
            String[] splitTime = DeviceRepository.splitDateTime(historyAdapter.getData().get(firstVisiblePosition).getNotificationData().getAlarmBeginLocalTime());
            // splitDateTime separates date and time; only the first element, the date, is shown.
            if (splitTime != null && splitTime.length > 0) {
                mSuspensionTxt.setVisibility(View.VISIBLE);
                mSuspensionTxt.setText(splitTime[0]);
            }
        }
    }

    /**
     * 下拉上拉监听
     */
    private void setupRefreshListeners() {
        // Pull-to-refresh: with no context or no network it finishes the refresh as failed and
        // sends nothing. Otherwise it restyles the filter buttons, updates whether the tag bar is
        // clickable, and requests a first page whose result will be cached.
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getContext() == null || !NetworkUtils.isConnected(getContext())) {
                    swipeRefresh.finishRefresh(false);
                    return;
                }
                updateCalendarViews(deviceDownView.isFilterEnabled());
                refreshMarkClickable(historyMarkView.isMarkEnabled(), historyMarkView.isMarkExpanded());
                isLoadingMore = false;
                needCache = true;
                requestHistoryList();
            }
        });
        // The start and finish of the header animation are passed on to onRefreshStateChanged as
        // false and true.
        swipeRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderStartAnimator(RefreshHeader refreshHeader, int maxDragHeight, int spinner) {
                onRefreshStateChanged(false);
            }

            @Override
            public void onHeaderFinish(RefreshHeader refreshHeader, boolean b) {
                onRefreshStateChanged(true);
            }
        });
    }

    // 刷新状态回调
    private void onRefreshStateChanged(boolean x) {
    }

    /**
     * 更新标签栏是否可点击
     */
    private void refreshMarkClickable(boolean isMarkEnabled, boolean isMarkExpanded) {
        // A disabled tag bar is made unclickable, and an enabled, collapsed one clickable. An
        // enabled, expanded bar keeps its current clickability.
        if (historyMarkView != null) {
            if (isMarkEnabled) {
                if (!isMarkExpanded) {
                    historyMarkView.setCanClick(true);
                }
            } else {
                historyMarkView.setCanClick(false);
            }
        }
    }

    /**
     * 加载更多监听
     */
    private void setupLoadMore() {
        // Load-more requests set needCache to false, so appended pages never overwrite the cached
        // first page.
        historyAdapter.setEnableLoadMore(true);
        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadingMore = true;
                needCache = false;
                requestHistoryList();
            }
        }, rvHistory);
    }

    @Override
    public void handleEventFailure(EventFailure event) {

        // Failure replies are told apart by action string, just like successes.
        switch (event.getAction()) {
            case "get_tag_history_list":
                // Stops the refresh spinner. A failed load-more puts the footer into its failed
                // state; a failed first page replaces the placeholders, if they are showing, with
                // the auth empty layout, which retries when tapped.
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (historyAdapter != null) {
                    if (isLoadingMore) {
                        historyAdapter.loadMoreFail();
                    } else {
                        if (showingPlaceholder) {
                            showingPlaceholder = false;
                            showEmptyMessage(R.layout.layout_history_auth_empty);
                        }
                    }
                }
                break;
            case "del_item_history_action":
                // The delete-failure toast is shown only when a row was actually selected.
                if (selectedItemPosition != -1) {
                    ToastUtils.showWithIcon(getStringRes(R.string.delete_failure), R.drawable.icon_error_toast);
                }
                break;
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        switch (event.getAction()) {
            // The red dot is only re-evaluated when it is not already visible.
            case "drawer_red_point_action":
                if (null != ivDrawerPoint && ivDrawerPoint.getVisibility() != View.VISIBLE) {
                    updateDefenseTip(ivDrawerPoint);
                }
                break;
            case "click_left_drawer_action":
                if (null != ivDrawerPoint) {
                    hideDefenseTip(ivDrawerPoint);
                }
                break;
            case "update_defense_areaname_or_tag_action":
                // 更新当前地址名称和tag
                updateAreaName();
                break;
            case "get_devices":
                // Reloads when forced or when the device list no longer matches the snapshot: a
                // different count, a new ID, a device leaving "cancel_approved", or a device newly
                // in "cancel_approved" or "cancel_closed". Date and device filters are reset, but
                // recognitionTypes are kept.
                if (needsReload || hasDeviceCountChanged() || hasNewDevice()
                        || hasCancelApprovedDevice() || hasDeviceStatusChanged()) {
                    refreshDeviceMap();
                    needsReload = false;
                    dateText = getStringRes(R.string.all_time);
                    deviceText = getStringRes(R.string.all_device);
                    isDateRangeSelected = false;
                    deviceIds = new int[]{};
                    updateCalendarViews(deviceDownView.isFilterEnabled());
                    refreshMarkClickable(historyMarkView.isMarkEnabled(), false);
                    isLoadingMore = false;
                    needCache = true;
                    requestHistoryList();
                    // Refreshes the device drop-down after the history request has been sent.
                    deviceDownView.refreshDevices();
                }
                break;
            case "get_tag_history_list":
                String log = "请求成功：" + Arrays.toString(recognitionTypes);
                // Cleared before refreshData is called below, so the reply is bound as real rows
                // rather than placeholders.
                showingPlaceholder = false;
                // For a first page the current rows are cleared; since historyList is normally the
                // adapter's own list, this empties the adapter too.
                if (!isLoadingMore) {
                    historyList.clear();
                    historyAdapter.notifyDataSetChanged();
                }
                // Cached rows sit in the adapter's data instead, so they are cleared there once
                // and the flag is dropped.
                if (isCachedData) {
                    historyAdapter.getData().clear();
                    historyAdapter.notifyDataSetChanged();
                    isCachedData = false;
                }
                List<SocketEventBase> newHistoryList = (List<SocketEventBase>) event.getData();
                refreshMarkClickable(historyMarkView.isMarkEnabled(), historyMarkView.isMarkExpanded());
                // Reads as (non-empty reply) or (rows already present). A null reply with rows
                // present marks load-more as failed. A reply of under 20 is the last page, so it
                // is appended or replaces the rows and paging ends; e.g. 13 rows ends paging. An
                // exact multiple of 20, e.g. 20, leaves paging open.
                if (newHistoryList != null && newHistoryList.size() != 0 || historyList.size() != 0) {
                    if (newHistoryList == null) {
                        historyAdapter.loadMoreFail();
                    } else if (newHistoryList.size() < 20) {
                        if (isLoadingMore) {
                            historyAdapter.addData(newHistoryList);
                        } else {
                            firstVisiblePosition = 0;
                            historyAdapter.refreshData(newHistoryList, showingPlaceholder);
                        }
                        historyAdapter.loadMoreEnd();
                    } else if (newHistoryList.size() % 20 == 0) {//这里按照pagesize传为尺度
                        if (isLoadingMore) {
                            historyAdapter.addData(newHistoryList);
                        } else {
                            firstVisiblePosition = 0;
                            historyAdapter.refreshData(newHistoryList, showingPlaceholder);
                        }
                        historyAdapter.loadMoreComplete();
                    }
                } else {
                    // 无数据
                    showEmptyView();
                }
                // Only non-empty first pages from cache-enabled requests are stored, under book
                // key + searchType + "-tabHistory", the same key loadCachedHistory reads.
                if (!isLoadingMore && newHistoryList != null && newHistoryList.size() > 0 && needCache) {
                    needCache = false;
                    writeToPaper(getPaperBookKey() + searchType + "-tabHistory", newHistoryList);
                }
                swipeRefresh.finishRefresh();
                if (!isLoadingMore) {
                    // Re-enables load-more, which requestHistoryList turned off for the duration
                    // of the first-page request.
                    historyAdapter.setEnableLoadMore(true);
                }
                showActivityLoading();
                if (newHistoryList != null && newHistoryList.size() > 0) {
                    // 要不要删除tips
                    showDelTipsIfNeeded();
                }
                break;
            case "del_item_history_action":
                if (historyAdapter != null && selectedItemPosition != -1) {
                    // The item is read before it is removed so that its device ID can be posted
                    // afterwards; any exception while posting, such as missing notification data,
                    // is swallowed.
                    SocketEventBase removedItem = historyAdapter.getData().get(selectedItemPosition);
                    historyAdapter.remove(selectedItemPosition);
                    ToastUtils.showText(getStringRes(R.string.delete_success));
                    // If the list is now empty, the error view with retry replaces it.
                    if (historyAdapter.getData().size() == 0) {
                        showEmptyView();
                    }
                    if (ConfigManager.getInstance().canDeleteHistory()) {
                        try {
                            EventSuccess refreshEvent = new EventSuccess();
                            refreshEvent.setAction("del_item_refresh_event_action");
                            refreshEvent.setData(removedItem.getNotificationData().getDeviceId());
                            refreshEvent.postEvent();
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            case "refactor_home_view_and_data_action":
                // The area changed: the filters are reset, and needsReload makes the next
                // "get_devices" success reload. An error view that retries on tap is installed,
                // and updateAdapterData then shows the new area's cache if it has one.
                updateAreaName();
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                needsReload = true;
                dateText = getStringRes(R.string.all_time);
                deviceText = getStringRes(R.string.all_device);
                isDateRangeSelected = false;
                deviceIds = new int[]{};
                updateCalendarViews(deviceDownView.isFilterEnabled());
                mSuspensionTxt.setVisibility(View.GONE);
                View emptyView = View.inflate(getContext(), R.layout.layout_map_error_view, null);
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refreshHistory(false);
                    }
                });
                clearAdapterData();
                historyAdapter.setEmptyView(emptyView);
                updateAdapterData(false, emptyView);

                break;
        }
    }

    private void clearAdapterData() {
        // Clears the adapter's backing list in place and notifies it, but only when there is
        // something to clear.
        if (historyAdapter.getData().size() > 0) {
            historyAdapter.getData().clear();
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void requestHistoryList() {
        // 如果不是缓存数据 则historylist 是当前界面数据集合
        if (!isCachedData) {
            historyList = historyAdapter.getData();
        }
        // A first page scrolls to the top and turns load-more off until the reply turns it back
        // on.
        if (!isLoadingMore) {
            if (historyAdapter.getData() != null && historyAdapter.getData().size() > 0) {
                rvHistory.scrollToPosition(0);
            }
            historyAdapter.setEnableLoadMore(false);
        }
        Map<String, String> option = new HashMap<>();
        // Load-more takes endTime from the last row's alarm begin local time, converted to a start
        // time and then formatted as UTC. If that row has no notification data, no request is
        // sent.
        if (isLoadingMore && historyList.size() > 0) {
            HistoryNotificationDataBean bean = historyList.get(historyList.size() - 1).getNotificationData();
            if (bean != null) {
                endTime = CommonUtils.getDateFormatUTC(CommonUtils.getStartTimeFromData(bean.getAlarmBeginLocalTime()));
            } else {
                return;
            }
        }
        // With a range and load-more, the paged endTime is used; with a range on a first page,
        // rangeEndTime. Without a range on a first page, beginTime is cleared and endTime becomes
        // the current device time.
        if (isDateRangeSelected) {
            if (isLoadingMore) {
                option.put("endTime", endTime);
            } else {
                endTime = rangeEndTime;
                option.put("endTime", endTime);
            }
        } else {
            if (isLoadingMore) {
                option.put("endTime", endTime);
            } else {
                beginTime = "";
                endTime = CommonUtils.getDeviceTime(new Date());
                option.put("endTime", endTime);
            }
        }
        option.put("beginTime", beginTime);
        // The page size of 20 matches the "< 20" and "% 20" checks in the reply handler.
        option.put("pageSize", String.valueOf(20));
        option.put("deviceIds", Arrays.toString(deviceIds));
        option.put("interval", intervalType);
        updateSearchType();
        option.put("searchType", searchType);
        option.put("recognitionType", Arrays.toString(recognitionTypes));
        option.put("areaId", SessionManager.getInstance().getAreaId());
        // Cancels any in-flight request under the same history tag before sending, so an earlier
        // filter's reply does not land after this one.
        OkGoHelper.cancelTag("/APP/GetNotificationHistoryByDeviceIds");
        SessionManager.getInstance().getDefenseStore().getDefenseAreaBo().getHistoryList(option, "get_tag_history_list");
    }

    /**
     * 重置过滤条件
     */
    private void resetFilters() {
        // Clears every filter, including tags, collapses both panels and resets the child views.
        // It sends no request; callers decide whether to reload.
        isDateRangeSelected = false;
        dateText = getStringRes(R.string.all_time);
        deviceText = getStringRes(R.string.all_device);
        deviceIds = new int[]{};
        recognitionTypes = new String[]{};
        collapseCalendar();
        collapseDeviceDown();
        dropCalendarView.reset();
        deviceDownView.reset();
        historyMarkView.reset();
        historyMarkView.setVisiable(true);
    }

    /**
     * 日期变化后刷新日历
     */
    private void refreshSelectedDate() {
        if (selectedDate != null) {
            // Refreshes the calendar's "today" only when the day has changed since the stored
            // date, or when no date has been stored yet.
            boolean isSameDay = CalendarView.isSameDay(selectedDate, new Date());
            String log = selectedDate + "---" + new Date() + "----" + isSameDay;
            if (!isSameDay) {
                selectedDate = new Date();
                if (dropCalendarView != null) {
                    dropCalendarView.refreshToday();
                }
            }
        } else {
            String log = selectedDate + "-null--" + new Date();
            selectedDate = new Date();
            if (dropCalendarView != null) {
                dropCalendarView.refreshToday();
            }
        }
    }

    /**
     * 设置查询的起止时间
     */
    private void setDateRange(Calendar calendar, long startTs, long endTs) {
        // The begin time is set to 00:00:00 of the start day and the end time to 23:59:59 of the
        // end day, e.g. picking the 5th to the 7th queries from 5th 00:00:00 to 7th 23:59:59. This
        // form of set leaves the millisecond field unchanged.
        calendar.setTimeInMillis(startTs);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                0, 0, 0);
        beginTime = CommonUtils.getDate2String(calendar.getTime().getTime());
        calendar.setTimeInMillis(endTs);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                23, 59, 59);
        // Stored both as rangeEndTime, for later first pages, and as endTime, for the current
        // request.
        rangeEndTime = endTime = CommonUtils.getDate2String(calendar.getTime().getTime());
    }

    /**
     * 收缩日历布局 View
     */
    public void collapseCalendar() {
        // Null-safe so it can be called before the views are bound.
        if (dropCalendarView != null)
            dropCalendarView.collapse();
    }

    /**
     * 是否日历打开
     */
    public boolean isCalendarShown() {
        // Reports false when the calendar view is not bound.
        if (dropCalendarView != null)
            return dropCalendarView.isShowing();
        return false;
    }

    /**
     * 收缩设备布局 View
     */
    public void collapseDeviceDown() {
        if (deviceDownView != null)
            deviceDownView.collapse();
    }

    /**
     * 是否设备布局打开
     */
    public boolean isDeviceDownShown() {
        if (deviceDownView != null)
            return deviceDownView.isShowing();
        return false;
    }

    // 日历收起回调
    @Override
    public void onCalendarExpanded() {
        // The tag bar and dragging come back only if the device panel is not still open. The date
        // button is then drawn in its closed style.
        if (isDeviceDownShown()) {
            historyMarkView.setVisiable(false);
            historyMarkVisible = false;
        } else {
            historyMarkView.setVisiable(true);
            historyMarkVisible = true;
        }
        updateCalendarText(dateText, false);
    }

    // 设备收起回调
    @Override
    public void onHide() {
        // Mirrors the calendar case: the tag bar and dragging stay hidden while the calendar is
        // still showing.
        if (isCalendarShown()) {
            historyMarkView.setVisiable(false);
            historyMarkVisible = false;
        } else {
            historyMarkView.setVisiable(true);
            historyMarkVisible = true;
        }
        updateDeviceText(deviceText, false);
    }

    // 日历展开回调
    @Override
    public void onDeviceExpanded() {
        // Draws the date button in its open style and collapses the device panel, so only one
        // panel is open at a time. It also hides the tag bar and blocks dragging.
        historyMarkView.setVisiable(false);
        updateCalendarText(dateText, true);
        if (isDeviceDownShown()) {
            collapseDeviceDown();
        }
        historyMarkVisible = false;
    }

    // 设备展开回调
    @Override
    public void onShow() {
        // Draws the device button in its open style and collapses the calendar, keeping just one
        // panel open.
        historyMarkView.setVisiable(false);
        updateDeviceText(deviceText, true);
        if (isCalendarShown()) {
            collapseCalendar();
        }
        historyMarkVisible = false;
    }

    // 设备确定回调
    @Override
    public void onConfirm(List<IPCameraBo> selectDevicesList) {
        // An empty selection sends no request. Otherwise the label is formatted with the count,
        // e.g. 3 devices, the IDs are extracted and the list reloads.
        if (selectDevicesList.size() > 0 && getActivity() != null) {
            deviceText = String.format(getActivity().getResources().getString(R.string.selected_device), String.valueOf(selectDevicesList.size()));
            deviceIds = DeviceDownView.getDeviceIds(selectDevicesList);
            updateDeviceText(deviceText, false);
            refreshHistory(false);
        }
    }

    // 显示日期头部文案
    @Override
    public void onDateChanged(String text) {
        // Shows the given text in the floating date bar.
        mSuspensionTxt.setVisibility(View.VISIBLE);
        mSuspensionTxt.setText(text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_device:
                // Opening goes through adjustDevicePosition, which opens the panel only when the
                // app bar is fully expanded or fully collapsed.
                if (isDeviceDownShown()) {
                    collapseDeviceDown();
                } else {
                    adjustDevicePosition();
                }
                break;
            case R.id.ll_calendar:
                if (isCalendarShown()) {
                    collapseCalendar();
                } else {
                    adjustCalendarPosition();
                }
                break;
            case R.id.iv_drawer:
                if (isActivityAttached(getActivity())) {
                    ((MainActivity) getActivity()).openLeftDrawer();
                    openDrawer();
                }
                break;
            case R.id.iv_top_e911:
                // With more than one area the user picks an address first. With one area,
                // subscription enabled and devices present, the subscription page for the area
                // opens. Otherwise the E911 page opens with the area ID parsed as an int, which
                // throws if the ID is not numeric.
                if (SessionManager.getInstance().getDataManager().getDefenseAreas().size() > 1) {
                    ActivityNavigator.startActivity(getActivity(), ENineChooseAddressShowActivity.class);
                } else if (ConfigManager.getInstance().isSubscriptionEnabled() && getDeviceList().size() > 0) {
                    openSubscribeService(buildSubscriptionUrlForArea(SessionManager.getInstance().getAreaId()));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("areaId", Integer.parseInt(SessionManager.getInstance().getAreaId()));
                    ActivityNavigator.startActivityWithBundle(getActivity(), ENineShowActivity.class, bundle);
                }
                break;
            case R.id.tv_reset: // 切换重置事件
                // The calendar's day is refreshed first. Nothing else happens while filtering is
                // disabled, and when no filter is active the views are reset without a new
                // request.
                refreshSelectedDate();
                if (!deviceDownView.isFilterEnabled()) {
                    return;
                }
                if (dateText.equals(getStringRes(R.string.all_time))
                        && deviceText.equals(getStringRes(R.string.all_device))
                        && recognitionTypes.length == 0) {
                    resetFilters();
                    return;
                }
                resetFilters();
                refreshHistory(false);
                break;
            case R.id.tv_delPlaceholder:
                if (getActivity() == null) return;
                // Shows the tip at most once per account: the flag defaults to true and is written
                // as false before the popup is shown to the left of the placeholder. Because of
                // short-circuiting, showDelTips is only updated when deletion is allowed.
                if (ConfigManager.getInstance().canDeleteHistory() && (showDelTips = (Boolean) globalPrefs.getData("HISTORY_DEL_TIPSTOAST" + SessionManager.getInstance().getAccountId(), Boolean.TRUE))) {
                    // 只展示一次TOAST
                    globalPrefs.putData("HISTORY_DEL_TIPSTOAST" + SessionManager.getInstance().getAccountId(), Boolean.FALSE);
                    TipPopup toast = new TipPopup(getActivity());
                    toast.setAnchorView(tvDelPlaceholder);
                    toast.setDirection(Placement.TipDirection.LEFT);
                    toast.setText(getStringRes(R.string.top_edit_warn));
                    toast.show();
                }
                break;
        }
    }

    /**
     * 展示缓存数据或占位数据
     */
    private void updateAdapterData(boolean isFirst, View view) {
        // Cached rows win. Only on the first call with no cache are six blank placeholders added;
        // on later calls without cache the adapter is notified and the given view becomes its
        // empty view.
        loadCachedHistory();
        if (cachedEvents.size() > 0) {
            showingPlaceholder = false;
        } else if (isFirst) {
            // 写入占位数据
            for (int i = 0; i < 6; i++) {
                SocketEventBase addItem = new SocketEventBase();
                cachedEvents.add(addItem);
            }
            showingPlaceholder = true;
        } else {
            historyAdapter.notifyDataSetChanged();
            if (view != null) {
                historyAdapter.setEmptyView(view);
            }
        }
        // 刷新
        historyAdapter.refreshData(cachedEvents, showingPlaceholder);
    }

    /**
     * 加载缓存数据
     */
    private void loadCachedHistory() {
        // Without a book key there is nothing to read.
        if (TextUtils.isEmpty(getPaperBookKey())) {
            return;
        }
        String key = getPaperBookKey() + searchType + "-tabHistory";
        List<SocketEventBase> list = null;
        // Read errors are printed and treated as having no cache.
        try {
            list = Paper.book(getPaperBookKey()).read(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // cachedEvents is only replaced when the cache holds rows; isCachedData then tells the
        // first reply to clear them.
        if (list != null && list.size() > 0) {
            cachedEvents.clear();
            historyAdapter.notifyDataSetChanged();
            isCachedData = true;
            cachedEvents.addAll(list);
        }
    }

    /**
     * 刷新设备ID查询的MAP
     */
    private void refreshDeviceMap() {
        deviceMap = buildDeviceMap(getDeviceList());
    }

    /**
     * 构建设备ID查询的MAP
     */
    private LinkedHashMap<String, IPCameraBo> buildDeviceMap(List<IPCameraBo> list) {
        // Keyed by OEM device ID, so with duplicate IDs the last device wins; insertion order is
        // kept, and a null or empty list gives an empty map.
        LinkedHashMap<String, IPCameraBo> map = new LinkedHashMap<>();
        if (list != null && list.size() > 0) {
            for (IPCameraBo device : list) {
                map.put(device.getOEMDeviceId(), device);
            }
        }
        return map;
    }

    /**
     * 判断是否有设备从已取消授权状态恢复
     *
     * @return 有这样的设备返回 true，否则返回 false
     */
    private boolean hasCancelApprovedDevice() {
        try {
            List<IPCameraBo> newDevice = getDeviceList();
            // Only lists of equal size are compared; size changes are left to
            // hasDeviceCountChanged. Any exception, such as a null status, yields false.
            if (newDevice == null || deviceMap == null || deviceMap.size() != newDevice.size()) {
                return false;
            }
            for (int i = 0; i < newDevice.size(); i++) {
                if (!TextUtils.isEmpty(newDevice.get(i).getOEMDeviceId()) && deviceMap.containsKey(newDevice.get(i).getOEMDeviceId())) {
                    IPCameraBo oldDevice = deviceMap.get(newDevice.get(i).getOEMDeviceId());
                    // True when a device that was "cancel_approved" in the snapshot has any other
                    // status now.
                    if (oldDevice != null && oldDevice.getStatus().equals("cancel_approved")
                            && !newDevice.get(i).getStatus().equals("cancel_approved")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断设备状态是否有新增取消授权或取消注册的设备
     *
     * @return 取消的设备，返回 true，否则返回 false
     */
    private boolean hasDeviceStatusChanged() {
        try {
            List<IPCameraBo> newDevice = getDeviceList();
            if (newDevice == null || deviceMap == null || deviceMap.size() != newDevice.size()) {
                return false;
            }
            for (int i = 0; i < newDevice.size(); i++) {
                if (!TextUtils.isEmpty(newDevice.get(i).getOEMDeviceId()) && deviceMap.containsKey(newDevice.get(i).getOEMDeviceId())) {
                    IPCameraBo oldDevice = deviceMap.get(newDevice.get(i).getOEMDeviceId());
                    // True when a device that was neither "cancel_approved" nor "cancel_closed" is
                    // now one of the two.
                    if (oldDevice != null && !oldDevice.getStatus().equals("cancel_approved")
                            && !oldDevice.getStatus().equals("cancel_closed") && (newDevice.get(i).getStatus().equals("cancel_approved")
                            || newDevice.get(i).getStatus().equals("cancel_closed"))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断新接口设备个数是否与保存的设备个数一致
     *
     * @return 一致返回 false，不一致返回 true
     */
    private boolean hasDeviceCountChanged() {
        List<IPCameraBo> newDevice = getDeviceList();
        // This is the only check that catches additions or removals, since the other comparisons
        // return false when the sizes differ.
        return deviceMap.size() != newDevice.size();
    }

    /**
     * 判断新接口设备相比保存的设备是否有新增的设备
     *
     * @return 有新增设备返回 true
     */
    private boolean hasNewDevice() {
        List<IPCameraBo> newDevice = getDeviceList();
        if (newDevice == null || deviceMap == null || deviceMap.size() != newDevice.size()) {
            return false;
        }
        for (int i = 0; i < newDevice.size(); i++) {
            // With equal sizes, an ID missing from the snapshot means one device was replaced by
            // another.
            if (!TextUtils.isEmpty(newDevice.get(i).getOEMDeviceId()) && !deviceMap.containsKey(newDevice.get(i).getOEMDeviceId())) {
                return true;
            }
        }
        return false;
    }

    private void showEmptyMessage(int layoutId) {
        // Inflates the given layout, makes a tap on it retry, and clears the rows so that the
        // adapter shows it.
        View emptyView = View.inflate(getContext(), layoutId, null);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshHistory(false);
            }
        });
        clearAdapterData();
        historyAdapter.setEmptyView(emptyView);
    }

    /**
     * 展示无网络、无设备、无结果
     */
    private void showEmptyView() {
        if (mSuspensionTxt == null || historyAdapter == null) {
            return;
        }
        // Hides the date bar, since there are no rows to date, and shows the error layout with
        // retry on tap.
        mSuspensionTxt.setVisibility(View.GONE);
        View emptyView = View.inflate(getContext(), R.layout.layout_map_error_view, null);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshHistory(false);
            }
        });
        clearAdapterData();
        historyAdapter.setEmptyView(emptyView);
    }

    /**
     * 按当前偏移展开日历
     */
    public void adjustCalendarPosition() {
        if (dropCalendarView == null) return;
        // Opens only when the app bar is fully expanded or fully collapsed. If the device panel is
        // open, the offset shrinks by 10dp, and that stays stored in markOffset until the next
        // offset change recomputes it.
        if (appbarOffset == 0 || appbarOffset == appbarScrollRange) {
            if (isDeviceDownShown()) {
                markOffset = markOffset - UIUtils.dp2px(10f);
            }
            dropCalendarView.show(markOffset);
        }
    }

    /**
     * 按当前偏移展开设备列表
     */
    public void adjustDevicePosition() {
        if (deviceDownView == null) return;
        // The same rule as for the calendar, with the calendar as the other panel.
        if (appbarOffset == 0 || appbarOffset == appbarScrollRange) {
            if (isCalendarShown()) {
                markOffset = markOffset - UIUtils.dp2px(10f);
            }
            deviceDownView.show(markOffset);
        }
    }

    /**
     * 刷新历史列表数据
     *
     * @param shouldStartRefresh 是否强制触发下拉刷新，true为触发, false为不触发
     */
    private void refreshHistory(boolean shouldStartRefresh) {
        if (!shouldStartRefresh) {
            // While a refresh is running or finishing, the request is sent directly. When idle,
            // autoRefresh runs the refresh listener, which also checks the network. In any other
            // state nothing is sent.
            if (swipeRefresh.getState() == RefreshState.Refreshing ||
                    swipeRefresh.getState() == RefreshState.RefreshFinish) {
                // 如在下拉刷新或者完成状态，直接请求数据
                isLoadingMore = false;
                needCache = true;
                requestHistoryList();
            } else if (swipeRefresh.getState() == RefreshState.None) {
                if (swipeRefresh != null) {
                    swipeRefresh.autoRefresh();
                }
            }
        } else {
            if (swipeRefresh != null) {
                // The forced path always goes through the refresh animation, after a 350 ms delay.
                swipeRefresh.autoRefresh(350);
            }
        }
    }

    /**
     * 更新图标状态
     */
    private void updateCalendarViews(boolean isMine) {
        // isMine enables or disables both buttons. A default label or a disabled state gives the
        // normal background with dark or grey text; an active filter gives the theme colour and
        // the active background.
        if (getActivity() == null) return;

        if (calendarLayout == null || deviceLayout == null || tvCalendar == null
                || tvDevice == null || ivCalendar == null || ivDevice == null) {
            return;
        }
        calendarLayout.setEnabled(isMine);
        deviceLayout.setEnabled(isMine);
        if (dateText.equals(getStringRes(R.string.all_time)) || !isMine) {
            tvCalendar.setTextColor(isMine ? getActivity().getResources().getColor(R.color.color222222) : getActivity().getResources().getColor(R.color.color999999));
            calendarLayout.setBackgroundResource(R.drawable.filter_normal_bg);
            ivCalendar.setImageResource(isMine ? R.drawable.icon_calendar : R.drawable.icon_calendar_forbidden);
        } else {
            tvCalendar.setTextColor(getActivity().getResources().getColor(R.color.themeColor));
            calendarLayout.setBackgroundResource(R.drawable.filter_actived_bg);
            ivCalendar.setImageResource(R.drawable.icon_calendar_forbidden_lv);
        }
        if (deviceText.equals(getStringRes(R.string.all_device)) || !isMine) {
            tvDevice.setTextColor(isMine ? getActivity().getResources().getColor(R.color.color222222) : getActivity().getResources().getColor(R.color.color999999));
            deviceLayout.setBackgroundResource(R.drawable.filter_normal_bg);
            ivDevice.setImageResource(isMine ? R.drawable.icon_calendar : R.drawable.icon_calendar_forbidden);
        } else {
            deviceLayout.setBackgroundResource(R.drawable.filter_actived_bg);
            tvDevice.setTextColor(getActivity().getResources().getColor(R.color.themeColor));
            ivDevice.setImageResource(R.drawable.icon_calendar_forbidden_lv);
        }
    }

    /**
     * 更新日历文案
     */
    private void updateCalendarText(String dateText, boolean isDevice) {
        // The dateText parameter shadows the field. With isDevice true the open style is drawn;
        // otherwise the active or normal style, chosen by the label, with 6dp bottom padding
        // instead of the open style's 16dp.
        if (getActivity() == null) return;

        if (tvCalendar == null || calendarLayout == null || ivCalendar == null) return;
        tvCalendar.setText(dateText);
        if (isDevice) {
            setCalendarSelected();
        } else {
            calendarLayout.setEnabled(true);
            if (dateText.equals(getStringRes(R.string.all_time))) {
                tvCalendar.setTextColor(getActivity().getResources().getColor(R.color.color222222));
                calendarLayout.setBackgroundResource(R.drawable.filter_normal_bg);
                ivCalendar.setImageResource(R.drawable.icon_calendar);

            } else {
                calendarLayout.setBackgroundResource(R.drawable.filter_actived_bg);
                tvCalendar.setTextColor(getActivity().getResources().getColor(R.color.themeColor));
                ivCalendar.setImageResource(R.drawable.icon_calendar_forbidden_lv);
            }
            calendarLayout.setPadding(ScreenUtils.dp2px(20f), ScreenUtils.dp2px(6f),
                    ScreenUtils.dp2px(20f), ScreenUtils.dp2px(6f));
        }

    }

    /**
     * 更新设备文案
     */
    private void updateDeviceText(String deviceText, boolean isDevice) {
        // Mirrors updateCalendarText for the device button; the deviceText parameter shadows the
        // field.
        if (getActivity() == null) return;

        if (tvDevice == null || deviceLayout == null || ivDevice == null) return;
        tvDevice.setText(deviceText);
        if (isDevice) {
            setDeviceSelected();
        } else {
            deviceLayout.setEnabled(true);

            if (deviceText.equals(getStringRes(R.string.all_device))) {
                tvDevice.setTextColor(getActivity().getResources().getColor(R.color.color222222));
                deviceLayout.setBackgroundResource(R.drawable.filter_normal_bg);
                ivDevice.setImageResource(R.drawable.icon_calendar);
            } else {
                deviceLayout.setBackgroundResource(R.drawable.filter_actived_bg);
                tvDevice.setTextColor(getActivity().getResources().getColor(R.color.themeColor));
                ivDevice.setImageResource(R.drawable.icon_calendar_forbidden_lv);
            }
            deviceLayout.setPadding(ScreenUtils.dp2px(20f), ScreenUtils.dp2px(6f),
                    ScreenUtils.dp2px(20f), ScreenUtils.dp2px(6f));
        }
    }

    /**
     * 打开日历
     */
    private void setCalendarSelected() {
        // The open style: up arrow, selected background and 16dp bottom padding. Unlike the
        // callers above, it does not check for a null activity.
        calendarLayout.setEnabled(true);
        tvCalendar.setTextColor(getActivity().getResources().getColor(R.color.color222222));
        calendarLayout.setBackgroundResource(R.drawable.filter_selected_bg);
        ivCalendar.setImageResource(R.drawable.icon_arrow_up);
        calendarLayout.setPadding(ScreenUtils.dp2px(20f), ScreenUtils.dp2px(6f),
                ScreenUtils.dp2px(20f), ScreenUtils.dp2px(16f));
    }

    /**
     * 打开设备
     */
    private void setDeviceSelected() {
        deviceLayout.setEnabled(true);
        tvDevice.setTextColor(getActivity().getResources().getColor(R.color.color222222));
        deviceLayout.setBackgroundResource(R.drawable.filter_selected_bg);
        ivDevice.setImageResource(R.drawable.icon_arrow_up);
        // Besides the open style, the device button's layout params are replaced with wrap-content
        // and a 20dp left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ScreenUtils.dp2px(20f), 0, 0, 0);
        deviceLayout.setPadding(ScreenUtils.dp2px(20f), ScreenUtils.dp2px(6f),
                ScreenUtils.dp2px(20f), ScreenUtils.dp2px(16f));
        deviceLayout.setLayoutParams(layoutParams);

    }

    // 重置 恢复默认 日历文案
    @Override
    public void onDateAllSelected() {
        // Acts only if a date filter was active: clears it, collapses the calendar and reloads.
        if (!dateText.equals(getStringRes(R.string.all_time))) {
            dateText = getStringRes(R.string.all_time);
            isDateRangeSelected = false;
            collapseCalendar();
            updateCalendarText(dateText, false);
            refreshHistory(false);
        }
    }

    // 重置 恢复默认 全部设备文案
    @Override
    public void onEmptySelection() {
        // Acts only if a device filter was active: clears the IDs, collapses the panel and
        // reloads.
        if (!deviceText.equals(getStringRes(R.string.all_device))) {
            deviceText = getStringRes(R.string.all_device);
            deviceIds = new int[]{};
            collapseDeviceDown();
            updateDeviceText(deviceText, false);
            refreshHistory(false);
        }
    }

    /**
     * 日历日期范围选择回调
     */
    @Override
    public void onDateRangeSelected(Calendar calendar, List<Date> selectedDates) {
        // selectedDates must have at least two entries; a null second entry means a single day, so
        // the range runs from the start day to that same day.
        String log = "日历选择成功回调了:" + String.valueOf(selectedDates.get(0)) + "---" + String.valueOf(selectedDates.get(1));
        dateText = CalendarDownView.formatDateRange(selectedDates);
        updateCalendarText(dateText, false);
        // This value is overwritten right after by setDateRange, which moves it to the start of
        // the day.
        beginTime = CommonUtils.getDate2String(selectedDates.get(0).getTime());
        if (selectedDates.get(1) != null) {
            setDateRange(calendar, selectedDates.get(0).getTime(), selectedDates.get(1).getTime());
        } else if (selectedDates.get(1) == null) {
            setDateRange(calendar, selectedDates.get(0).getTime(), selectedDates.get(0).getTime());
        }
        isDateRangeSelected = true;
        refreshHistory(false);
    }

    /**
     * 需要时展示删除提示
     */
    private void showDelTipsIfNeeded() {
        if (ConfigManager.getInstance().canDeleteHistory()) {
            // Puts the placeholder at the app bar top plus seven status bar heights, e.g. top 0
            // and status bar 24 give 168px.
            setPlaceholderTopMargin(appbarLayout.getTop() + PhoneStateHelper.getStatusBarHeight(getActivity()) * 7);
            // 只展示一次TOAST
            if (showDelTips = (Boolean) globalPrefs.getData("HISTORY_DEL_TIPSTOAST" + SessionManager.getInstance().getAccountId(), Boolean.TRUE)) {
                // Posts a click on the placeholder, which runs the tip branch of onClick; that
                // branch reads the flag again and clears it.
                tvDelPlaceholder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvDelPlaceholder.performClick();
                    }
                }, 0);
            }
        }
    }

    /**
     * 动态设置浮层距离顶部边距
     *
     * @param heightNew
     */
    public void setPlaceholderTopMargin(int heightNew) {
        // Assumes the placeholder is a direct child of a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) tvDelPlaceholder.getLayoutParams();
        layoutParams.topMargin = heightNew;
        tvDelPlaceholder.setLayoutParams(layoutParams);
    }

    /**
     * 长按ItemAction回调
     */
    @Override
    public void onItemLongClick(final int position, final String notificationID) {
        // Works only when deletion is allowed. It highlights the row, opens a one-item popup at
        // the last touch point and records the row index.
        if (position < 0) return;
        if (!ConfigManager.getInstance().canDeleteHistory()) {
            return;
        }
        if (getActivity() != null) {
            historyAdapter.setItemSelected(true, position);
            //创建并传值
            final ActionPopupWindow infoPopup = new ActionPopupWindow(getActivity());
            List<MyFollowFingerItem> followFingerItems = createAllDeviceItems();
            infoPopup.setItems(followFingerItems);
            infoPopup.showAt(BaseMiddleActivity.getLastTouchPoint());
            selectedItemPosition = position;
            //处理弹出显示内容、点击事件等逻辑
            infoPopup.setOnItemClickListener(new ActionPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // This position is the popup item index and shadows the row position; index 0
                    // is delete, which opens the confirm dialog unless one is already showing.
                    switch (position) {
                        case 0:// 删除
                            if (selectedItemPosition != -1) {
                                if (optionDialog != null && optionDialog.isShowing()) {
                                    return;
                                }
                                showDeleteDialog(notificationID);
                                infoPopup.dismiss();
                            }
                            break;
                        default:
                            infoPopup.dismiss();
                            break;
                    }
                }

            });
            infoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Removes the row highlight when the popup closes.
                    if (selectedItemPosition != -1) {
                        historyAdapter.setItemSelected(false, selectedItemPosition);
                    }
                }
            });
        }


    }

    private List<MyFollowFingerItem> createAllDeviceItems() {
        // A single popup entry with ID 0 and the delete label, which is why index 0 means delete
        // above.
        List<MyFollowFingerItem> followFingerItems = new ArrayList<>();
        followFingerItems.clear();
        MyFollowFingerItem itemDel = new MyFollowFingerItem();
        Long idDel = Long.valueOf(0);
        itemDel.setId(idDel);
        itemDel.setItem(getStringRes(R.string.del_tips));
        itemDel.setIntColorId(R.color.rippleColor);
        followFingerItems.add(itemDel);
        return followFingerItems;
    }

    private void showDeleteDialog(final String notificationID) {
        // The dialog is reused but reconfigured on every call. Confirm sends the single
        // notification ID as an array, together with the area ID, under "del_item_history_action",
        // whose result the event handlers process.
        if (optionDialog == null) {
            optionDialog = new DialogBuilder(getActivity());
        }
        optionDialog.setDividerColor(R.color.tool_line);
        optionDialog.setConfirmTextColor(R.color.global_color);
        optionDialog.setMessageVisible(true);
        optionDialog.setMessage(getStringRes(R.string.delete_tips));
        optionDialog.setMessageTextSize(18);
        optionDialog.setMessagePadding(30, 30);
        optionDialog.setCancelButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionDialog.dismiss();
            }
        });
        optionDialog.setConfirmButton(getStringRes(R.string.del_tips), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> notifications = new ArrayList<>();
                notifications.clear();
                notifications.add(notificationID);
                String[] deleteNotificationIds = CommonUtils.getStirngArray(notifications);
                OkGoHelper.cancelTag("/APP/DelNotification");
                Map<String, Object> params = new HashMap<>();
                params.put("notificationIds", deleteNotificationIds);
                params.put("areaId", SessionManager.getInstance().getAreaId());
                SessionManager.getInstance().getDefenseStore().getDefenseAreaBo().deleteNotifications(params, "del_item_history_action");
                optionDialog.dismiss();
            }
        });
        optionDialog.show();

    }

    /**
     * itemClick回调
     */
    @Override
    public void onItemClick(int position) {
        openHistoryItem(position);
    }

    /**
     * 打开历史列表中的一条事件详情
     */
    private void openHistoryItem(int position) {
        // Rows without notification data are not opened. The row is passed to the player as JSON
        // under "history_item_data".
        if (position < 0) return;
        if (historyAdapter.getData().get(position).getNotificationData() == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("history_item_data", GsonUtil.GsonString(historyAdapter.getData().get(position)));
        ActivityNavigator.startActivityWithBundle(getContext(), LocalMediaPlayerActivity.class, bundle); // 进入播放器
    }

    /**
     * Tab 名称点击回调
     * recognitionTypes
     */
    @Override
    public void onTabMarkChanged(List<String> mTabList) {
        // A null or empty list clears the tag filter; either way the list reloads.
        if (mTabList == null || mTabList.size() == 0) {
            recognitionTypes = new String[]{};
        } else {
            recognitionTypes = HistoryMarkView.toRecognitionTypes(mTabList);
        }
        refreshHistory(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_tab;
    }

    private void openDrawer() {
        // Posts "click_left_drawer_action", which this fragment also handles by hiding the red
        // dot.
        EventSuccess e = EventSuccess.newInstance();
        e.setAction("click_left_drawer_action");
        e.postEvent();
    }

    private void updateAreaName() {
        // Uses the area at the stored index. The tag is shown only when both the tag and the
        // address line are non-empty; tags of 10 or more characters are cut to 10 plus "...", e.g.
        // a 12-character tag shows 10 characters and "...".
        int index = SessionManager.getInstance().getAreaIndex();
        List<DefenseArea> areaList = SessionManager.getInstance().getDataManager().getDefenseAreas();
        DefenseArea defenseArea = areaList.get(index);
        tvAreaName.setText(defenseArea.getAreaName());
        if (!TextUtils.isEmpty(defenseArea.getTag())) {
            if (!TextUtils.isEmpty(defenseArea.getAFAddress().getAddressLine())) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(defenseArea.getTag().length() >= 10 ? defenseArea.getTag().substring(0, 10) + "..." : defenseArea.getTag());
            } else {
                tvTag.setVisibility(View.GONE);
            }
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }

    /**
     * Read and written by the scroll listener to track which row's date the bar shows.
     */
    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public void setFirstVisiblePosition(int firstVisiblePosition) {
        this.firstVisiblePosition = firstVisiblePosition;
    }

    /**
     * Compared with the tracked row's top to decide when the date bar snaps back.
     */
    public int getSuspensionBarHeight() {
        return suspensionBarHeight;
    }

    public void setSuspensionBarHeight(int suspensionBarHeight) {
        this.suspensionBarHeight = suspensionBarHeight;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 填充地址
        updateAreaName();
    }

    @Override
    public void onStart() {
        super.onStart();
        // updateCalendarViews draws only the closed styles, so any panel still open gets its open
        // style drawn again afterwards.
        if (deviceDownView != null)
            updateCalendarViews(deviceDownView.isFilterEnabled());
        if (isCalendarShown()) {
            setCalendarSelected();
        }

        if (isDeviceDownShown()) {
            setDeviceSelected();
        }
    }
}
