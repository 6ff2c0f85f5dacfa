/*
 * Routes messages for the product detail activity. Code 1 initializes the detail from the
 * message's Bundle, or from null when obj is not a Bundle. Every other code is passed to the
 * activity's handleMessage.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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
        AbsProductDetailActivity.initDetail(this.activity, (Bundle)msg.obj);
      } else {
        AbsProductDetailActivity.initDetail(this.activity, null);
      }
    }
    else {
      this.activity.handleMessage(msg);
    }
  }
}
