/*
 * Delivers failure and success events from the default EventBus to the subclass's two handlers on
 * the main thread. The fragment is registered only while its view exists, from onCreateView until
 * onDestroyView, so events posted when there is no view do not reach it.
 */
package com.peldevo.arm.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseEventFragment extends BaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventFailure(EventFailure eventFailureModel) {
        handleEventFailure(eventFailureModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSuccess(EventSuccess eventSuccessModel) {
        handleEventSuccess(eventSuccessModel);
    }

    public abstract void handleEventFailure(EventFailure eventFailureModel);

    public abstract void handleEventSuccess(EventSuccess eventSuccessModel);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus throws if the same object registers twice, so each registration here must be
        // matched by the unregister in onDestroyView before the view is created again.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView; after this the handlers receive nothing until
        // the view is recreated.
        EventBus.getDefault().unregister(this);
    }
}
