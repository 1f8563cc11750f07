/*
 * Defines the alarm status enum, whose three values each carry a display label; toString returns
 * that label, so a status prints as readable text.
 */
package unnamed;

import java.util.ArrayList;

public class AlarmModel {

    public AlarmModel() {
        new ArrayList<String>();
        AlarmStatus alarmStatus = AlarmStatus.NULL;
    }

    public enum AlarmStatus {
        NULL("Null"),
        DELAY("Alarm Delay"),
        ALARMING("Alarming");

        public String label;

        AlarmStatus(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }

    }

}
