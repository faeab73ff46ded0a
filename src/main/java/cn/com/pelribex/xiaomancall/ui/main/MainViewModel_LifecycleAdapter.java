/*
 * Lifecycle adapter that calls MainViewModel's start-up methods when the owner reaches ON_CREATE,
 * in a fixed order: keep, connect, getImg, appUpdate.
 */
package cn.com.pelribex.xiaomancall.ui.main;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class MainViewModel_LifecycleAdapter implements GeneratedAdapter {

  final MainViewModel viewModel;

  MainViewModel_LifecycleAdapter(MainViewModel  viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // This model has no ON_ANY handlers, so the any-event pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // When a logger is present, each call needs its approval, so a method it has already
      // recorded for this event is not run twice.
      if (!hasLogger || logger.approveCall("keep", 1)) {
        viewModel.keep();
      }
      if (!hasLogger || logger.approveCall("connect", 1)) {
        viewModel.connect();
      }
      if (!hasLogger || logger.approveCall("getImg", 1)) {
        viewModel.getImg();
      }
      if (!hasLogger || logger.approveCall("appUpdate", 1)) {
        viewModel.appUpdate();
      }
    }
  }
}
