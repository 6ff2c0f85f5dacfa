/*
 * Deletes one address on the server through an AsyncTask and reports the parsed reply to a
 * listener on the main thread. delete stores the id and starts a new task only when no task is
 * running, and the task reads that id from this object when it sends the request. cancelPending
 * marks the task cancelled so its result never reaches the listener.
 */
package com.oppo.ubeauty.usercenter.address;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.AddressDel;
import com.oppo.ulike.ulikeBeautyTools.service.AddressService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.AddressServiceImpl;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public final class AddressDeleter
{
    private Context context;
    private OnDeleteListener listener;
    private DeleteTask task;
    private int addressId;

    public AddressDeleter(Context context)
    {
        this.context = context;
    }

    public final void cancelPending()
    {
        if (this.task != null)
        {
            this.task.cancelTask();
            this.task = null;
        }
    }

    public final void delete(int addressId)
    {
        this.addressId = addressId;
        // A call made while a task runs starts nothing; its id just replaces the stored one.
        if ((this.task == null) || (!this.task.running))
        {
            this.task = new DeleteTask();
            this.task.execute(new Void[0]);
        }
    }

    public final void setListener(OnDeleteListener listener)
    {
        this.listener = listener;
    }

    final class DeleteTask extends AsyncTask
    {
        private boolean cancelled;
        private boolean running;

        public DeleteTask()
        {
            this.cancelled = false;
            this.running = true;
        }

        private AddressDel deleteInBackground()
        {
            // The HTTP client is built before the cancel check, so it is created even for a task
            // that was already cancelled.
            AddressService addressService = new AddressServiceImpl(NetworkUtils.createHttpClient(AddressDeleter.this.context));
            if (!this.cancelled)
                while (true)
                {
                    try
                    {
                        // Any exception is printed and the method ends with null, so a failed
                        // request reaches the listener as null.
                        return (AddressDel)addressService.delAddressExec(AddressDeleter.this.addressId).getObject();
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
                    break;
                }
            return null;
        }

        public final void cancelTask()
        {
            // The flag also stops deleteInBackground from sending a request if it has not yet
            // reached its check.
            this.cancelled = true;
            cancel(true);
            this.running = false;
        }

        protected final Object doInBackground(Object[] params)
        {
            return deleteInBackground();
        }

        protected final void onPostExecute(Object result)
        {
            AddressDel deleted = null;
            if (result instanceof AddressDel)
                deleted = (AddressDel)result;
            super.onPostExecute(deleted);
            if (!this.cancelled)
                if (AddressDeleter.this.listener != null)
                    AddressDeleter.this.listener.onDeleted(deleted);
            // running is cleared only after the callback, so a delete called from inside onDeleted
            // still sees a running task and starts nothing.
            this.running = false;
        }

    }

    /**
     * Receives the delete reply, or null when the request failed.
     */
    public static abstract interface OnDeleteListener
    {
        public abstract void onDeleted(AddressDel result);
    }
}
