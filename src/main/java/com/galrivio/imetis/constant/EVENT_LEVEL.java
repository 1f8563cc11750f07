/*
 * Event severity levels, each with a numeric level rising from VERBOSE at 1 to FATAL at 12.
 */
package com.galrivio.imetis.constant;

public enum EVENT_LEVEL {

    VERBOSE(1),DEBUG(2),INFO(3),WARN(4),ERROR(5),CRASH(6),FATAL(12);


    public int level;

    EVENT_LEVEL(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

}
