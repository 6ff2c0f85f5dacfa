/*
 * Runnable that scrolls the owning curtain view vertically to its maxOffset, keeping x at 0.
 */
package com.oppo.ubeauty.basic.view;

final class CurtainScrollTask implements Runnable
{
    final CurtainADView view;
    
    CurtainScrollTask(CurtainADView owner)
    {
        this.view = owner;
    }

    @Override
    public final void run()
    {
        view.scrollTo(0, view.maxOffset);
    }
}
