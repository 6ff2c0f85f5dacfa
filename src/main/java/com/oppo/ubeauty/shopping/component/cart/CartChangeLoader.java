/*
 * Sends a changed list of cart products to the shopping service on a background thread and passes
 * the service's reply to a registered callback on the UI thread. Each changeCart call stores the
 * list, cancels any task still pending and starts a fresh AsyncTask, so only the latest request
 * can report back. A cancelled request or any failure ends as a null result.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.CartJsons;
import com.oppo.ulike.shopping.model.CartProductItem;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public final class CartChangeLoader
{
  private ChangeCallback callback;
  private Context context;
  private ChangeCartTask changeTask;
  private List<CartProductItem> items;

  public CartChangeLoader(Context context)
  {
    this.context = context;
  }

  /**
   * A new task is built on each call because an AsyncTask instance can execute only once, and
   * cancelling the old one first keeps a stale reply from reaching the callback.
   */
  public final void changeCart(List<CartProductItem> items)
  {
    this.items = items;
    if (this.changeTask != null)
      this.changeTask.cancelTask();
    this.changeTask = new ChangeCartTask();
    this.changeTask.execute(new Void[0]);
  }

  public final void setCallback(ChangeCallback callback)
  {
    this.callback = callback;
  }

  public static abstract interface ChangeCallback
  {
    public abstract void onCartChanged(CartJsons result);
  }

  final class ChangeCartTask extends AsyncTask<Void, Void, CartJsons>
  {
    private boolean cancelled = false;
    private boolean running = true;

    public ChangeCartTask()
    {
    }

    /**
     * Reads the loader's items field when the task runs, and turns a cancel before the request or
     * any exception into null.
     */
    private CartJsons requestChangeCart()
    {
      BeautyShoppingService shoppingService = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(CartChangeLoader.this.context));
      if (!this.cancelled)
      {
        try
        {
          return (CartJsons) shoppingService.changeCartList(CartChangeLoader.this.items).getObject();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      return null;
    }

    /**
     * The flag is set before cancel(true) so both the request guard and onPostExecute see it;
     * after cancel(true) AsyncTask normally calls onCancelled instead of onPostExecute anyway.
     */
    public final void cancelTask()
    {
      this.cancelled = true;
      cancel(true);
      this.running = false;
    }

    @Override
    protected final CartJsons doInBackground(Void[] params)
    {
      return requestChangeCart();
    }

    @Override
    protected final void onPostExecute(CartJsons result)
    {
      super.onPostExecute(result);
      if (!this.cancelled)
        if (CartChangeLoader.this.callback != null)
          CartChangeLoader.this.callback.onCartChanged(result);
      this.running = false;
    }
  }
}
