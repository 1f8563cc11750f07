/*
 * Shows one device's event history as a paged list, with pull-to-refresh for newer events and
 * load-more for older ones. Startup seeds the adapter with six empty rows and sets initLoading.
 * After that, loadEvents builds a time-window query from the first or last shown row and sends it
 * under the tag init_event_detail_history. handleEventSuccess and handleEventFailure pick up
 * replies by that action, ignore replies of another type, clear the empty rows on the first reply,
 * and then prepend, append or show an empty view according to loadDirection. Tapping a row stores
 * its time window and picture fields and reports the choice to a DetailSelectListener.
 */
package com.peldevo.arm.view.fragment.history;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.R;
import com.peldevo.arm.adapter.HistoryEventDetailAdapter;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.pullscrollview.CustomRefreshHeader;
import com.peldevo.arm.view.assembly.pullscrollview.RefreshLayout;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LoadMoreFooterView;
import unnamed.NetworkUtils;
import unnamed.RecyclerViewHelper;
import unnamed.SessionManager;

public class HistoryDeviceFragment extends BaseEventFragment {

    /**
     * Sent as pageSize, and also used to judge whether older events remain: a reply of 20 rows
     * keeps load-more on, while 7 rows ends it.
     */
    private static final int PAGE_SIZE = 20;

    private CustomTitlebar titlebar;
    private HistoryEventDetailAdapter adapter;

    /**
     * Starts as the six empty rows given to the adapter; loadEvents re-points it at
     * adapter.getData() before each request.
     */
    private List<SocketEventBase> events;
    /**
     * Posts the delayed refresh completion; onDestroyView drops any callback still pending.
     */
    private Handler handler = new Handler();
    /**
     * Reused for every request, but loadEvents overwrites all ten keys on each call, so no value
     * from an earlier query carries over.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Event category; it decides whether the title bar is hidden and which replies
     * handleEventSuccess accepts.
     */
    private String type;
    private int areaId;
    /**
     * Query window end: it starts as the end_time argument, is replaced by a boundary row's time
     * when paging, and is replaced by a tapped row's alarm end time.
     */
    private String endTime = "";
    private String deviceId;
    private String notificationId;
    private String fromWhere;
    /**
     * True while the six empty rows are shown; the first reply or failure clears it, and until
     * then loadEvents always sends the initial, unanchored query.
     */
    private boolean initLoading;
    /**
     * Direction of the request in flight, "up" for newer events or "down" for older ones; the
     * reply handlers branch on it.
     */
    private String loadDirection;
    private SharedPreferencesManager prefsManager;
    private String beginTime = "";
    private String picName;
    private String picNameType;
    /**
     * Boundary rule of the time window, rewritten by loadEvents for each kind of query.
     */
    private String interval = "leftclosedinterval";
    /**
     * Only beta users have this changed in loadEvents; for other users it stays at this value.
     */
    private String searchType = "AIVideos";
    private DetailSelectListener detailListener;

    public HistoryDeviceFragment() {
        events = new ArrayList<>();
    }

    /**
     * The argument keys written here must match the keys read in onCreate.
     */
    public static HistoryDeviceFragment newInstance(String type, String end_time, String deviceId,
                                                    String notification_msg_id, String fromwhere, int areaId) {
        Bundle args = new Bundle();
        args.putString("TYPE", type);
        args.putString("end_time", end_time);
        args.putString("deviceId", deviceId);
        args.putString("notification_msg_id", notification_msg_id);
        args.putString("fromwhere", fromwhere);
        args.putInt("areaId", areaId);
        HistoryDeviceFragment fragment = new HistoryDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_left_button_layout) {
            closeActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getString with a default also returns "withCamera" when null was stored, so a
            // null type passed to newInstance still ends up as "withCamera".
            type = args.getString("TYPE",
                    "withCamera");
            endTime = args.getString("end_time");
            deviceId = args.getString("deviceId");
            notificationId = args.getString("notification_msg_id");
            fromWhere = args.getString("fromwhere");
            // Becomes 0 when the key is missing.
            areaId = args.getInt("areaId");
        }
        prefsManager = getPreferencesManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a pending refresh-completion callback so it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_device;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDefaults() {
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        // Views are looked up in the host activity rather than in this fragment's view, so nothing
        // is wired until the fragment is attached.
        if (getActivity() == null) return;
        titlebar = getActivity().findViewById(R.id.history_title);
        titlebar.setTilte(TextUtils.isEmpty(fromWhere) ? "" : fromWhere);
        refreshLayout = getActivity().findViewById(R.id.recycler_view_refresh_layout);
        recyclerView = getActivity().findViewById(R.id.recycler_view);
        // Next to a camera view the title bar is hidden; for other types it stays, titled with
        // fromWhere or blank.
        if (type.equals("withCamera")) {
            titlebar.setVisibility(View.GONE);
        }
        setupRefreshLayout();
        setupList();
        // deviceId must be a decimal integer string here; see resetMessageCount.
        resetMessageCount(deviceId);

    }

    @Override
    public void initListeners() {

    }

    /**
     * Ends the refresh animation after a fixed 2000 ms delay; both the success and the failure
     * path of a refresh go through here.
     */
    private void stopRefreshing() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.complete();
                }
            }
        }, 2000);
    }

    private void setupRefreshLayout() {
        CustomRefreshHeader customRefreshHeader = new CustomRefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(customRefreshHeader);
        // When there is no context or no network, a pull only ends the animation; otherwise it
        // asks for events newer than the first row.
        refreshLayout.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                if (getContext() == null || !NetworkUtils.isNetworkAvailable(getContext())) {
                    stopRefreshing();
                } else {
                    loadEvents("up");
                }
            }
        });
        refreshLayout.refresh();
    }

    /**
     * Passes a live event to the adapter; the event is dropped if setupList has not built the
     * adapter yet.
     */
    public void addEvent(SocketEventBase event) {
        if (adapter != null)
            adapter.updateEvent(event);
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        String action = event.getAction();
        switch (action) {
            case "init_event_detail_history":
                stopRefreshing();
                // A failed page of older events only marks the footer as failed; the break skips
                // the first-load handling below.
                if (!TextUtils.isEmpty(loadDirection) && loadDirection.equals("down")) {
                    if (this.adapter != null) {
                        this.adapter.loadMoreFail();
                        break;
                    }
                }
                // The first load failed: the empty rows are cleared, a network-error view is shown
                // (tapping it retries), and load-more is switched on.
                if (initLoading) {
                    initLoading = false;
                    showEmptyView(R.layout.empty_view_network_error);
                    adapter.setEnableLoadMore(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        String action = event.getAction();
        switch (action) {
            case "init_event_detail_history":
                //防止别的页面的数据传过来
                if (!event.getType().equals(type)) {
                    return;
                }
                // The unchecked cast may yield null, which the branches below treat differently
                // from an empty list.
                List<SocketEventBase> eventlist = (List<SocketEventBase>) event.getData();
                // First reply: it clears the six empty rows and switches on load-more, which
                // setupLoadMore left off.
                if (initLoading) {
                    initLoading = false;
                    adapter.setNewData(null);
                    adapter.setExpanded(initLoading);
                    adapter.setEnableLoadMore(true);
                }
                // Older page: rows are appended at the end; if the reply and the list are both
                // empty, an empty view is shown instead.
                if (loadDirection.equals("down")) {
                    if (eventlist != null && eventlist.size() != 0 || adapter.getData().size() != 0) {
                        if (eventlist == null) {
                            adapter.loadMoreFail();
                        } else if (eventlist.size() < PAGE_SIZE) {
                            adapter.addData(eventlist);
                            adapter.loadMoreEnd();
                        } else if (eventlist.size() % PAGE_SIZE == 0) {
                            adapter.addData(eventlist);
                            adapter.loadMoreComplete();
                        }
                    } else {
                        View emptyView = View.inflate(getContext(), R.layout.empty_view_load_more, null);
                        adapter.setEmptyView(emptyView);
                    }
                } else if (loadDirection.equals("up")) {
                    if (eventlist != null && eventlist.size() != 0 || adapter.getData().size() != 0) {
                        if (eventlist != null) {
                            adapter.addData(0, eventlist);
                        }
                    } else {
                        View emptyView = View.inflate(getContext(), R.layout.empty_view_load_more, null);
                        adapter.setEmptyView(emptyView);
                    }
                    // Every refresh reply, with or without rows, ends the pull animation.
                    stopRefreshing();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empties the adapter's list in place and notifies only when there was something to remove.
     */
    private void clearAdapterData() {
        if (adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the query window from the rows currently shown and sends it; direction must be "up"
     * or "down" and is kept in loadDirection for the reply.
     */
    public void loadEvents(String direction) {
        String orderType = "up";
        this.loadDirection = direction;
        // Reads the adapter's live list, so the boundary rows are the ones displayed at this
        // moment.
        this.events = adapter.getData();
        // While initLoading is set, the list holds six empty rows but this test fails, so the
        // initial query in the else branch runs.
        if (events.size() > 0 && !initLoading) {
            if (direction.equals("down")) {
                // Older page: the last row's alarm start time becomes the window end, with a
                // right-closed interval and orderType "up".
                SocketEventBase socketDataBaseBean = events.get(events.size() - 1);
                HistoryNotificationDataBean notification = socketDataBaseBean.getNotificationData();
                // A boundary row without notification data gives no anchor time, so no request is
                // sent.
                if (notification == null) {
                    return;
                }
                String notificationTime = CommonUtils.getDateFormatUTC(CommonUtils.getStartTimeFromData(notification.getAlarmBeginLocalTime()));
                endTime = notificationTime;
                beginTime = "";
                interval = "rightclosedinterval"; //开区间,右侧包含,左侧不包含
                orderType = "up";
            } else if (direction.equals("up")) {
                // Newer events: the window runs from the first row's alarm start time to the
                // current device time, left-closed, with orderType "down".
                SocketEventBase socketEventBase = events.get(0);
                HistoryNotificationDataBean notification = socketEventBase.getNotificationData();
                // Same rule as for older pages: no anchor time means no request.
                if (notification == null) {
                    return;
                }
                String notificationTime = CommonUtils.getDateFormatUTC(CommonUtils.getStartTimeFromData(notification.getAlarmBeginLocalTime()));
                //begin down
                beginTime = notificationTime;
                endTime = CommonUtils.getDeviceTime(new Date());
                interval = "leftclosedinterval";
                orderType = "down";
            }
        } else {
            // Initial query: the begin time is empty, the end_time argument is converted to UTC
            // only when it parses to a non-zero time, and the interval is closed.
            beginTime = "";
            if (!TextUtils.isEmpty(endTime)
                    && CommonUtils.getStartTimeFromData(endTime) != 0) {
                endTime = CommonUtils.getDateFormatUTC(CommonUtils.getStartTimeFromData(endTime));
            }
            interval = "closeinterval";
            orderType = "up";
        }
        requestParams.put("beginTime", beginTime);
        // An empty endTime is sent as the current device time.
        requestParams.put("endTime", TextUtils.isEmpty(endTime) ? CommonUtils.getDeviceTime(new Date()) : endTime);
        requestParams.put("pageSize", String.valueOf(PAGE_SIZE));
        // Arrays.toString gives a bracketed list: for example, deviceId "42" is sent as "[42]".
        requestParams.put("deviceIds", Arrays.toString(new String[]{deviceId}));
        requestParams.put("interval", interval);
        requestParams.put("orderType", orderType);
        // Beta users get their search type from the stored AI-filter switch: on (the default)
        // selects "AIVideos", off selects "videos".
        if (isBetaUser()) {
            searchType = "videos";
            boolean filter = (boolean) prefsManager.getData("switch_filter_ai", true);
            if (filter)
                searchType = "AIVideos";
        }
        requestParams.put("searchType", searchType);
        requestParams.put("type", type);
        // Arrays.toString of a single empty string yields "[]".
        requestParams.put("recognitionType", Arrays.toString(new String[]{""}));
        requestParams.put("areaId", String.valueOf(areaId));
        // The tag passed here is the action that handleEventSuccess and handleEventFailure switch
        // on.
        SessionManager.getInstance().getDefenseStore().getDefenseAreaBo()
                .requestHistory(requestParams, "init_event_detail_history");
    }

    /**
     * Builds the adapter only on the first call, seeded with six empty rows and with initLoading
     * set; later calls reuse that adapter.
     */
    public void setupList() {
        if (adapter == null) {
            for (int i = 0; i < 6; i++) {
                SocketEventBase event = new SocketEventBase();
                events.add(event);
            }
            initLoading = true;
            adapter = new HistoryEventDetailAdapter(events, notificationId, initLoading);
        }
        adapter.setLoadMoreView(new LoadMoreFooterView());
        RecyclerViewHelper.setup(getContext(), recyclerView, false, adapter);
        setupLoadMore();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter ad, View view, int position) {
                SocketEventBase event = adapter.getData().get(position);
                switch (type) {
                    case "withCamera":
                        break;
                }
                // Rows without notification data, such as the six initial empty rows, ignore taps.
                if (event.getNotificationData() == null) {
                    return;
                }
                List<SocketEventBase> list = adapter.getData();
                // Finds the row whose notificationId equals the adapter's selected id and passes
                // its index with the still-unchanged notificationId, before the tapped row becomes
                // the selection.
                for (int i = 0; i < list.size(); i++) {
                    SocketEventBase cloudEvent = list.get(i);
                    if (adapter.getSelectedId().equals(cloudEvent.getNotificationId())) {
                        adapter.setSelectedId(i, notificationId);
                        break;
                    }
                }
                //更新选中状态
                notificationId = event.getNotificationId();
                adapter.setSelectedId(position, notificationId);

                // The tapped row's device, window and picture fields overwrite deviceId, beginTime
                // and endTime, which the next loadEvents call uses or rewrites.
                HistoryNotificationDataBean notificationDataBean = event.getNotificationData();
                deviceId = notificationDataBean.getDeviceId();
                beginTime = notificationDataBean.getAlarmBeginLocalTime();
                endTime = notificationDataBean.getAlarmEndLocalTime();
                picName = notificationDataBean.getPicName();
                picNameType = notificationDataBean.getPicNameType();
                if (detailListener != null)
                    detailListener.onDetailSelected(notificationDataBean, notificationId);
            }
        });
    }

    private void setupLoadMore() {
        // Load-more stays off until the first response turns it on.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadEvents("down");
            }
        }, recyclerView);
    }

    /**
     * Integer.parseInt throws NumberFormatException for a null or non-numeric deviceId.
     */
    private void resetMessageCount(String deviceId) {
        resetMessageCountByDevice(Integer.parseInt(deviceId));
    }

    /**
     * 重置设备的消息计数
     */
    public void resetMessageCountByDevice(int id) {
        // Asks the message store to reset the message count for this device within areaId.
        Map<String, String> params = new HashMap<>();
        params.put("tag", "reset_messagecount_bydeviceid_action");
        params.put("deviceId", String.valueOf(id));
        params.put("areaId", String.valueOf(areaId));
        SessionManager.getInstance().getDefenseStore().getMessageStore().ResetMessageCountByDeviceId(params);
    }

    public void setDetailListener(DetailSelectListener detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * Tapping the inflated view retries with loadEvents("up"); the list is cleared first so the
     * empty view is what shows. On the failure path initLoading is already false when it is passed
     * to setExpanded.
     */
    private void showEmptyView(int id) {
        View emptyView = View.inflate(getContext(), id, null);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadEvents("up");
            }
        });
        adapter.setExpanded(initLoading);
        clearAdapterData();
        adapter.setEmptyView(emptyView);
    }

    /**
     * Receives the tapped row's notification data and its id.
     */
    public interface DetailSelectListener {
        void onDetailSelected(HistoryNotificationDataBean notificationDataBean,
                              String notificationId);
    }
}
