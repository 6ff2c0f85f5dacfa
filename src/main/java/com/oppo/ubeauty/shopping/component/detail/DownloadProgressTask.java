/*
 * Applies one reported cache state to the wardrobe fragment's progress bar. It does nothing once
 * onDestroy has set the fragment's view holder to null.
 */
package com.oppo.ubeauty.shopping.component.detail;

final class DownloadProgressTask
  implements Runnable
{
  final int state;
  final DownloadProgressListener listener;
  final long current;
  final long total;
  
  DownloadProgressTask(DownloadProgressListener listener, int state, long current, long total)
  {
    this.listener = listener;
    this.state = state;
    this.current = current;
    this.total = total;
  }
  
  @Override
  public final void run()
  {
    if (this.listener.fragment.viewHolder == null) {
      return;
    }
    switch (this.state)
    {
    case 1: 
      this.listener.fragment.viewHolder.progressBar.setVisibility(android.view.View.VISIBLE);
      // State 1 shows the bar. Only when both values are positive does it use current as the
      // maximum and total as the progress.
      if ((this.current > 0L) && (this.total > 0L))
      {
        this.listener.fragment.viewHolder.progressBar.setMaxProgress(this.current);
        this.listener.fragment.viewHolder.progressBar.setProgress(this.total);
      }
      break;
    case 2: 
      this.listener.fragment.viewHolder.progressBar.setVisibility(android.view.View.VISIBLE);
      // State 2 shows a bar at 1 out of 100.
      this.listener.fragment.viewHolder.progressBar.setMaxProgress(100L);
      this.listener.fragment.viewHolder.progressBar.setProgress(1L);
      break;
    case 4: 
      // State 4 updates the bar only when total exceeds one hundredth of current. For example,
      // with current 5000, total must be above 50.
      if ((this.current > 0L) && (this.total > this.current / 100L))
      {
        this.listener.fragment.viewHolder.progressBar.setVisibility(android.view.View.VISIBLE);
        this.listener.fragment.viewHolder.progressBar.setMaxProgress(this.current);
        this.listener.fragment.viewHolder.progressBar.setProgress(this.total);
      }
      break;
    case 5: 
    // States 5 and 6 hide the bar; any other state changes nothing.
    case 6: 
      this.listener.fragment.viewHolder.progressBar.setVisibility(android.view.View.GONE);
    }
  }
}
