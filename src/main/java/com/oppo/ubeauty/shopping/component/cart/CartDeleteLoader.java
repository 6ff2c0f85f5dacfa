/*
 * Asks the shopping service to remove a list of cart products on a background thread and passes
 * the service's reply to a registered callback on the UI thread. deleteCart stores the list in a
 * field the task reads, cancels any task still pending and starts a new AsyncTask, so only the
 * most recent delete can reach the callback.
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

public final class CartDeleteLoader
{
  private DeleteCallback callback;
  private Context context;
  private DeleteCartTask deleteTask;
  private List<CartProductItem> items;

  public CartDeleteLoader(Context context)
  {
    this.context = context;
  }

  /**
   * Each call builds a new task, because an AsyncTask instance can execute only once, and it has
   * to be called on the UI thread like any execute.
   */
  public final void deleteCart(List<CartProductItem> items)
  {
    this.items = items;
    if (this.deleteTask != null)
      this.deleteTask.cancelTask();
    this.deleteTask = new DeleteCartTask();
    this.deleteTask.execute(new Void[0]);
  }

  public final void setCallback(DeleteCallback callback)
  {
    this.callback = callback;
  }

  public static abstract interface DeleteCallback
  {
    public abstract void onCartDeleted(CartJsons cartJsons);
  }

  final class DeleteCartTask extends AsyncTask<Void, Void, CartJsons>
  {
    private boolean cancelled = false;
    private boolean running = true;

    public DeleteCartTask()
    {
    }

    /**
     * Returns null when the task was cancelled before the request or when the service call throws,
     * and the delete handler shows that null as a network error.
     */
    private CartJsons requestDeleteCart()
    {
      BeautyShoppingService shoppingService = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(CartDeleteLoader.this.context));
      if (!this.cancelled)
      {
        try
        {
          return (CartJsons) shoppingService.deleteCartList(CartDeleteLoader.this.items).getObject();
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
      return requestDeleteCart();
    }

    @Override
    protected final void onPostExecute(CartJsons cartJsons)
    {
      super.onPostExecute(cartJsons);
      if (!this.cancelled)
        if (CartDeleteLoader.this.callback != null)
          CartDeleteLoader.this.callback.onCartDeleted(cartJsons);
      this.running = false;
    }
  }
}
