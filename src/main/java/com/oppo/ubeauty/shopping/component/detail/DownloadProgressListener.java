/*
 * Receives cache download state changes for the wardrobe fragment's image. It posts each change as
 * a DownloadProgressTask to the fragment's handler, so the progress bar is updated on that
 * handler's thread.
 */
package com.oppo.ubeauty.shopping.component.detail;

import com.oppo.ubeauty.cache.loader.CacheTracker;

final class DownloadProgressListener
  implements CacheTracker.StateListener
{
  final DressWardrobeDetailFragment fragment;
  
  DownloadProgressListener(DressWardrobeDetailFragment paramAnonymousDressWardrobeDetailFragment)
  {
    this.fragment = paramAnonymousDressWardrobeDetailFragment;
  }
  
  @Override
  public final void onStateChanged(int state, long current, long total)
  {
    this.fragment.handler.post(new DownloadProgressTask(this, state, current, total));
  }
}
