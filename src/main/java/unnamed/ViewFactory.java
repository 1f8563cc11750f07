package unnamed;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * createView builds a view for data, bindView fills an existing one; factories are Serializable.
 */
public interface ViewFactory<T extends View> extends Serializable {
    /**
     * 创建视图
     *
     * @param data 数据
     * @return 视图
     */
    T createView(Context context, Object data);

    /**
     * 对视图进行绑定
     *
     * @param data 数据
     * @param view 视图
     */
    void bindView(Context context, Object data, T view);
}
