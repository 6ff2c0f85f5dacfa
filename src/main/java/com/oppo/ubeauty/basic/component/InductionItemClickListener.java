/*
 * Handles clicks in an InductionItemView. The experience button calls initController on the
 * owner's context, which must be an InductionActivity or the cast throws; other ids are ignored.
 */
package com.oppo.ubeauty.basic.component;

import android.view.View;

import com.oppo.ubeauty.R;

final class InductionItemClickListener implements View.OnClickListener
{
  final InductionItemView owner;

  InductionItemClickListener(InductionItemView owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_experience:
      ((InductionActivity)this.owner.context).initController();
      break;
    default:
      break;
    }
  }
}
