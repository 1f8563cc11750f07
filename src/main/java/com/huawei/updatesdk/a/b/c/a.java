package com.huawei.updatesdk.a.b.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.IntentEvent;

/**
 * Base receiver for update SDK broadcasts.
 */
public abstract class a extends BroadcastReceiver {

    /**
     * Handle update sdk events.
     * 
     * @param context Context
     * @param event the event built from the received intent
     */
	public abstract void a(Context context, IntentEvent event);

    /**
     * Final so subclasses cannot skip the conversion: every broadcast becomes an IntentEvent
     * before a(...) receives it.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {

        IntentEvent event = IntentEvent.fromIntent(intent);
        a(context, event);

    }

}
