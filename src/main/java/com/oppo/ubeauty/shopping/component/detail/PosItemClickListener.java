package com.oppo.ubeauty.shopping.component.detail;

/**
 * A tap selects that position without a forced reload, so a page already loading is kept.
 */
final class PosItemClickListener
  implements WardrobeDetailPosLayout.OnItemClickListener
{
  final DressWardrobeDetailFragment fragment;
  
  PosItemClickListener(DressWardrobeDetailFragment paramAnonymousDressWardrobeDetailFragment)
  {
    this.fragment = paramAnonymousDressWardrobeDetailFragment;
  }
  
  @Override
  public final void onItemClick(int paramInt)
  {
    this.fragment.selectPosition(paramInt, false);
  }
}
