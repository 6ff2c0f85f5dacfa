package com.oppo.ubeauty.shopping.component.cart;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.CartJsons;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

/**
 * Loads the whole cart on a background task; starting a new load cancels any load still pending.
 */
public final class CartLoader
{
  private LoadCallback callback;
  private Context context;
  private LoadCartTask loadTask;

  public CartLoader(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * The old task is cancelled first so its result cannot arrive after the new one.
   */
  public final void loadCart()
  {
    if (this.loadTask != null)
    {
      this.loadTask.cancelTask();
      this.loadTask = null;
    }
    this.loadTask = new LoadCartTask();
    this.loadTask.execute(new Void[0]);
  }

  public final void setCallback(LoadCallback paramLoadCallback)
  {
    this.callback = paramLoadCallback;
  }

  public static abstract interface LoadCallback
  {
    public abstract void onCartLoaded(CartJsons paramCartJsons);
  }

  final class LoadCartTask extends AsyncTask<Void, Void, CartJsons>
  {
    private boolean cancelled = false;
    private boolean running = true;

    public LoadCartTask()
    {
    }

    /**
     * The cancelled flag checked here keeps the request from being sent at all. Exceptions are
     * printed and become a null result.
     */
    private CartJsons requestCart()
    {
      BeautyShoppingService localBeautyShoppingService = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(CartLoader.this.context));
      if (!this.cancelled)
      {
        try
        {
          return (CartJsons) localBeautyShoppingService.getCartList().getObject();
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
      return requestCart();
    }

    @Override
    protected final void onPostExecute(CartJsons paramCartJsons)
    {
      super.onPostExecute(paramCartJsons);
      // Results of cancelled tasks are discarded, and nothing is delivered while no callback is
      // set.
      if (!this.cancelled)
        if (CartLoader.this.callback != null)
          CartLoader.this.callback.onCartLoaded(paramCartJsons);
      this.running = false;
    }
  }
}
