package com.oppo.ubeauty.shopping.component.detail;

import android.view.View;

/**
 * Any click reloads the current detail page.
 */
final class ReloadClickListener
  implements View.OnClickListener
{
  final AbsProductDetailActivity activity;
  
  ReloadClickListener(AbsProductDetailActivity paramAbsProductDetailActivity)
  {
    this.activity = paramAbsProductDetailActivity;
  }
  
  @Override
  public final void onClick(View param)
  {
    this.activity.reloadPage();
  }
}
