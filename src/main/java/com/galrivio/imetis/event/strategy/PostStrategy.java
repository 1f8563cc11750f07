/*
 * Implementations receive one EventBean per call and return nothing.
 */
package com.galrivio.imetis.event.strategy;

import com.galrivio.imetis.entity.EventBean;

/**
 * How a recorded event reaches the server: posted now (IMPost) or stored for the timer (DelayPost).
 */
public interface PostStrategy {
    void saveOrPost(EventBean eventBean);
}
