/*
 * Shows the chosen image paths in a four-column grid, followed by an "add" placeholder tile that
 * opens the picker. `photoPaths` is shared by the adapter and every callback. Selected images are
 * inserted at the front, and the placeholder is kept last until nine images are chosen. Deleting a
 * tile brings the placeholder back if needed. `getSelectedPaths` returns the list without the
 * placeholder.
 */
package com.peldevo.arm.view.fragment.account;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.R;
import com.peldevo.arm.adapter.PicChooseAdapter;
import com.peldevo.arm.view.fragment.BasePhotoSelectorFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import java.util.ArrayList;
import java.util.List;

public class PicChooseFragment extends BasePhotoSelectorFragment {
    private RecyclerView recyclerView;

    private PicChooseAdapter adapter;

    /**
     * Backing list of the adapter: real paths first and the literal "add" last while fewer than
     * nine images are chosen. Every change must be paired with an adapter notify call.
     */
    private List<String> photoPaths = new ArrayList<>();

    public static PicChooseFragment newInstance(String paths) {
        Bundle args = new Bundle();
        args.putString("path", paths);
        PicChooseFragment fragment = new PicChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_choose;
    }

    @Override
    public void initParams() {
        if (getView() != null) {
            recyclerView = (RecyclerView) getView().findViewById(R.id.recycleView);
        }
        // Seeds the placeholder. `initViews` dereferences `recyclerView`, so it must run after
        // this lookup has found it.
        photoPaths.add("add");
    }


    @Override
    public void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PicChooseAdapter(photoPaths);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last tile opens the picker, and only while it is the placeholder; with
                // nine images the last tile is a photo.
                if (adapter.getItemCount() - 1 == position && photoPaths.contains("add")) {
                    pickImage();
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.del:
                        // Removes the tapped path. If the placeholder had been dropped at nine
                        // images, it is appended again so the user can add another.
                        photoPaths.remove(position);
                        adapter.notifyItemRemoved(position);
                        if (!photoPaths.contains("add")) {
                            photoPaths.add("add");
                            adapter.notifyItemInserted(photoPaths.size() - 1);
                        }
                        updateCountText();
                        break;
                }
            }
        });
        try {
            // A non-empty "path" argument from `newInstance` becomes the first selected image. A
            // missing Bundle throws inside the try and is only logged.
            String paths = getArguments().getString("path");
            if (!TextUtils.isEmpty(paths)) {
                photoPaths.add(0, paths);
                adapter.notifyDataSetChanged();
                updateCountText();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * After 500 ms, so the adapter has laid out the new last tile, writes "n/9" into the last
     * tile's counter view. n is the list size minus one, which counts the photos only while the
     * placeholder is last.
     */
    private void updateCountText() {
        try {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter.getViewByPosition(photoPaths.size() - 1, R.id.add_image_number) != null) {
                        TextView textView = (TextView) adapter.getViewByPosition(photoPaths.size() - 1, R.id.add_image_number);
                        // For example, two photos plus "add" gives a size of 3 and the text "2/9".
                        textView.setText((photoPaths.size() - 1) + "/9");
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getSelectedPaths(){
        // 末尾的 "add" 占位项不属于已选图片
        int size = photoPaths.contains("add") ? photoPaths.size() - 1 : photoPaths.size();
        // `subList` returns a view backed by `photoPaths`, so later changes to the selection show
        // through it.
        return photoPaths.subList(0, size);
    }

    @Override
    public void onPhotoTaken(Uri takenPhotoUri) {
    }

    @Override
    public void onPhotoSelected(Uri imageUri) {
        // A new image goes in at index 0. With eight photos plus "add", the size becomes 10, and
        // index 9, the placeholder, is removed, leaving nine photos.
        photoPaths.add(0, imageUri.getPath());
        adapter.notifyItemInserted(0);
        if (photoPaths.size() == 10) {
            photoPaths.remove(9);
            adapter.notifyItemRemoved(9);
        }
        updateCountText();
    }

    @Override
    public void onPhotoCropped(Uri imageUri) {
    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public void onSelectionFailed() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onEventFailure(EventFailure eventFailure) {

    }

    @Override
    public void onEventSuccess(EventSuccess eventSuccess) {

    }

    @Override
    public void initListeners() {

    }

}
