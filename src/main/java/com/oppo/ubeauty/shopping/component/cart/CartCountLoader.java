package com.oppo.ubeauty.shopping.component.cart;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.CartJsons;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

/**
 * Queries the number of items in the cart on a background task.
 */
public final class CartCountLoader
{
  private CountCallback callback;
  private CountCartTask countTask;
  private Context context;

  public CartCountLoader(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * Does nothing when no query has been started. The task is flagged as cancelled, so a late
   * result is not passed on.
   */
  public final void cancelLoad()
  {
    if (this.countTask != null)
      this.countTask.cancelTask();
  }

  /**
   * Any running query is cancelled first so only the newest count reaches the callback.
   */
  public final void loadCount()
  {
    cancelLoad();
    this.countTask = new CountCartTask();
    this.countTask.execute(new Void[0]);
  }

  public final void setCallback(CountCallback paramCountCallback)
  {
    this.callback = paramCountCallback;
  }

  public static abstract interface CountCallback
  {
    public abstract void onCountLoaded(CartJsons paramCartJsons);
  }

  final class CountCartTask extends AsyncTask<Void, Void, CartJsons>
  {
    private boolean cancelled = false;
    private boolean running = true;

    public CountCartTask()
    {
    }

    /**
     * Exceptions are printed and give null, the same value a skipped request returns.
     */
    private CartJsons requestCount()
    {
      BeautyShoppingService localBeautyShoppingService = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(CartCountLoader.this.context));
      if (!this.cancelled)
      {
        try
        {
          return (CartJsons) localBeautyShoppingService.queryCartNum().getObject();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
      return null;
    }

    public final void cancelTask()
    {
      this.cancelled = true;
      cancel(true);
      this.running = false;
    }

    @Override
    protected final CartJsons doInBackground(Void[] paramArrayOfVoid)
    {
      return requestCount();
    }

    @Override
    protected final void onPostExecute(CartJsons paramCartJsons)
    {
      super.onPostExecute(paramCartJsons);
      // Skipped when cancelled or when no callback is set.
      if (!this.cancelled)
        if (CartCountLoader.this.callback != null)
          CartCountLoader.this.callback.onCountLoaded(paramCartJsons);
      this.running = false;
    }
  }
}
