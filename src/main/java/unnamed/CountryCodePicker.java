/*
 * CODES drives both the shown labels and the reported code, so a single array index ties each row
 * to its code.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup list of the phone country calling codes the service covers; picking one reports its
 * position and the code without "+".
 */
public class CountryCodePicker extends PopupMenuWindow {

    /**
     * Order matters, because a row's position indexes this array.
     */
    public static final String[] CODES = {"1", "82", "86"};

    public interface OnCodeSelectedListener {
        void onCodeSelected(int position, String code);
    }

    public OnCodeSelectedListener listener;

    public CountryCodePicker(Context context) {
        super(context);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                // With no listener set, a pick is ignored.
                if (listener != null) {
                    listener.onCodeSelected(position, CODES[position]);
                }
            }
        });
    }

    public void setListener(OnCodeSelectedListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        List<String> labels = new ArrayList<>();
        for (String code : CODES) {
            // Shown with "+": position 1 shows "+82" and reports (1, "82").
            labels.add("+" + code);
        }
        // The labels are rebuilt from CODES on every show.
        show(anchor, 0, 0, null, labels.toArray(new String[0]));
    }
}
