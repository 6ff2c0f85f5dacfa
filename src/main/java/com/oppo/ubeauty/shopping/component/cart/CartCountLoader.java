/*
 * Fetches the cart's item count from the shopping service on a background thread and passes the
 * reply to a registered callback on the UI thread. loadCount first cancels any pending task
 * through cancelLoad and then starts a fresh AsyncTask, so only the newest request can report.
 * cancelLoad can also be called on its own to stop a pending request from reporting.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.CartJsons;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

public final class CartCountLoader
{
  private CountCallback callback;
  private CountCartTask countTask;
  private Context context;

  public CartCountLoader(Context context)
  {
    this.context = context;
  }

  public final void cancelLoad()
  {
    if (this.countTask != null)
      this.countTask.cancelTask();
  }

  public final void loadCount()
  {
    cancelLoad();
    this.countTask = new CountCartTask();
    this.countTask.execute(new Void[0]);
  }

  public final void setCallback(CountCallback callback)
  {
    this.callback = callback;
  }

  public static abstract interface CountCallback
  {
    public abstract void onCountLoaded(CartJsons cartJsons);
  }

  final class CountCartTask extends AsyncTask<Void, Void, CartJsons>
  {
    private boolean cancelled = false;
    private boolean running = true;

    public CountCartTask()
    {
    }

    /**
     * The client is created before the cancel check, so a cancelled task still builds it but
     * returns null without calling the service; any exception from the service also yields null.
     */
    private CartJsons requestCount()
    {
      BeautyShoppingService shoppingService = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(CartCountLoader.this.context));
      if (!this.cancelled)
      {
        try
        {
          return shoppingService.queryCartNum().getObject();
        }
        catch (Exception e)
        {
          e.printStackTrace();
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
    protected final CartJsons doInBackground(Void[] params)
    {
      return requestCount();
    }

    @Override
    protected final void onPostExecute(CartJsons cartJsons)
    {
      super.onPostExecute(cartJsons);
      // A reply that arrives after cancelTask is dropped, and with no callback set it is dropped
      // as well.
      if (!this.cancelled)
        if (CartCountLoader.this.callback != null)
          CartCountLoader.this.callback.onCountLoaded(cartJsons);
      this.running = false;
    }
  }
}
