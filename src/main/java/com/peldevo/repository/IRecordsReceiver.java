/*
 * Receives rows keyed by row index; only onFieldValue is required, other hooks do nothing by
 * default.
 */
package com.peldevo.repository;

public abstract class IRecordsReceiver {

    public void onBegin() {

    }

    public void onStartRecord(long rowIndex) {

    }

    public void onEndRecord(long rowIndex) {

    }

    public void onEnd() {

    }

    public abstract void onFieldValue(long rowIndex, String columnName, Object value, boolean isNull);
}
