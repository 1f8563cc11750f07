/*
 * Feeds a WheelView count items, whose text is the index zero-padded to two digits.
 */
package unnamed;

import com.peldevo.arm.widget.widget.WheelView;

import java.util.Locale;

/**
 * Two-digit numbers from 0 for a WheelView: "00".."23" here, MinuteAdapter gives "00".."59".
 */
public class HourAdapter extends WheelView.WheelAdapter {
    /**
     * The number of rows; the default constructor sets 24.
     */
    public int count;

    public HourAdapter() {
        this(24);
    }

    public HourAdapter(int count) {
        this.count = count;
    }

    /**
     * For example, 7 gives "07" and 23 gives "23". From 100 up the text has three digits, because
     * %02d only pads.
     */
    public String getItem(int index) {
        return String.format(Locale.US, "%02d", index);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public String getItemText(int pPosition) {
        return getItem(pPosition);
    }
}
