/*
 * One factory method turning a stored EventBean into the IMetisEventBean that is uploaded, using
 * the Context for details.
 */
package com.galrivio.imetis.event.eventpkg;

import android.content.Context;

import com.galrivio.imetis.entity.EventBean;
import com.galrivio.imetis.entity.IMetisEventBean;

/**
 * Wraps an event with the index and the device/app details it is uploaded with.
 */
public interface IIMethisEventPackage {
    IMetisEventBean createPackage(Context context, EventBean eventBean);
}
