/*
 * Extends the multi-column list so that each touch event, both for interception and for handling,
 * is first passed to a pull-refresh controller made for this view. The controller's verdict
 * decides whether the list's own handling runs or a fixed answer is returned. Header padding and
 * the refresh callback are passed straight to that controller.
 */
package com.oppo.ubeauty.basic.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.oppo.ubeauty.basic.view.pullview.PullRefreshController;
import com.oppo.ubeauty.basic.view.pullview.RefreshCallback;

public class MultiColumnPullRefreshListView extends MultiColumnListView {
  private PullRefreshController touchHandler;

  public MultiColumnPullRefreshListView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initTouchHandler();
  }

  public MultiColumnPullRefreshListView(final Context context, final AttributeSet attrs,
      final int styleDefault) {
    super(context, attrs, styleDefault);
    initTouchHandler();
  }

  private void initTouchHandler() {
    // Both constructors call this after super returns, so touchHandler is set before either touch
    // method reads it.
    this.touchHandler = PullRefreshController.create(this);
  }

  @Override
  public boolean onInterceptTouchEvent(final MotionEvent e) {
    boolean ret = false;
    final PullRefreshController.TouchResult result = touchHandler.onInterceptTouchEvent(e);
    // SUPER, and any result not listed, falls back to the list's normal interception. TRUE takes
    // the gesture away from the children, and FALSE leaves it with them.
    switch (result) {
    case SUPER:
      ret = super.onInterceptTouchEvent(e);
      break;
    case FALSE:
      ret = false;
      break;
    case TRUE:
      ret = true;
      break;
    default:
      ret = super.onInterceptTouchEvent(e);
      break;
    }
    return ret;
  }

  @Override
  public boolean onTouchEvent(final MotionEvent e) {
    boolean ret = false;

    final PullRefreshController.TouchResult result = touchHandler.onTouchEvent(e);

    // The mapping is the same as for interception. On TRUE or FALSE, super.onTouchEvent is
    // skipped, so the list's own scrolling and clicking do not run for that event.
    switch (result) {
    case SUPER:
      ret = super.onTouchEvent(e);
      break;
    case FALSE:
      ret = false;
      break;
    case TRUE:
      ret = true;
      break;
    default:
      ret = super.onTouchEvent(e);
      break;
    }

    return ret;
  }

  /**
   * Only forwards the value; the controller decides how it is applied.
   */
  public void setHeaderContainerPaddingTop(final int padding) {
    touchHandler.setHeaderPadding(padding);
  }

  public void setOnRefreshListener(final RefreshCallback refreshCallback) {
    touchHandler.setRefreshCallback(refreshCallback);
  }



}
