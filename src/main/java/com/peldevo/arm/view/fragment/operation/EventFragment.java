/*
 * Shows the event history of one camera device as a refreshable, paged list, with a header showing
 * the device picture and connection status. onCreate decodes the device from the arguments and
 * onViewCreated builds the header. initParams then creates the adapter, and initViews fills it
 * from the Paper cache or with placeholders. Pull-to-refresh and load-more both call
 * requestHistory, which sends a query tagged init_main_history. handleEventSuccess or
 * handleEventFailure receives the reply and updates the rows, the cache and the empty views. The
 * flags isLoadingMore, needRefreshHistory, resetAdapter and cacheEmpty carry state from the
 * request to its reply.
 */
package com.peldevo.arm.view.fragment.operation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.peldevo.arm.R;
import com.peldevo.arm.activity.LocalMediaPlayerActivity;
import com.peldevo.arm.activity.MediaPlayerActivity;
import com.peldevo.arm.adapter.HistoryEventAdapter;
import com.peldevo.arm.utils.glide.EZImageBean;
import com.peldevo.arm.view.assembly.pullscrollview.smartRefreshHeader;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.widget.AutoImageView;
import com.peldevo.arm.widget.AutoRelativeLayout;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;
import com.peldevo.foundation.SocketEvent.SocketEventBase;
import com.peldevo.foundation.SocketEvent.SocketEventNotificationDataPicture;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Md5Util;
import unnamed.RefreshLayout;
import unnamed.ImageRequestOptions;
import unnamed.DialogBuilder;
import unnamed.SessionManager;
import unnamed.RefreshListener;
import unnamed.NetworkUtils;
import unnamed.ActivityNavigator;
import unnamed.ImageLoader2;
import unnamed.LoadMoreFooterView;

public class EventFragment extends BaseEventFragment {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public HistoryEventAdapter historyAdapter;
    /**
     * The list the adapter was built with. requestHistory points it at the adapter's live data
     * unless resetAdapter is set, so clearing it on a first-page reply empties the rows shown.
     */
    public List<SocketEventBase> historyData = new ArrayList<>();
    public DialogBuilder loadingDialog;
    public View headerView;
    public AutoImageView headerImage;
    public AutoImageView connectionImage;
    public AutoRelativeLayout unavailableLayout;
    public TextView connectionText;
    public TextView tipView;
    /**
     * Set to true for load-more requests and false for refreshes. It decides whether a reply is
     * appended to the rows or replaces them.
     */
    public boolean isLoadingMore;
    public LoadMoreFooterView loadMoreFooter;
    public SharedPreferencesManager sharedPreferences, userPreferences;
    public String userId;
    /**
     * Makes loadInitialHistory start the automatic refresh only once per fragment instance.
     */
    public boolean hasLoaded;
    /**
     * Set at the end of onViewCreated. It keeps onStart and setUserVisibleHint from touching
     * header views that do not exist yet.
     */
    public boolean viewReady;
    /**
     * True while the list holds the six empty placeholder rows. A failed first request shows the
     * no-network view only in that state.
     */
    public boolean cacheEmpty;  //网络异常是否显示空数据

    /**
     * Sent as the search type and also part of the cache file name. updateSearchType may switch it
     * to "videos" for beta users.
     */
    public String searchType = "AIVideos", deviceId = "";
    public IPCameraBo selectedDevice = null;
    /**
     * endTime is the paging cursor: empty for a first page, otherwise the UTC start time of the
     * last row shown.
     */
    public String beginTime = "", endTime = "";
    public Map<String, String> requestParams = new HashMap<>();
    public LinearLayout offlineLayout;
    public String intervalType = "rightclosedinterval";
    /**
     * Keys are the OEM device id followed by the capture counter, and values are the md5 string
     * that loadPicture computed for that pair.
     */
    public HashMap<String, String> picCatCache = new HashMap<>();//刷新图片前的cat缓存
    public List<SocketEventBase> cacheData = new ArrayList<>();
    /**
     * Consumed by the next requestHistory, which turns that request into a fresh first page.
     */
    public boolean needReload; //是否需要重新加载数据
    public boolean resetAdapter; //是否重置adapter
    public boolean autoRefresh; //是否自动刷新
    public boolean needRefreshHistory; //是否刷新历史记录
    public boolean aiFilterEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_new;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initParams() {
        // Nothing is set up if the view has not been created yet.
        if (getView() == null) return;
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        offlineLayout = (LinearLayout) getView().findViewById(R.id.view_cancel_device);
        refreshLayout.setRefreshHeader(new smartRefreshHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before initLoadMore, which registers its listener on it.
        // initAdapter also needs headerView from onViewCreated.
        initAdapter(historyData);
        setupRefresh();
        initLoadMore();
        updateOfflineView(selectedDevice);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first load runs only when the page is visible and its header views have been built.
        if (getUserVisibleHint()) {
            if (viewReady) loadInitialHistory();
        }
    }

    public void initAdapter(List<SocketEventBase> data) {
        // The adapter, footer and header are created only once, even if initAdapter is called
        // again.
        if (historyAdapter == null) {
            historyAdapter = new HistoryEventAdapter(data, true);
            loadMoreFooter = new LoadMoreFooterView();
            // The load-more footer is hidden entirely once the last page has been reached.
            loadMoreFooter.setLoadMoreEndGone(true);
            historyAdapter.setLoadMoreView(loadMoreFooter);
            historyAdapter.setHeaderAndEmpty(true);
            recyclerView.setAdapter(historyAdapter);
            historyAdapter.addHeaderView(headerView);
        }
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens it through openHistoryItem, which skips placeholder rows.
                openHistoryItem(position);
            }
        });
    }

    @Override
    public void initViews() {
        // Fills cacheData from Paper when a non-empty cached list exists for the current search
        // type and device.
        loadCachedHistory("cache");

        if (cacheData.size() > 0) {
            cacheEmpty = false;
        } else {
            // With no cache, six empty events are shown and cacheEmpty is set. The adapter is told
            // the rows are placeholders, and a later failure can replace them with the no-network
            // view.
            for (int i = 0; i < 6; i++) {
                SocketEventBase s = new SocketEventBase();
                cacheData.add(s);
            }
            cacheEmpty = true;
        }
        // initViews depends on historyAdapter having already been created by initParams.
        historyAdapter.setHistoryData(cacheData, cacheEmpty);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = SharedPreferencesManager.getInstance(getContext());
        // The same key serves as the user id, the namespace for user preferences and the Paper
        // book name.
        userId = getPaperBookKey();
        userPreferences = SharedPreferencesManager.getInstance(getContext(), userId);
        if (getArguments() != null) {
            String strDeviceData = getArguments().getString("from_item");

            if (!TextUtils.isEmpty(strDeviceData)) {
                // The device comes only from the "from_item" JSON argument. Without it, deviceId
                // stays "" and selectedDevice stays null.
                selectedDevice = GsonUtil.jsonToBean(strDeviceData, IPCameraBo.class);
            }
            if (selectedDevice != null) {
                deviceId = String.valueOf(selectedDevice.getDeviceId());
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = View.inflate(getContext(), R.layout.item_history_header_view, null);
        headerImage = (AutoImageView) headerView.findViewById(R.id.iv_device_photo);
        connectionImage = (AutoImageView) headerView.findViewById(R.id.iv_battery);
        connectionText = (TextView) headerView.findViewById(R.id.tv_battery);
        unavailableLayout = (AutoRelativeLayout) headerView.findViewById(R.id.rl_unavailable_layout);
        tipView = (TextView) headerView.findViewById(R.id.tv_tip);
        // Tapping the header opens the device's live player or shows a waiting dialog.
        headerView.setOnClickListener(headerClickListener);
        viewReady = true;
    }

    public void openHistoryItem(int position) {
        // Placeholder rows have no notification data and are ignored. A real row is passed on as
        // JSON under "history_item_data".
        if (historyAdapter.getData().get(position).getNotificationData() == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("history_item_data", GsonUtil.GsonString(historyAdapter.getData().get(position)));
        ActivityNavigator.startActivity(getContext(), LocalMediaPlayerActivity.class, bundle);
    }

    public void setupRefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            public void onRefresh(@NonNull RefreshLayout layout) {
                // With no context or no network, the refresh is ended as failed and no request is
                // sent.
                if (getContext() == null || !NetworkUtils.isNetworkAvailable(getContext())) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // A refresh always reloads the first page, and needRefreshHistory lets the
                    // reply be written to the cache.
                    isLoadingMore = false;
                    needRefreshHistory = true;
                    requestHistory();
                }
            }
        });
    }

    public void loadInitialHistory() {
        if (!hasLoaded) {
            hasLoaded = true;
            // autoRefresh shows the refresh header and fires the refresh listener set in
            // setupRefresh, which then calls requestHistory.
            refreshLayout.autoRefresh();
            needRefreshHistory = true;
            isLoadingMore = false;
        }
    }

    public View.OnClickListener headerClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (selectedDevice != null) {
                // Uses the latest copy of the device from findDeviceByOemId when one is found,
                // otherwise keeps the current object.
                selectedDevice = findDeviceByOemId(selectedDevice.getOEMDeviceId()) == null ? selectedDevice : findDeviceByOemId(selectedDevice.getOEMDeviceId());
                if (isExchangeFinished(selectedDevice)) {
                    // Avoids opening a second waiting dialog over one that is already showing.
                    if (loadingDialog != null && loadingDialog.isShowing()) return;
                    showLoadingDialog(getStringById(R.string.dialog_waiting_tips));
                } else {
                    openPlayer(selectedDevice);
                }
            }
        }
    };

    public void openPlayer(IPCameraBo device) {
        Bundle bundle = new Bundle();
        // The player receives the device as JSON under "deviceData".
        bundle.putString("deviceData", BeanParser.getBeanToJson(device));
        ActivityNavigator.startActivity(getContext(), MediaPlayerActivity.class, bundle);
    }

    public void refreshDeviceData() {
        if (selectedDevice != null) {
            // Updates the header with the latest device state, then picks how to load the picture.
            // If the stored preference under OEM id plus picture name equals that picture name,
            // loadPicture checks the capture counters; otherwise the picture is loaded directly.
            selectedDevice = findDeviceByOemId(selectedDevice.getOEMDeviceId()) == null ? selectedDevice : findDeviceByOemId(selectedDevice.getOEMDeviceId());
            updateConnectionState(selectedDevice);

            SocketEventNotificationDataPicture picInfo = selectedDevice.getPicInfo();
            if (picInfo != null) {
                Object pic = sharedPreferences.getData(selectedDevice.getOEMDeviceId() + selectedDevice.getPicInfo().getPicName(), "");
                if (pic.equals(selectedDevice.getPicInfo().getPicName())) {
                    loadPicture(selectedDevice, picInfo);
                } else {
                    loadDevicePicture(selectedDevice, picInfo);
                }
            }
            // Asks the server to reset the unread message count for this device.
            resetMessageCount(selectedDevice.getDeviceId());
        }
    }

    public void updateConnectionState(IPCameraBo device) {
        // A device for which isExchangeFinished is true shows the unavailable layout in place of
        // the battery icon and text.
        if (isExchangeFinished(device)) {
            connectionImage.setVisibility(View.GONE);
            connectionText.setVisibility(View.GONE);
            unavailableLayout.setVisibility(View.VISIBLE);
        } else {
            connectionImage.setVisibility(View.VISIBLE);
            connectionText.setVisibility(View.VISIBLE);
            unavailableLayout.setVisibility(View.GONE);

            // Only the exact string "online" counts as online; any other state gets the closed
            // icon on a translucent background.
            if (device.getConnectionState().equals("online")) {
                connectionImage.setImageResource(R.mipmap.icon_device_online);
                connectionImage.setBackgroundDrawable(null);
            } else {
                connectionImage.setImageResource(R.mipmap.device_close);
                connectionImage.setBackgroundResource(com.galrivio.logcontrolpanel.R.color.color50FF000000);
            }
        }
    }

    public void initLoadMore() {
        historyAdapter.setEnableLoadMore(true);
        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            public void onLoadMoreRequested() {
                // When offline, both the refresh and the current page are marked as failed so the
                // footer can offer a retry.
                if (getContext() == null || !NetworkUtils.isNetworkAvailable(getContext())) {
                    refreshLayout.finishRefresh(1000, false, null);
                    historyAdapter.loadMoreFail();
                } else {
                    isLoadingMore = true;
                    requestHistory();
                }
            }
        }, recyclerView);
    }

    public void requestHistory() {
        // Points historyData at the adapter's live rows so the paging cursor below reads what is
        // actually shown.
        if (!resetAdapter) historyData = historyAdapter.getData();

        if (needReload) {
            needReload = false;
            isLoadingMore = false;
            endTime = "";
            needRefreshHistory = true;

            // Besides resetting the cursor, autoRefresh also shows the refresh header for the
            // reload.
            if (autoRefresh) {
                refreshLayout.autoRefresh();
            }
        }
        if (!isLoadingMore) {
            endTime = "";
            // Load-more is disabled during a first-page request so scrolling cannot start an
            // overlapping page. handleEventSuccess turns it back on.
            historyAdapter.setEnableLoadMore(false);
        }
        if (isLoadingMore && historyData.size() > 0) {
            // The next page ends at the last row's alarm start time, converted from local time to
            // a UTC string. If the last row is a placeholder without notification data, no request
            // is sent.
            SocketEventBase eventData = historyData.get(historyData.size() - 1);
            HistoryNotificationDataBean notificationData = eventData.getNotificationData();
            if (notificationData == null) return;

            String beginTime = notificationData.getAlarmBeginLocalTime();
            long localStartTime = CommonUtils.getStartTimeFromData(beginTime);
            String dateFormatUTC = CommonUtils.getDateFormatUTC(localStartTime);
            endTime = dateFormatUTC;
        }
        String requestEndTime = endTime;
        // An empty cursor means the page ends now, using the device time of the current moment.
        if (TextUtils.isEmpty(requestEndTime)) requestEndTime = CommonUtils.getDeviceTime(new Date());

        requestParams.put("beginTime", beginTime);
        requestParams.put("endTime", requestEndTime);
        // The page size of 20 is also what handleEventSuccess uses to tell a full page from the
        // last one.
        requestParams.put("pageSize", String.valueOf(20));
        updateSearchType();
        requestParams.put("searchType", searchType);
        // "type" carries the device id so the reply can be matched to this fragment.
        requestParams.put("type", deviceId);
        // Arrays.toString turns the arrays into bracketed strings. For example, deviceId "42"
        // becomes "[42]", and the single empty recognition type becomes "[]".
        requestParams.put("deviceIds", Arrays.toString(new String[]{deviceId}));
        requestParams.put("recognitionType", Arrays.toString(new String[]{""}));//字符串类型的数组
        requestParams.put("interval", intervalType);
        requestParams.put("areaId", SessionManager.getInstance().getAreaId());

        // The reply arrives later as an event with action init_main_history.
        SessionManager.getInstance().getDefenseStore().getDefenseAreaBo().queryHistory(requestParams, "init_main_history");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible with its view ready, the first load runs at most
        // once, the tip at most once, and the header is refreshed.
        if (isVisibleToUser && viewReady) {
            loadInitialHistory();
            showTipOnce();
            refreshDeviceData();
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        String action = event.getAction();

        if ("init_main_history".equals(action)) {
            // Replies for other devices are ignored.
            if (event.getType().equals(deviceId)) {
                cacheEmpty = false;
                if (!isLoadingMore) {
                    historyData.clear();
                    historyAdapter.notifyDataSetChanged();
                }

                // Set after cached rows were shown. Their first live reply clears them once so
                // they are not mixed with fresh data.
                if (resetAdapter) {
                    historyAdapter.getData().clear();
                    historyAdapter.notifyDataSetChanged();
                    resetAdapter = false;
                }

                List<SocketEventBase> newHistoryList = (List<SocketEventBase>) event.getData();
                // && binds tighter than ||. The branch is taken when the reply has rows or the
                // list still has rows; otherwise the empty view is shown. For example, an empty
                // page-two reply with 20 rows present enters the branch and ends paging.
                if (newHistoryList != null && newHistoryList.size() != 0 || historyData.size() != 0) {
                    if (newHistoryList == null) {
                        historyAdapter.loadMoreFail();
                    } else if (newHistoryList.size() < 20) {
                        if (isLoadingMore) {
                            historyAdapter.addData(newHistoryList);
                        } else {
                            historyAdapter.setHistoryData(newHistoryList, cacheEmpty);
                        }
                        historyAdapter.loadMoreEnd();
                    } else if (newHistoryList.size() % 20 == 0) {
                        if (isLoadingMore) {
                            historyAdapter.addData(newHistoryList);
                        } else {
                            historyAdapter.setHistoryData(newHistoryList, cacheEmpty);
                        }
                        historyAdapter.loadMoreComplete();
                    }
                } else {
                    showEmptyView(R.layout.fragment_null_data);
                }
                // Only a non-empty first page after an explicit refresh is cached, under the name
                // loadCachedHistory reads, for example "AIVideos-42allHistory".
                if (!isLoadingMore && newHistoryList != null && newHistoryList.size() > 0 && needRefreshHistory) {
                    needRefreshHistory = false;
                    writeToPaper(searchType + "-" + deviceId + "allHistory", newHistoryList);
                }
                refreshLayout.finishRefresh();
                showActivityLoading();
                // Turns load-more back on after requestHistory disabled it for the first page.
                if (!isLoadingMore) historyAdapter.setEnableLoadMore(true);
            }
        } else if ("get_devices".equals(action)) {
            try {
                // Refreshes the offline view and connection state from the latest device list. An
                // exception, including one from a null selectedDevice or an unmatched device, is
                // caught and printed.
                IPCameraBo device = findDeviceByOemId(selectedDevice.getOEMDeviceId());
                updateOfflineView(device);
                updateConnectionState(device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.getAction().equals("del_item_refresh_event_action")) {
            // The event data is compared as a string, and deletions for other devices are ignored.
            if (!(event.getData() + "").equals(deviceId)) return;
            needRefreshHistory = true;
            isLoadingMore = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        String action = event.getAction();

        if ("init_main_history".equals(action)) {
            if (refreshLayout != null) refreshLayout.finishRefresh(false);
            if (historyAdapter != null) {
                if (isLoadingMore) {
                    historyAdapter.loadMoreFail();
                } else {
                    // A failed first page replaces only placeholder rows with the no-network view.
                    // Clearing cacheEmpty means this happens once, and real cached rows stay
                    // visible.
                    if (cacheEmpty) {
                        cacheEmpty = false;
                        showEmptyView(R.layout.fragment_not_net);
                    }
                }
            }
        }
    }

    public void updateSearchType() {
        // Non-beta users keep the current searchType. Beta users get "AIVideos" when the
        // switch_filter_ai preference is true, which is the default, and "videos" when it is
        // false.
        if (isBetaUser()) {
            searchType = "videos";
            Boolean switch_filter_ai = (Boolean) userPreferences.getData("switch_filter_ai", true);
            aiFilterEnabled = switch_filter_ai;
            if (aiFilterEnabled) {
                searchType = "AIVideos";
            }
        }
    }

    public void showEmptyView(int layoutId) {
        View emptyView = View.inflate(getContext(), layoutId, null);
        emptyView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the empty view retries the request with whatever flags are currently
                // set.
                requestHistory();
            }
        });
        // The rows are removed so the empty view is the only content shown.
        clearHistoryData();
        historyAdapter.setEmptyView(emptyView);
    }

    public void clearHistoryData() {
        if (historyAdapter.getData().size() > 0) {
            historyAdapter.getData().clear();
            historyAdapter.notifyDataSetChanged();
        }
    }

    public void resetMessageCount(int deViceId) {
        Map<String, String> param = new HashMap<>();
        param.put("tag", "reset_messagecount_bydeviceid_action");
        param.put("deviceId", String.valueOf(deViceId));
        SessionManager.getInstance().getDefenseStore().getDeviceAlarmApi().ResetMessageCountByDeviceId(param);
    }

    public void showLoadingDialog(String message) {
        // The dialog object is reused across calls, and its settings and message are applied again
        // each time.
        if (loadingDialog == null) loadingDialog = new DialogBuilder(getActivity());
        loadingDialog.setTitle("");
        loadingDialog.setBackgroundColorRes(com.just.agentweb.R.color.white);
        loadingDialog.setButtonColorRes(com.galrivio.logcontrolpanel.R.color.global_color);
        loadingDialog.setCancelable(true);
        loadingDialog.prepare();
        loadingDialog.setMessage(message);
        loadingDialog.setMessagePadding(30, 30);
        loadingDialog.setPositiveButton(getResources().getString(R.string.dialog_close), new View.OnClickListener() {
            public void onClick(View view) {
                loadingDialog.dismiss();
            }
        });
        loadingDialog.show();
    }

    public void loadCachedHistory(String tag) {
        updateSearchType();
        String fileName = searchType + "-" + deviceId + "allHistory";

        // Without a book key nothing is read, and cacheData keeps its current content.
        if (TextUtils.isEmpty(getPaperBookKey())) return;

        List<SocketEventBase> socketEventBases = null;
        try {
            // A read error is printed and treated the same as having no cache.
            socketEventBases = (List<SocketEventBase>) Paper.book(getPaperBookKey()).read(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (socketEventBases != null && socketEventBases.size() > 0) {
            // cacheData is cleared only when the cache has entries. The rows are copied only for
            // the "cache" tag, in which case resetAdapter makes the first live reply remove them.
            cacheData.clear();
            historyAdapter.notifyDataSetChanged();

            if ("cache".equals(tag)) {
                resetAdapter = true;
                cacheData.addAll(socketEventBases);
            }
        }
    }

    public void updateOfflineView(IPCameraBo bean) {
        if (bean.getStatus() != null) {
            // A status of cancel_approved or cancel_closed shows the offline layout in place of
            // the list. A null status leaves visibility unchanged.
            if (bean.getStatus().equals("cancel_approved") || bean.getStatus().equals("cancel_closed")) {
                offlineLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                offlineLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void loadDevicePicture(IPCameraBo device, SocketEventNotificationDataPicture mPicInfo) {
        // An encryption flag of 1 loads the picture through EZImageBean, with the device's OEM pin
        // as password. Any other value loads the picture name as a plain URL. Both paths use the
        // current drawable as placeholder and error image, so a failed load keeps the previous
        // picture.
        if (device.getPicInfo().getIsEncryption() == 1) {
            EZImageBean ezImageBean = new EZImageBean();
            ezImageBean.setPassword(device.getOEMPin());
            ezImageBean.setUrl(mPicInfo.getPicName());
            ImageRequestOptions options = new ImageRequestOptions()
                    .placeholder(headerImage.getDrawable())
                    .error(headerImage.getDrawable());
            ImageLoader2.with(mActivity)
                    .load(ezImageBean)
                    .apply(options)
                    .into(headerImage);
        } else {
            String url = mPicInfo.getPicName();
            ImageRequestOptions options = new ImageRequestOptions()
                    .placeholder(headerImage.getDrawable())
                    .error(headerImage.getDrawable());
            ImageLoader2.with(mActivity)
                    .load(url)
                    .apply(options)
                    .into(headerImage);
        }
    }

    public void loadPicture(IPCameraBo device, SocketEventNotificationDataPicture mPicInfo) {
        // Two stored counters per device, both defaulting to 0, decide whether a newer capture
        // exists.
        long newCat = (long) userPreferences.getData(device.getOEMDeviceId() + "capture", 0l);
        long lastCat = (long) userPreferences.getData(device.getOEMDeviceId() + "device", 0l);
        String cat = picCatCache.get(device.getOEMDeviceId() + newCat);

        // With newCat 5 and lastCat 3, an md5 of user id, OEM id, "refresh_pic_cat" and 5 is
        // computed once, stored under OEM id plus "5" and reused. With equal counters, the empty
        // string makes loadPictureFromUrl fall back to loadDevicePicture.
        if (newCat > lastCat) {
            if (TextUtils.isEmpty(cat)) {
                String md5 = Md5Util.md5(userId + device.getOEMDeviceId() + "refresh_pic_cat" + newCat);
                picCatCache.put(device.getOEMDeviceId() + newCat, md5);
                loadPictureFromUrl(md5, device, mPicInfo);
            } else {
                loadPictureFromUrl(picCatCache.get(device.getOEMDeviceId() + newCat), device, mPicInfo);
            }
        } else {
            loadPictureFromUrl("", device, mPicInfo);
        }
    }

    public void loadPictureFromUrl(String url, IPCameraBo device, SocketEventNotificationDataPicture mPicInfo) {
        // An empty url falls back to loadDevicePicture.
        if (!TextUtils.isEmpty(url)) {
            ImageRequestOptions options = new ImageRequestOptions()
                    .placeholder(headerImage.getDrawable())
                    .error(headerImage.getDrawable());
            ImageLoader2.with(mActivity).load(url).apply(options).into(headerImage);
        } else {
            loadDevicePicture(device, mPicInfo);
        }
    }

    public void showTipOnce() {
        // The flag defaults to true and is set to false before the tip appears, so the tip shows
        // only while the stored flag still reads true.
        boolean isFirst = (boolean) sharedPreferences.getData("home_tips_click_to_skip_live", true);

        if (isFirst) {
            sharedPreferences.putData("home_tips_click_to_skip_live", false);
            tipView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.BounceInDown).duration(1000).playOn(tipView);

            // The tip is hidden 4000 ms later through the header view's message queue.
            headerView.postDelayed(new Runnable() {
                public void run() {
                    tipView.setVisibility(View.GONE);
                }
            }, 4000);
        }
    }
}
