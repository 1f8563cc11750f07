/*
 * Posts itself on the default EventBus, which delivers it to subscribers by runtime class.
 */
package com.peldevo.foundation.event;

import org.greenrobot.eventbus.EventBus;

public class BaseEvent {
    public void postEvent() {
        EventBus.getDefault().post(this);
    }
}
