/*
 * Pins two behaviours of the bus: a value held before observe is not replayed to the new observer,
 * and removeObserver stops delivery to an observeForever observer.
 */
package com.evtator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.Observer;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    /** The settings dialogs close on "close": a value left from an earlier dialog must not reach a new one. */
    @Test
    public void aValueSetBeforeObservingIsNotReplayed() {
        LiveDataBus.BusMutableLiveData<Boolean> close = LiveDataBus.Companion.getInstance().busFor("close", Boolean.class);
        close.setValue(false);
        // observed while being created, as the dialogs do in onCreateView
        ActivityController<FragmentActivity> owner = Robolectric.buildActivity(FragmentActivity.class).create();
        List<Boolean> received = new ArrayList<>();
        close.observe(owner.get(), received::add);
        // Starting and resuming the owner activates the observer, at which point a plain LiveData
        // would hand it the held false; the bus must not.
        owner.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, received.size());

        // postValue reaches the observer only through the main looper, hence the idle before
        // counting.
        close.postValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void anObserverRemovedAfterObserveForeverGetsNoMoreValues() {
        LiveDataBus.BusMutableLiveData<Boolean> bus = LiveDataBus.Companion.getInstance().busFor("forever", Boolean.class);
        List<Boolean> received = new ArrayList<>();
        Observer<Boolean> observer = received::add;
        bus.observeForever(observer);
        // setValue on the main thread reaches the forever observer at once, so no looper idle is
        // needed before removal.
        bus.setValue(true);
        bus.removeObserver(observer);
        bus.setValue(false);
        assertEquals(Collections.singletonList(true), received);
    }
}
