/*
 * Fetches a user's address list from the server for a token and timestamp in an AsyncTask and
 * passes it to a listener on the main thread. Each load cancels the previous task and always
 * starts a new one, so only the latest request can reach the listener. The token and timestamp are
 * kept on this object and read by the task when its background work runs.
 */
package com.oppo.ubeauty.usercenter.address;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.AddressList;
import com.oppo.ulike.ulikeBeautyTools.service.AddressService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.AddressServiceImpl;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public final class AddressListLoader
{
  private Context context;
  private LoadTask loadTask;
  private OnLoadListener loadtListener;
  private String userToken;
  private long timestamp;
  
  public AddressListLoader(Context context)
  {
    this.context = context;
  }
  
  public final void cancelPending()
  {
    if (this.loadTask != null)
    {
      this.loadTask.cancelTask();
      this.loadTask = null;
    }
  }
  
  public final void setListener(OnLoadListener listener)
  {
    this.loadtListener = listener;
  }
  
  public final void loadAddressList(String userToken, long timestamp)
  {
    this.userToken = userToken;
    this.timestamp = timestamp;
    // The old task keeps running in the background if it can, but its cancelled flag keeps its
    // result from the listener.
    if (this.loadTask != null) {
      this.loadTask.cancelTask();
    }
    this.loadTask = new LoadTask();
    this.loadTask.execute(new Void[0]);
  }
  
  final class LoadTask
    extends AsyncTask
  {
    private boolean cancelled = false;
    private boolean running = true;
    
    public LoadTask() {}
    
    private AddressList loadInBackground()
    {
      AddressService addressService = new AddressServiceImpl(NetworkUtils.createHttpClient(AddressListLoader.this.context));
      if (!this.cancelled) {
        try
        {
          // Any exception, including a failed cast when the reply holds another type, is printed
          // and ends as null for the listener.
          AddressList addressList = (AddressList)addressService.getAddressListExec(AddressListLoader.this.userToken, AddressListLoader.this.timestamp).getObject();
          return addressList;
        }
        catch (ClientProtocolException e)
        {
          e.printStackTrace();
        }
        catch (HttpException e)
        {
          e.printStackTrace();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      // Also returned when the task was cancelled before sending, without contacting the server.
      return null;
    }
    
    public final void cancelTask()
    {
      this.cancelled = true;
      cancel(true);
      this.running = false;
    }
    
    protected final Object doInBackground(Object[] params)
    {
      return loadInBackground();
    }
    
    protected final void onPostExecute(Object result)
    {
      AddressList addressList = null;
      if ((result instanceof AddressList)) {
        addressList = (AddressList) result;
      }
      super.onPostExecute(addressList);
      // cancelled is set by cancelTask, from cancelPending or from a newer load, and this check
      // drops a stale result.
      if (!this.cancelled) {
        if (AddressListLoader.this.loadtListener != null) {
          AddressListLoader.this.loadtListener.onLoaded(addressList);
        }
      }
      this.running = false;
    }
  }
  
  public static abstract interface OnLoadListener
  {
    public abstract void onLoaded(AddressList addressList);
  }
}
