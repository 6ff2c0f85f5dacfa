package com.oppo.ubeauty.shopping.component.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Message 1 restores page state from a Bundle in obj, or from null when obj is not a Bundle. All
 * other messages go to the activity.
 */
final class DetailHandler extends Handler
{
  final AbsProductDetailActivity activity;
  
  DetailHandler(AbsProductDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (msg.what == 1)
    {
      if ((msg.obj instanceof Bundle)) {
        this.activity.restorePageState((Bundle)msg.obj);
      } else {
        this.activity.restorePageState(null);
      }
    }
    else {
      this.activity.handleMessage(msg);
    }
  }
}
