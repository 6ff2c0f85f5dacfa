/*
 * Downloads the cart list from the shopping service on a background thread and passes the reply to
 * a registered callback on the UI thread. loadCart cancels and drops any pending task before it
 * starts a new AsyncTask, so overlapping reloads report only once, from the latest request.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.CartJsons;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

public final class CartLoader
{
  private LoadCallback callback;
  private Context context;
  private LoadCartTask loadTask;

  public CartLoader(Context context)
  {
    this.context = context;
  }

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

  public final void setCallback(LoadCallback callback)
  {
    this.callback = callback;
  }

  public static abstract interface LoadCallback
  {
    public abstract void onCartLoaded(CartJsons result);
  }

  final class LoadCartTask extends AsyncTask<Void, Void, CartJsons>
  {
    private boolean cancelled = false;
    private boolean running = true;

    public LoadCartTask()
    {
    }

    /**
     * Returns null when the task was cancelled before the request or when the call throws, and the
     * load handler shows both cases as a network error.
     */
    private CartJsons requestCart()
    {
      BeautyShoppingService shoppingService = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(CartLoader.this.context));
      if (!this.cancelled)
      {
        try
        {
          return (CartJsons) shoppingService.getCartList().getObject();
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
      return requestCart();
    }

    @Override
    protected final void onPostExecute(CartJsons result)
    {
      super.onPostExecute(result);
      // The flag drops a reply whose task was cancelled after the request had finished, and
      // nothing is delivered when no callback is set.
      if (!this.cancelled)
        if (CartLoader.this.callback != null)
          CartLoader.this.callback.onCartLoaded(result);
      this.running = false;
    }
  }
}
