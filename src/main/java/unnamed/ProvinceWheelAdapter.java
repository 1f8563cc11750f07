/*
 * Adapts a province list to WheelView by copying each province name once at construction. Later
 * changes to the list are not reflected.
 */
package unnamed;

import com.peldevo.arm.entity.ProvinceBean;
import com.peldevo.arm.widget.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ProvinceWheelAdapter extends WheelView.WheelAdapter {

    public List<String> names;

    public ProvinceWheelAdapter(List<ProvinceBean.StatesBean> provinces) {
        names = new ArrayList<>();
        names.clear();
        for (int i = 0; i < provinces.size(); i++) {
            names.add(provinces.get(i).getName());
        }
    }

    @Override
    public String getItemText(int index) {
        // index must lie in 0 to getItemCount()-1.
        return names.get(index);
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
