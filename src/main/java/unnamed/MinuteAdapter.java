/*
 * HourAdapter built with a count of sixty entries.
 */
package unnamed;

/**
 * "00".."59" for the minute wheel.
 */
public class MinuteAdapter extends HourAdapter {

    public MinuteAdapter() {
        super(60);
    }
}
