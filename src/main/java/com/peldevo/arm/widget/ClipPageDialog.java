/*
 * Bottom dialog listing clips in a horizontal RecyclerView, with one clip marked as selected.
 * Tapping a clip marks it, posts an EventSuccess with the refresh_clip_from_select_action action
 * and the tapped position as its code, and dismisses the dialog. An incoming
 * refresh_clip_from_auto_action event only moves the selection. The clip list arrives through the
 * newInstance arguments, is read in onCreate and is shared with the adapter, which is created only
 * in onCreateView.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldevo.arm.R;
import com.peldevo.arm.adapter.ClipPageAdapter;
import com.peldevo.arm.entity.ClipBean;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClipPageDialog extends DialogFragment implements ClipPageAdapter.OnClipClickListener {

  @BindView(R.id.tv_close) public ImageView tv_close;
  @BindView(R.id.recyclerview) public RecyclerView recyclerview;

  public Unbinder binding;
  public ArrayList<ClipBean> clips = new ArrayList<>();
  public ClipPageAdapter adapter;

  /**
   * Stores the list under "cliplist" and the status under "status"; use this rather than the
   * constructor so onCreate finds the list.
   */
  public static ClipPageDialog newInstance(ArrayList<ClipBean> clips, float status) {
    Bundle args = new Bundle();
    args.putParcelableArrayList("cliplist", clips);
    args.putFloat("status", status);
    ClipPageDialog fragment = new ClipPageDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onClipClick(int code) {
    updateSelection(code);

    EventSuccess eventSuccess = EventSuccess.newInstance();
    eventSuccess.setAction("refresh_clip_from_select_action");
    eventSuccess.setCode(code);
    eventSuccess.postEvent();
    dismiss();
  }

  public final void initRecyclerView() {
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerview.setLayoutManager(manager);

    adapter = new ClipPageAdapter(clips, getActivity());
    recyclerview.setAdapter(adapter);
    adapter.setListener(this);
  }

  /**
   * Marks only the item at position: with three clips and position 1, the flags become false,
   * true, false, and an out-of-range position clears them all. It needs adapter, so it must run
   * after onCreateView.
   */
  public final void updateSelection(int position) {
    for (int i = 0; i < clips.size(); i++) {
      if (i == position) {
        clips.get(i).setSelect(true);
      } else {
        clips.get(i).setSelect(false);
      }
    }
    adapter.setNewData(clips);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void eventSuccess(EventSuccess eventSuccess) {
    String action = eventSuccess.getAction();
    // Other actions are ignored; this path neither dismisses nor posts an event.
    if (action.equals("refresh_clip_from_auto_action")) {
      updateSelection(eventSuccess.getCode());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void eventFailure(EventFailure eventFailure) {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroyView, so events are received from creation
    // until the view is destroyed.
    EventBus.getDefault().register(this);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_full);
    if (getArguments() != null) {
      clips.clear();
      // Replaces the field with the argument list; if "cliplist" is absent, clips becomes null.
      clips = getArguments().getParcelableArrayList("cliplist");
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.fragment_clip_layout, null);
    binding = ButterKnife.bind(this, inflate);
    // Runs after binding because it uses the recyclerview field that ButterKnife has just set.
    initRecyclerView();
    return inflate;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding.unbind();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onResume() {
    super.onResume();
    getDialog().getWindow().setGravity(Gravity.BOTTOM);
    getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
    getDialog().getWindow().setLayout(-1, -2);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @OnClick(R.id.tv_close) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_close:
        dismiss();
        break;
    }
  }
}
