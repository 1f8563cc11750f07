/*
 * Lets the user search for a friend by email address and send an email invite, while keeping a
 * cached list of recent search terms. initParams looks up the views, builds the tag list and
 * result list adapters and installs the listeners. A search starts from performSearch or a tag
 * tap, which caches the term, shows loading and sends a request through SessionManager's invite
 * model. Replies come back to handleEventSuccess and handleEventFailure, which switch on the same
 * tag strings placed in each request map. historyTags is set in onCreate and must be non-null
 * before any tag method runs.
 */
package com.peldevo.arm.view.fragment.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.adapter.InviteSearchAdapter;
import com.peldevo.arm.adapter.TagAdapter;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.User;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.galrivio.logcontrolpanel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DialogBuilder;
import unnamed.KeyboardUtils;
import unnamed.RecyclerViewHelper;
import unnamed.SessionManager;
import unnamed.TextValidator;
import unnamed.ToastUtils;

public class SearchFragment extends BaseEventFragment {

    public ImageView backIcon;
    public ImageView searchIcon;
    public ImageView clearIcon;
    public EditText emailInput;
    public RecyclerView tagRecycler;
    public RecyclerView inviteRecycler;
    public TextView tagTitle;

    public InviteSearchAdapter inviteAdapter;
    public TagAdapter tagAdapter;
    /**
     * Recent search terms, newest first. Only the copy written under cache_tag_search is cut to
     * five entries, so the in-memory list can hold more than five.
     */
    public List<String> historyTags;
    /**
     * Bound to the looper of the thread that constructs the fragment. initParams posts the delayed
     * focus request to it, and onDestroyView drops anything still pending.
     */
    public Handler handler = new Handler();
    /**
     * Initial list given to the invite adapter; later results replace the adapter's data through
     * setNewData.
     */
    public List<User> users = new ArrayList<>();
    /**
     * Shown when the server reports that the searched address has no account. It is inflated once
     * and then reused.
     */
    public View emptyView;

    /**
     * The tag string matches the action that both event handlers switch on for the invite reply.
     */
    public final void requestEmailInvite(String email) {
        Map<String, String> map = new HashMap<>();
        map.put("tag", "invite_email_friends");
        map.put("inviteesLoginName", email);
        SessionManager.getInstance().getInviteModelImpl().inviteEmailFriends(map);
    }

    /**
     * Callers show the activity loading first; only the get_invite_search_friendslist_action
     * branches of the event handlers hide it again.
     */
    public final void requestFriendsSearch(String loginName) {
        Map<String, String> maps = new HashMap<>();
        maps.put("loginName", loginName);
        maps.put("tag", "get_invite_search_friendslist_action");
        SessionManager.getInstance().getInviteModelImpl().searchFriends(maps);
    }

    /**
     * Moves searchTag to the front, first removing an earlier copy so the term appears once, then
     * saves at most five terms. Example: with [a, b, c], saving b gives [b, a, c]; saving a new
     * term when five are stored keeps six in memory but writes five.
     */
    public final void saveSearchTag(String searchTag) {
        int size = historyTags.size();

        for (int i = 0; i < size; i++) {
            String tag = historyTags.get(i);
            if (tag.equals(searchTag)) {
                // The break is required: after remove the indices shift and size is out of date,
                // so continuing the loop could read past the end.
                historyTags.remove(i);
                break;
            }
        }

        historyTags.add(0, searchTag);
        writeToPaper("cache_tag_search",
                historyTags.size() > 5 ? historyTags.subList(0, 5) : historyTags);
    }

    /**
     * Builds a two-button confirmation in which only the positive button sends requestEmailInvite
     * for email, and the negative button just dismisses. The two size arguments go to
     * setContentTextSizes: 25 and 5 for a typed address, 30 and 10 for a listed user.
     */
    public final void showInviteDialog(final CharSequence text, final String email, int mainContentTextSize, int bottomContentTextSize) {
        final DialogBuilder dialog = new DialogBuilder(getContext());
        dialog.setCancelable(false);
        dialog.setContentTextSizes(mainContentTextSize, bottomContentTextSize);
        dialog.setMessageTextSize(18);
        dialog.setMessage(text);
        dialog.setNegativeBackground(2131231055);
        dialog.setNegativeTextColor(R.color.color848689);
        dialog.setPositiveBackground(2131231054);
        dialog.setPositiveTextColor(com.just.agentweb.R.color.white);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestEmailInvite(email);
            }
        });
        dialog.show();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void handleEventFailure(EventFailure failure) {
        // Only the friend search turned on the activity loading, so only its branch hides it. Both
        // branches show the server's error text, and any other action is ignored.
        switch (failure.getAction()) {
            case "get_invite_search_friendslist_action":
                hideActivityLoading();
                ToastUtils.showToast(failure.getErrorMsg());
                break;
            case "invite_email_friends":
                ToastUtils.showToast(failure.getErrorMsg());
                break;
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess success) {
        switch (success.getAction()) {
            case "get_invite_search_friendslist_action":
                hideActivityLoading();
                // Unchecked cast: the search reply's data is treated as a list of User.
                List<User> data = (List<User>) success.getData();
                // A null or empty list leaves the current results unchanged.
                if (data != null && data.size() > 0) {
                    // The first user's type decides for the whole reply: notGalriVioUser means the
                    // address has no account, so the results are cleared and the empty view offers
                    // an email invite instead.
                    if (data.get(0).getUserType().equals("notGalriVioUser")) {
                        if (emptyView == null) {
                            emptyView = View.inflate(getContext(), 2131493279, null);
                        }

                        // The listener is set again on every such reply. Clicks reach onClick's
                        // invite-button case, which invites the address currently typed in the
                        // field.
                        emptyView.findViewById(2131297658).setOnClickListener(SearchFragment.this);
                        // The results are cleared first so that the empty view can appear in place
                        // of earlier results.
                        clearInviteResults();
                        inviteAdapter.setEmptyView(emptyView);
                    } else {
                        inviteAdapter.setNewData(data);
                    }
                }
                break;
            case "invite_email_friends":
                ToastUtils.showToast("邀请邮件已发送");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493084;
    }

    @Override
    public void onClick(View v) {
        // Handles the back, search and clear icons and the empty view's invite button, all of
        // which use this fragment as their click listener.
        switch (v.getId()) {
            case 2131296803:
                hideLoading();
                break;
            case 2131296878:
                performSearch();
                break;
            case 2131296813:
                // Clearing the text fires the TextWatcher, which brings back the tag list and
                // drops the results.
                emailInput.setText("");
                break;
            case 2131297658:
                // The address is read from the input field as it is at the moment of the click.
                final String email = emailInput.getText().toString();
                // Html.fromHtml renders the font tag, so the address is shown in the accent color
                // inside the question.
                CharSequence sequence = Html.fromHtml("确定向 <font color=\"#1FC39A\">" + email + "</font> 发送邀请邮件吗？");
                showInviteDialog(sequence, email, 25, 5);
                break;
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the cached tags. A null result is replaced by an empty list so that
        // later calls to size, add and remove work.
        historyTags = (List<String>) readFromPaper("cache_tag_search");
        if (historyTags == null) {
            historyTags = new ArrayList<>();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Removes the pending focus-and-keyboard runnable so it cannot reach the views after
            // they are destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void clearInviteResults() {
        // Clears the adapter's own list in place and notifies only when it had items, so an
        // already empty list causes no redraw.
        if (inviteAdapter.getData().size() > 0) {
            inviteAdapter.getData().clear();
            inviteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 进行邮箱搜索
     */
    public void performSearch() {
        String searchTag = emailInput.getText().toString().replaceAll(" ", "");

        // Empty input is ignored without any message.
        if (TextUtils.isEmpty(searchTag)) {
            return;
        }

        // An invalid address shows a toast and keeps focus in the field; nothing is cached or
        // sent.
        if (!TextValidator.isEmail(searchTag)) {
            ToastUtils.showToast("邮箱格式填写错误");
            emailInput.requestFocus();
            return;
        }

        // 将搜索标签写入缓存
        saveSearchTag(searchTag);
        // 收起软键盘
        KeyboardUtils.hideSoftInput(getContext(), emailInput);
        // 展开加载框
        showActivityLoading();
        // 请求服务器
        requestFriendsSearch(searchTag);
        // 隐藏搜索标签，显示搜索结果
        updateResultVisibility(false);
    }

    public final void setupInviteAdapter() {
        inviteAdapter = new InviteSearchAdapter(users);
        RecyclerViewHelper.setupLinear(getContext(), inviteRecycler, false, inviteAdapter);
    }

    public final void setupTagList() {
        // A wrapping flexbox row lays the tags out side by side, aligned to the start, and moves
        // them to a new line when the row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext(),
                FlexDirection.ROW, FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        tagRecycler.setLayoutManager(layoutManager);
        tagAdapter = new TagAdapter(historyTags);
        tagRecycler.setAdapter(tagAdapter);
    }

    public final void setupListeners() {
        backIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        // Makes the keyboard show a search key, which the editor action listener below handles.
        emailInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A match starts a search and returns true, which consumes the action; anything
                // else returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.ACTION_UP)) {
                    performSearch();
                    return true;
                }

                return false;
            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while there is text. Emptying the field brings
                // back the history tags if there are any, and hides and clears the results.
                clearIcon.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);

                if (s.length() == 0) {
                    refreshTags();
                    inviteRecycler.setVisibility(View.GONE);
                    clearInviteResults();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both lists share one listener, which tells them apart by checking whether the tag list
        // is visible.
        inviteRecycler.addOnItemTouchListener(itemClickListener);
        tagRecycler.addOnItemTouchListener(itemClickListener);
    }

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A simple click counts as a tag tap only while the tag list is visible; clicks that
            // arrive while it is hidden do nothing.
            if (tagRecycler.getVisibility() == View.VISIBLE) {
                String tag = tagAdapter.getData().get(position);
                // The term comes from the saved history, so unlike performSearch there is no email
                // check here.
                emailInput.setText(tag);
                emailInput.setSelection(tag.length());
                updateResultVisibility(false);
                // Old results are cleared before the new request, whereas performSearch leaves
                // them in place until the reply arrives.
                clearInviteResults();
                saveSearchTag(tag);
                KeyboardUtils.hideSoftInput(getContext(), emailInput);
                showActivityLoading();
                requestFriendsSearch(tag);
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the invite button inside a result row opens the dialog, and the invite is sent
            // to that user's login name.
            if (view.getId() == 2131297657) {
                final User user = inviteAdapter.getData().get(position);
                final String email = user.getLoginName();
                CharSequence sequence = Html.fromHtml("对 <font color=\"#1FC39A\">" + user.getNickName() + "</font> 发送邀请");
                showInviteDialog(sequence, email, 30, 10);
            }
        }
    };

    /**
     * true：显示历史搜索标签；false：显示搜索结果
     * @param showTags 是否显示历史搜索标签
     */
    public final void updateResultVisibility(boolean showTags) {
        tagRecycler.setVisibility(showTags ? View.VISIBLE : View.GONE);
        tagTitle.setVisibility(showTags ? View.VISIBLE : View.GONE);
        inviteRecycler.setVisibility(showTags ? View.GONE : View.VISIBLE);
    }

    public final void refreshTags() {
        // Shows the tag section only when there is history, and reloads the adapter from
        // historyTags so that terms saved by recent searches appear.
        tagRecycler.setVisibility(historyTags.size() > 0 ? View.VISIBLE : View.GONE);
        tagTitle.setVisibility(historyTags.size() > 0 ? View.VISIBLE : View.GONE);
        tagAdapter.setNewData(historyTags);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initParams() {
        // Views are only looked up here, so every other method that touches them depends on
        // initParams having run first.
        tagTitle = (TextView) getView().findViewById(2131297735);
        tagRecycler = (RecyclerView) getView().findViewById(2131297314);
        inviteRecycler = (RecyclerView) getView().findViewById(2131297313);
        emailInput = (EditText) getView().findViewById(2131296626);
        backIcon = (ImageView) getView().findViewById(2131296803);
        searchIcon = (ImageView) getView().findViewById(2131296878);
        clearIcon = (ImageView) getView().findViewById(2131296813);
        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setupTagList();
        // With no history, the results list is shown in place of the empty tag section.
        if (historyTags.size() == 0) {
            updateResultVisibility(false);
        }
        // This runs before setupListeners because the text watcher's clearInviteResults relies on
        // inviteAdapter.
        setupInviteAdapter();
        setupListeners();
        // Focus and the soft keyboard are requested 500 ms later rather than at once. Posting
        // through handler lets onDestroyView cancel the request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                emailInput.setFocusable(true);
                emailInput.requestFocus();
                emailInput.setFocusableInTouchMode(true);
                KeyboardUtils.showSoftInput(getContext(), emailInput);
            }
        }, 500);
    }
}
