/*
 * Shows a bottom-anchored wheel dialog for choosing one entry from a JSON list of devices or
 * defence areas, then reports the chosen text and key. newInstance packs the JSON, the preselected
 * key and the list type into arguments, and onCreate reads them back. onViewCreated parses the
 * JSON by type into two lists filled in the same order: contentList feeds the wheel's text, and
 * wheelItems holds the matching keys. On confirm, the wheel's selected position indexes wheelItems
 * to find the key, which goes with the selected text to the listener, if one is set, before the
 * dialog closes.
 */
package com.peldevo.arm.view.assembly;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.peldevo.arm.entity.WheelBean;
import com.peldevo.arm.view.assembly.pickerview.widget.PickerView;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.getway.entity.DefenseArea;
import com.galrivio.logcontrolpanel.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListWheelAdapter;
import unnamed.DividerDecoration;

/**
 * 单项选择 滚轮选择控件
 */
public class SingleWheelPickDialog extends DialogFragment implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				dismiss();
				break;
			case R.id.confirm:
				String key = pickerView.getSelectedItem();
				if (listener != null) {
					// Relies on wheelItems and contentList being index-aligned, so position i on
					// the wheel is entry i in wheelItems.
					listener.onPicked(pickerView.getSelectedItem(),wheelItems.get(pickerView.getSelectedPosition()).getKey());
				}
				dismiss();
				break;
		}
	}

	/**
	 * name is the wheel text. key is the entry's id as a string, or the empty string for the
	 * leading devices entry.
	 */
	public interface OnWheelPickListener {
		void onPicked(String name,String key);
	}

	public PickerView<String> pickerView;
	public String pickType;
	public String selectedKey;
	public String dataJson;
	public OnWheelPickListener listener;
	public List<String> contentList = new ArrayList<>();

	public List<WheelBean> wheelItems = new ArrayList<>();

	/**
	 * The argument keys "data", "select" and "type" must match the reads in onCreate. A type of
	 * "devices" or "areas" chooses the parser; any other value leaves both lists empty.
	 */
	public static SingleWheelPickDialog newInstance(String data,String selectedKey,String pickType) {
		Bundle bundle = new Bundle();
		bundle.putString("data", data);
		bundle.putString("select", selectedKey);
		bundle.putString("type", pickType);
		SingleWheelPickDialog df = new SingleWheelPickDialog();
		df.setArguments(bundle);
		return df;
	}

	public void setListener(OnWheelPickListener l) {
		listener = l;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.LoadingDialog);
		dataJson = getArguments().getString("data");
		selectedKey = getArguments().getString("select");
		pickType = getArguments().getString("type");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_single_wheel_pick_dailog, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Done in onResume, when the dialog window exists: the dialog sits at the bottom, loses
		// the decor padding, fills the width and wraps its height.
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
		getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pickerView = view.findViewById(R.id.picker);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		view.findViewById(R.id.confirm).setOnClickListener(this);

		List<IPCameraBo> devices;
		List<DefenseArea> areas;
		switch (pickType) {
			case "devices":
				devices = GsonUtil.jsonToList(dataJson, IPCameraBo.class);
				// Device lists start with an extra entry whose key is empty, so choosing it
				// reports no device. On an empty list, inserting at index 0 is the same as
				// appending.
				contentList.add(0,getString(R.string.input_device_id_empty));

				WheelBean wheelBean = new WheelBean();
				wheelBean.setContent(getString(R.string.input_device_id_empty));
				wheelBean.setKey("");
				wheelItems.add(wheelBean);

				for (IPCameraBo bo :devices) {
					contentList.add(bo.getLocation());
					WheelBean wheelBean1 = new WheelBean();
					wheelBean1.setContent(bo.getLocation());
					// Ids are turned into strings so they can be compared with selectedKey and
					// returned as keys.
					wheelBean1.setKey(bo.getDeviceId() + "");
					wheelItems.add(wheelBean1);
				}
				break;
			case "areas":
				areas = GsonUtil.jsonToList(dataJson, DefenseArea.class);
				for (DefenseArea area : areas) {
					contentList.add(area.getAreaName());

					WheelBean wheelBeana = new WheelBean();
					wheelBeana.setContent(area.getAreaName());
					wheelBeana.setKey(area.getAreaId() + "");
					wheelItems.add(wheelBeana);
				}
				//标题
				((TextView) view.findViewById(R.id.title)).setText("选择防区");
				break;
		}

		pickerView.setAdapter(new ListWheelAdapter<>(contentList));
		pickerView.setHorizontal(false);
		// A circulating wheel wraps from the last item back to the first. It shows five rows at
		// item size 40 and ignores taps.
		pickerView.setIsCirculation(true);
		pickerView.setCanTap(false);
		pickerView.setVisibleItemCount(5);
		pickerView.setItemSize(40);
		pickerView.setTextColors(ContextCompat.getColor(getContext(), R.color.colorFF000000), ContextCompat.getColor(getContext(), R.color.color999999));
		DividerDecoration decoration = new DividerDecoration(getActivity());
		decoration.setDividerSize(0.5f);
		decoration.setDividerColor(Color.parseColor("#DBDBDB"));
		pickerView.setCenterDecoration(decoration);

		//选定的位置
		for (int i =0;i < wheelItems.size();i ++){
			// The first entry whose key equals selectedKey becomes the initial selection. If none
			// match, including when selectedKey is null, the wheel keeps its default position.
			if (wheelItems.get(i).getKey().equals(selectedKey)) {
				pickerView.setSelectedPosition(i);
				break;
			}
		}
	}
}
