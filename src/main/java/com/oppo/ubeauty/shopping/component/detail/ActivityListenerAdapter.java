/*
 * Implements the detail callback with no methods of its own, only keeping the detail activity it
 * was given.
 */
package com.oppo.ubeauty.shopping.component.detail;

final class ActivityListenerAdapter
  implements AbsDetailFragment.DetailCallback
{
  final AbsProductDetailActivity activity;
  
  ActivityListenerAdapter(AbsProductDetailActivity paramAbsProductDetailActivity)
  {
    this.activity = paramAbsProductDetailActivity;
  }
}
