/*
 * A crop frame overlay made of four corner handle images placed through RelativeLayout rules.
 * onLayout places them either from saved screen fractions in cropPoints or as a centred default
 * frame. onDraw reads the handle centres into the corner fields and paints a tinted fill and a
 * border. Dragging a handle moves it together with the handle on the same side, along the dominant
 * axis, limited by the screen edge and a minimum frame size; dragging elsewhere inside the frame
 * moves all four handles. getCropPointLocation turns the corner fields into screen fractions, so
 * it reflects the frame as of the last onDraw.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldevo.arm.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.BitmapUtils;
import unnamed.DensityUtils;

public class SafeCropView extends RelativeLayout implements View.OnTouchListener {
  public ImageView topLeftHandle;
  public ImageView topRightHandle;
  public ImageView bottomLeftHandle;
  public ImageView bottomRightHandle;
  /**
   * Handle centres in this view's coordinates, recomputed on every onDraw and 0 until the first
   * draw.
   */
  public int topLeftX;
  public int topLeftY;
  public int topRightX;
  public int topRightY;
  public int bottomLeftX;
  public int bottomLeftY;
  public int bottomRightX;
  public int bottomRightY;
  public Context context;
  /**
   * In the default frame these become pixel gaps via dp2px: offsetX between the left and right
   * handles, offsetY between the top and bottom handles.
   */
  public int offsetX = 230;
  public int offsetY = 90;
  /**
   * Raw screen position of the current touch event; prevRawX and prevRawY hold the previous one
   * for per-event deltas.
   */
  public int rawX = 0;
  public int rawY = 0;
  public int prevRawX = 0;
  public int prevRawY = 0;
  // first array is the upper left corner, second the lower right corner, each as x,y relative to the screen
  public float[][] cropPoints;

  public SafeCropView(Context context) {
    this(context, null);
  }

  public SafeCropView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    // A layout without a background skips onDraw, which draws the frame and reads the corners.
    setWillNotDraw(false);
    // Handles are created and added here so they exist before any layout or touch callback.
    this.initHandles();
  }

  // handle that moves together with the touched one; direction 1 left, 2 right, 3 up, 4 down
  public final View findHandle(int id, int moveDirection) {
    View handleControl = null;
    if (id == R.id.iv_top_right_handle ) {
      if (moveDirection == 1 || moveDirection == 2) {
        handleControl = this.bottomLeftHandle;
      } else if (moveDirection == 3 || moveDirection == 4) {
        handleControl = this.topRightHandle;
      }
    } else if (id == R.id.iv_top_left_handle) {
      if (moveDirection == 1 || moveDirection == 2) {
        handleControl = this.bottomRightHandle;
      } else if (moveDirection == 3 || moveDirection == 4) {
        handleControl = this.topLeftHandle;
      }
    } else if (id == R.id.iv_bottom_left_handle) {
      if (moveDirection == 1 || moveDirection == 2) {
        handleControl = this.topLeftHandle;
      } else if (moveDirection == 3 || moveDirection == 4) {
        handleControl = this.bottomRightHandle;
      }
    } else if (id == R.id.iv_bottom_right_handle) {
      if (moveDirection == 1 || moveDirection == 2) {
        handleControl = this.topRightHandle;
      } else if (moveDirection == 3 || moveDirection == 4) {
        handleControl = this.bottomLeftHandle;
      }
    }
    return handleControl;
  }

  public final void initHandles() {
    this.topLeftHandle = new ImageView(context);
    this.topLeftHandle.setImageResource(R.mipmap.bg_scan_frame_corner);
    // topLeftHandle carries the iv_top_right_handle id and topRightHandle carries
    // iv_top_left_handle. With the mapping in findHandle, each handle's companion is the one in
    // its column for horizontal moves and the one in its row for vertical moves.
    this.topLeftHandle.setId(R.id.iv_top_right_handle);

    this.topRightHandle = new ImageView(context);
    this.topRightHandle.setImageResource(R.mipmap.bg_scan_frame_corner);
    this.topRightHandle.setId(R.id.iv_top_left_handle);

    this.bottomLeftHandle = new ImageView(context);
    this.bottomLeftHandle.setImageResource(R.mipmap.bg_scan_frame_corner);
    this.bottomLeftHandle.setId(R.id.iv_bottom_left_handle);

    this.bottomRightHandle = new ImageView(context);
    this.bottomRightHandle.setImageResource(R.mipmap.bg_scan_frame_corner);
    this.bottomRightHandle.setId(R.id.iv_bottom_right_handle);

    this.topLeftHandle.setEnabled(true);
    this.topRightHandle.setEnabled(true);
    this.bottomLeftHandle.setEnabled(true);
    this.bottomRightHandle.setEnabled(true);

    this.topLeftHandle.setOnTouchListener(this);
    this.topRightHandle.setOnTouchListener(this);
    this.bottomLeftHandle.setOnTouchListener(this);
    this.bottomRightHandle.setOnTouchListener(this);
    // The container listens too, so a drag starting off the handles reaches onTouch with v as this
    // view.
    this.setOnTouchListener(this);

    this.addView(this.topLeftHandle);
    this.addView(this.topRightHandle);
    this.addView(this.bottomLeftHandle);
    this.addView(this.bottomRightHandle);

  }

  public float[][] getCropPointLocation() {
    // A dot as the decimal mark in every locale, so parseFloat reads the text back.
    DecimalFormat df = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
    // Each coordinate is divided by the screen dimension and rounded to four decimals. For
    // example, topLeftX 270 on a width of 1080 gives 0.25, and bottomRightY 1000 on a height of
    // 1920 gives 0.5208.
    float[][] cropPoints = new float[2][2];
    Pair<Integer, Integer> size = BitmapUtils.getScreenSize(context);
    float[] p1 = new float[2];
    float[] p2 = new float[2];
    p1[0] = Float.parseFloat(df.format((float) this.topLeftX / size.first));
    p1[1] = Float.parseFloat(df.format((float) this.topLeftY / size.second));
    p2[0] = Float.parseFloat(df.format((float) this.bottomRightX / size.first));
    p2[1] = Float.parseFloat(df.format((float) this.bottomRightY / size.second));

    cropPoints[0] = p1;
    cropPoints[1] = p2;

    return cropPoints;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Corners are handle centres. topRightY and bottomLeftX are copied from the top-left corner,
    // so the drawn frame shares the top-left handle's row and column.
    this.topLeftX = topLeftHandle.getLeft() + topLeftHandle.getWidth() / 2;
    this.topLeftY = topLeftHandle.getTop() + topLeftHandle.getHeight() / 2;
    this.topRightX = topRightHandle.getLeft() + topRightHandle.getWidth() / 2;
    this.topRightY = this.topLeftY;
    this.bottomLeftX = this.topLeftX;
    this.bottomLeftY = bottomLeftHandle.getTop() + bottomLeftHandle.getHeight() / 2;
    this.bottomRightX = bottomRightHandle.getLeft() + bottomRightHandle.getWidth() / 2;
    this.bottomRightY = this.bottomLeftY;

    Paint insidePaint = new Paint();
    // The border colour with a leading alpha byte, so the picture shows through the fill.
    insidePaint.setColor(Color.parseColor("#301FC39A"));
    canvas.drawRect(topLeftX, topLeftY, topRightX, bottomLeftY, insidePaint);

    Paint border = new Paint();
    border.setColor(Color.parseColor("#1FC39A"));
    border.setStrokeWidth(8);
    // Four 8 px lines through the corner centres outline the frame.
    canvas.drawLine(topLeftX, topLeftY, topRightX, topRightY, border);
    canvas.drawLine(topLeftX, topLeftY, bottomLeftX, bottomLeftY, border);
    canvas.drawLine(bottomLeftX, bottomLeftY, bottomRightX, bottomRightY, border);
    canvas.drawLine(topRightX, topRightY, bottomRightX, bottomRightY, border);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Params are rebuilt only when the bounds change. Touch moves call layout() on the handles and
    // only invalidate, so they don't pass through here. The setLayoutParams calls below request
    // another pass, where changed is false and super.onLayout just applies them.
    if (!changed) {
      return;
    }

    RelativeLayout.LayoutParams lp;
    Pair<Integer, Integer> size = BitmapUtils.getScreenSize(context);
    // 适配不同分辨率
    int leftMarginTopHandle, topMarginTopHandle, rightMarginBottomHandle, bottomMarginBottomHandle;
    if(cropPoints!=null){
      // The top-left handle is centred on the first point, using half its width on both axes.
      // rightMargin is the distance between the points minus one handle width, so the top-right
      // handle's centre lands on the second point's x. For example, a width of 1080 with fractions
      // 0.25 and 0.75 and a 60 px handle gives leftMargin 240 and rightMargin 480, which puts the
      // top-right centre at 810.
      leftMarginTopHandle = (int) (this.cropPoints[0][0] * size.first - topLeftHandle.getWidth() / 2);
      topMarginTopHandle = (int) (this.cropPoints[0][1] * size.second - topLeftHandle.getWidth() / 2) ;
      rightMarginBottomHandle = (int) (this.cropPoints[1][0] * size.first - this.cropPoints[0][0] * size.first  - topLeftHandle.getWidth()) ;
      bottomMarginBottomHandle = (int) (this.cropPoints[1][1] * size.second - this.cropPoints[0][1] * size.second - topLeftHandle.getWidth());
    }else {
      // A frame centred horizontally. For example, a width of 1080, a 690 px gap and a 60 px
      // handle give leftMargin (1080 - 690 - 120) / 2 = 135, leaving 135 on the right. The extra
      // 100 shifts the frame 50 px up from vertical centre.
      rightMarginBottomHandle = DensityUtils.dp2px(context,offsetX);
      leftMarginTopHandle = (size.first - DensityUtils.dp2px(context,offsetX)- topLeftHandle.getWidth()  * 2) / 2;
      topMarginTopHandle = (size.second - DensityUtils.dp2px(context,offsetY)- topLeftHandle.getHeight() * 2 - 100) / 2;
      bottomMarginBottomHandle = DensityUtils.dp2px(context,offsetY);
    }

    lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    lp.rightMargin = rightMarginBottomHandle;
    lp.leftMargin = leftMarginTopHandle;
    lp.topMargin = topMarginTopHandle;
    this.topLeftHandle.setLayoutParams(lp);

    lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    // The top-right handle sits offset by the top-left handle's rightMargin and aligned to its
    // top.
    lp.addRule(RelativeLayout.RIGHT_OF, this.topLeftHandle.getId());
    lp.addRule(RelativeLayout.ALIGN_TOP, this.topLeftHandle.getId());
    this.topRightHandle.setLayoutParams(lp);

    lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    // The bottom-left handle keeps the top-left's column. Its topMargin sets the vertical gap, and
    // its rightMargin pushes the bottom-right handle the same horizontal distance as on the top
    // row.
    lp.addRule(RelativeLayout.BELOW, this.topLeftHandle.getId());
    lp.addRule(RelativeLayout.ALIGN_LEFT, this.topLeftHandle.getId());
    lp.rightMargin = rightMarginBottomHandle;
    lp.topMargin = bottomMarginBottomHandle;
    this.bottomLeftHandle.setLayoutParams(lp);

    lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.RIGHT_OF, this.bottomLeftHandle.getId());
    lp.addRule(RelativeLayout.ALIGN_TOP, this.bottomLeftHandle.getId());
    this.bottomRightHandle.setLayoutParams(lp);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    event.getX();
    event.getY();
    switch (event.getAction()) {
      // The previous position equals the down point, so the first move's delta is measured from
      // where the finger landed.
      case MotionEvent.ACTION_DOWN:
        this.rawX = (int) event.getRawX();
        this.rawY = (int) event.getRawY();
        this.prevRawX = this.rawX;
        this.prevRawY = this.rawY;
        break;
      case MotionEvent.ACTION_MOVE:
        this.rawX = (int) event.getRawX();
        this.rawY = (int) event.getRawY();

        // The delta since the last event, not since the down point, so each move shifts the frame
        // by one step.
        int deltaX = this.rawX - this.prevRawX;
        int deltaY = this.rawY - this.prevRawY;

        this.prevRawX = this.rawX;
        this.prevRawY = this.rawY;

        int moveDirection;
        View companionPoint = null;

        // Clearance between the frame's outer handle edges and this view's left and top, and
        // between those edges and the screen width and height on the right and bottom.
        Pair<Integer, Integer> size = BitmapUtils.getScreenSize(context);
        int topSpace = this.topLeftHandle.getTop();
        int leftSpace = this.topLeftHandle.getLeft();
        int rightSpace = size.first - this.topRightHandle.getRight();
        int bottomSpace = size.second - this.bottomLeftHandle.getBottom();

        // The dominant axis picks the direction and the other delta is dropped; equal magnitudes,
        // including no motion, fall to the last branch and nothing moves.
        if (Math.abs(deltaX) > Math.abs(deltaY) && deltaX < 0) {
          // horizontal move left
          moveDirection = 1;
          companionPoint = findHandle(v.getId(), moveDirection);
          // A left move is blocked when the frame is within 15 px of the left edge and the left
          // column is moving, or there is no companion. It is also blocked when the right column
          // is moving and the horizontal gap between the handles is under 100 px.
          if ((leftSpace < 15 && (companionPoint == this.topLeftHandle || companionPoint == this.bottomLeftHandle || companionPoint == null))
                  || ((companionPoint == this.topRightHandle || companionPoint == this.bottomRightHandle) && this.topRightHandle.getLeft() - this.topLeftHandle.getLeft() - this.topLeftHandle.getWidth() < 100)) {
            deltaX = 0;
          }
          deltaY = 0;
        } else if (Math.abs(deltaX) > Math.abs(deltaY) && deltaX > 0) {
          // horizontal move right
          moveDirection = 2;
          companionPoint = findHandle(v.getId(), moveDirection);
          // A right move mirrors the left one: it is blocked near the right edge or when the left
          // column moves and the gap is under 100 px.
          if ((rightSpace < 15 && (companionPoint == this.topRightHandle || companionPoint == this.bottomRightHandle || companionPoint == null))
                  || ((companionPoint == this.topLeftHandle || companionPoint == this.bottomLeftHandle) && this.topRightHandle.getLeft() - this.topLeftHandle.getLeft() - this.topLeftHandle.getWidth() < 100)) {
            deltaX = 0;
          }
          deltaY = 0;
        } else if (Math.abs(deltaX) < Math.abs(deltaY) && deltaY < 0) {
          // vertical move top
          moveDirection = 3;
          companionPoint = findHandle(v.getId(), moveDirection);
          // Vertical moves always drop deltaX and drop deltaY too when blocked near the top edge
          // or when the gap between the rows is under 100 px.
          if ((topSpace < 15 && (companionPoint == this.topLeftHandle || companionPoint == this.topRightHandle || companionPoint == null))
                  || ((companionPoint == this.bottomLeftHandle || companionPoint == this.bottomRightHandle) && this.bottomLeftHandle.getTop() - this.topLeftHandle.getTop() - this.topLeftHandle.getHeight() < 100)) {
            deltaX = 0;
            deltaY = 0;
          } else {
            deltaX = 0;
          }
        } else if (Math.abs(deltaX) < Math.abs(deltaY) && deltaY > 0) {
          // vertical move bottom
          moveDirection = 4;
          companionPoint = findHandle(v.getId(), moveDirection);
          if ((bottomSpace < 15 && (companionPoint == this.bottomLeftHandle || companionPoint == this.bottomRightHandle || companionPoint == null))
                  || ((companionPoint == this.topLeftHandle || companionPoint == this.topRightHandle) && this.bottomLeftHandle.getTop() - this.topLeftHandle.getTop() - this.topLeftHandle.getHeight() < 100)) {
            deltaX = 0;
            deltaY = 0;
          } else {
            deltaX = 0;
          }
        } else {
          deltaX = 0;
          deltaY = 0;
        }

        // A handle drag shifts the touched handle and its companion by the same delta, so one
        // whole side of the rectangle moves. invalidate reruns onDraw, which recomputes the
        // corners.
        if (companionPoint != null) {
          v.layout(v.getLeft() + deltaX, v.getTop() + deltaY, v.getRight() + deltaX, v.getBottom() + deltaY);
          companionPoint.layout(companionPoint.getLeft() + deltaX, companionPoint.getTop() + deltaY, companionPoint.getRight() + deltaX, companionPoint.getBottom() + deltaY);
          invalidate();
        }else if (rawX > this.topLeftX && rawX < this.topRightX && rawY > this.topLeftY && rawY < this.bottomLeftY + 30) {
          // dragging inside the crop area moves the whole frame
          this.topLeftHandle.layout(this.topLeftHandle.getLeft() + deltaX, this.topLeftHandle.getTop() + deltaY, this.topLeftHandle.getRight() + deltaX, this.topLeftHandle.getBottom() + deltaY);
          this.topRightHandle.layout(this.topRightHandle.getLeft() + deltaX, this.topRightHandle.getTop() + deltaY, this.topRightHandle.getRight() + deltaX, this.topRightHandle.getBottom() + deltaY);
          this.bottomLeftHandle.layout(this.bottomLeftHandle.getLeft() + deltaX, this.bottomLeftHandle.getTop() + deltaY, this.bottomLeftHandle.getRight() + deltaX, this.bottomLeftHandle.getBottom() + deltaY);
          this.bottomRightHandle.layout(this.bottomRightHandle.getLeft() + deltaX, this.bottomRightHandle.getTop() + deltaY, this.bottomRightHandle.getRight() + deltaX, this.bottomRightHandle.getBottom() + deltaY);
          invalidate();
        }

        break;
    }

    // Consuming every event keeps the rest of the gesture coming to this listener.
    return true;
  }

  /**
   * Expects [[x0, y0], [x1, y1]] as screen fractions in the layout getCropPointLocation returns,
   * and null keeps the previous value. A malformed string throws NumberFormatException from
   * parseFloat. Only invalidate is called here, so the handles move to these points on the next
   * onLayout whose bounds changed.
   */
  public void setCropPointLocation(String[][] points) {
    if(points!=null){
      cropPoints = new float[2][2];
      cropPoints[0][0] = Float.parseFloat(points[0][0]);
      cropPoints[0][1] = Float.parseFloat(points[0][1]);
      cropPoints[1][0] = Float.parseFloat(points[1][0]);
      cropPoints[1][1] = Float.parseFloat(points[1][1]);
      invalidate();
    }
  }
}
