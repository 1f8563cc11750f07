/*
 * Holds start and end x and y coordinates as four strings, stored without parsing or checks, so
 * callers convert them to numbers themselves; unlike the neighboring beans it does not implement
 * Serializable.
 */
package com.peldevo.foundation.SocketEvent;

public class Position {

    public String end_x;

    public String end_y;

    public String start_x;

    public String start_y;

    public String getEnd_x() {
        return end_x;
    }

    public String getEnd_y() {
        return end_y;
    }

    public String getStart_x() {
        return start_x;
    }

    public String getStart_y() {
        return start_y;
    }

    public void setEnd_x(String end_x) {
        this.end_x = end_x;
    }

    public void setEnd_y(String end_y) {
        this.end_y = end_y;
    }

    public void setStart_x(String start_x) {
        this.start_x = start_x;
    }

    public void setStart_y(String start_y) {
        this.start_y = start_y;
    }
}
