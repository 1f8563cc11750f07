package com.peldevo.foundation.event;

import unnamed.Provider;

public class BaseEvent {
    /**
     * Posts this instance itself, so every field must be set before calling.
     */
    public void postEvent() {
        Provider.getDefault().post(this);
    }
}
