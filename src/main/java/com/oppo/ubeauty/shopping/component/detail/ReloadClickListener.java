/*
 * Keeps only the detail activity and passes it to the static openCartList on each click; the
 * clicked view is not used.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.view.View;

/**
 * Any click opens the cart list (or login first).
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
    AbsProductDetailActivity.openCartList(this.activity);
  }
}
