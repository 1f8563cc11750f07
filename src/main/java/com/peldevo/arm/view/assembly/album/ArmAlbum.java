/*
 * Shows a list of album items as a grid of up to three columns of image children and loads each
 * image into its cell. Views are built only once a width is known: the first measure with a
 * nonzero width, or setPicturePaths after that, calls addAlbumViews and then layoutViews.
 * layoutViews sizes the group from computeGridSize, places each child itself at the cell given by
 * getGridSize, loads its image and wires clicks to clickListener with the list and index.
 */
package com.peldevo.arm.view.assembly.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldevo.business.module.bo.BaseDeviceBo;

import java.util.ArrayList;

import unnamed.AlbumClickListener;
import unnamed.AlbumItem;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ItemType;
import unnamed.SessionManager;

public class ArmAlbum extends ViewGroup {

    /**
     * Gap in pixels between cells, both across and down; padding is taken off both sides of the
     * width, but children are still placed from x = 0.
     */
    public int spacing = 10;
    public int padding = 0;

    public int viewWidth = 0;
    public GridSize gridSize;

    public ArrayList<AlbumItem> pictures = new ArrayList<>();
    public AlbumClickListener clickListener;

    public Context context;


    public ArmAlbum(Context context) {
        super(context);
        this.context = context;
    }

    public ArmAlbum(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public final void addAlbumViews() {
        
        // Child i matches item i, so layoutViews can pair getChildAt(i) with pictures.get(i); only
        // picture items store their path as the tag, and the others show the centre overlay.
        for (int i = 0; i < pictures.size(); i++) {
            ArmAlbumView imageView = new ArmAlbumView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            //存储图片路径
            if(pictures.get(i).getItemType() == ItemType.ArmAlbumPicture){
                imageView.setTag(pictures.get(i).getPath());
                imageView.setCenterImgShow(false);
            }else {
                imageView.setCenterImgShow(true);
            }
            addView(imageView, i);
        }
    }

    /**
     * Gives the 1-based row and column of the picSize-th item in a three-column grid filled row by
     * row: for 5, rows = ceil(5 / 3) = 2 and 5 % 3 = 2, so second row, second column.
     */
    public final GridSize getGridSize(int picSize) {
        int columns;
        int rows = (int) Math.ceil((double) picSize / 3);

        if (picSize % 3 != 0) {
            columns = picSize % 3;
        } else {
            columns = 3;
        }

        return new GridSize(rows, columns);
    }


    public final void layoutViews() {
        gridSize = computeGridSize(pictures.size());
        int cellWidth;
        int cellHeight;

        // With viewWidth 1000, padding 0, spacing 10 and three columns: (1000 - 20) / 3 = 326; a
        // single picture is 1000 wide and 666 high.
        cellWidth = (viewWidth - padding * 2 - spacing * (gridSize.columns - 1)) / gridSize.columns;

        if (gridSize.columns == 1) {
            cellHeight = cellWidth * 2 / 3;
        } else {
            cellHeight = cellWidth;
        }

        LayoutParams viewParams = getLayoutParams();
        viewParams.width = viewWidth - padding * 2;
        // Two rows of 326 give 326 * 2 + 10 = 662.
        viewParams.height = cellHeight * gridSize.rows + spacing * (gridSize.rows - 1);
        setLayoutParams(viewParams);

        for (int i = 0; i < pictures.size(); i++) {
            ImageView childView = (ImageView) getChildAt(i);

            GridSize size = getGridSize(i + 1);
            int left = (size.columns - 1) * (cellWidth + spacing);
            int top = (size.rows - 1) * (cellHeight + spacing);

            int right = left + cellWidth;
            int bottom = top + cellHeight;
            childView.layout(left, top, right, bottom);

            // A device picture is loaded with the password of the device found by its id; if no
            // device matches, the cell gets no image.
            if(pictures.get(i).isDevicePicture()){
                String deviceId = pictures.get(i).getNotification().getNotificationData().getDeviceId();
                BaseDeviceBo deviceBo = SessionManager.getInstance().getDefenseStore().getModules().getSecurityDeviceModule().getDeviceById(deviceId);
                if (deviceBo != null) {
                    ImageLoader.getInstance().displayImage(pictures.get(i).getPath(), childView, ImageOptions.forPassword(deviceBo.getDevicePassword()));
                }
            }else{
                ImageLoader.getInstance().displayImage((String) childView.getTag(), childView, ImageOptions.DEFAULT);
            }

            final int index = i;
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(pictures, index);
                    }
                }
            });
        }
    }

    /**
     * Whole-grid dimensions rather than one cell's position: up to three items stay in one row,
     * and more use three columns with ceil(n / 3) rows, so 7 items give 3 x 3.
     */
    public final GridSize computeGridSize(int numOfItems) {
        GridSize gridSize;
        if (numOfItems == 0) {
            gridSize = new GridSize(0, 0);
        } else if (numOfItems == 1) {
            gridSize = new GridSize(1, 1);
        } else if (numOfItems == 2) {
            gridSize = new GridSize(1, 2);
        } else if (numOfItems == 3) {
            gridSize = new GridSize(1, 3);
        } else if (numOfItems > 3 && numOfItems <= 6) {
            gridSize = new GridSize(2, 3);
        } else {
            gridSize = new GridSize((int) Math.ceil((double) numOfItems / 3), 3);
        }

        return gridSize;
    }

    /**
     * 计算View
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the first measure with a nonzero width builds the views, so later size changes do
        // not lay the children out again.
        if (viewWidth == 0 && getMeasuredWidth() != 0) {
            viewWidth = getMeasuredWidth();
            if (pictures != null && pictures.size() > 0) {
                addAlbumViews();
                layoutViews();
            }
        }
    }

    /**
     * Left empty because layoutViews positions the children directly.
     */
    @Override
    public void onLayout(boolean b, int i, int i1, int i2, int i3) {}


    public class GridSize {
        public int rows;
        public int columns;

        public GridSize(int rows, int columns) {
            this.rows = rows;
            this.columns = columns;
        }
    }

    /**
     * 暴露出的方法
     */
    public void setOnClickListener(AlbumClickListener listener) {
        clickListener = listener;
    }

    public void setPicturePaths(ArrayList<AlbumItem> pictures) {
        // The old children are removed before the new list is stored by reference; before the
        // first measure, onMeasure builds the views later.
        if (pictures == null) {
            throw new RuntimeException("Picture path list can NOT be null");
        } else {
            removeAllViews();
            this.pictures = pictures;

            if (viewWidth > 0 && pictures != null && pictures.size() > 0) {
                addAlbumViews();
                layoutViews();
            }
        }
    }

}
