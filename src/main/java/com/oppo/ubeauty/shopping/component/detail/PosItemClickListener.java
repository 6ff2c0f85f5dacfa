/*
 * Forwards a tap on a position item to the wardrobe fragment, which then shows that position's web
 * view without forcing a reload.
 */
package com.oppo.ubeauty.shopping.component.detail;

final class PosItemClickListener
  implements WardrobeDetailPosLayout.OnItemClickListener
{
  final DressWardrobeDetailFragment fragment;
  
  PosItemClickListener(DressWardrobeDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemClick(int position)
  {
    this.fragment.selectPosition(position, false);
  }
}
