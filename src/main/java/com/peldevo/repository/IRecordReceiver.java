/*
 * Callback for one record's fields; subclasses must handle each field value.
 */
package com.peldevo.repository;

public abstract class IRecordReceiver {

    public void onStartRecord() {

    }
    public abstract void onFieldValue(String columnName, Object value, boolean isNull);
}
