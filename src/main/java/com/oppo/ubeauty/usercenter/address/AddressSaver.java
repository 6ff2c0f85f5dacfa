/*
 * Adds or edits one delivery address on the server in an AsyncTask and hands the reply to a
 * listener on the main thread. save records the address fields on this object. A new SaveTask
 * snapshots those fields in its field initialisers and sends a single add-or-edit request in the
 * background. Unless the task has been cancelled, it then reports the parsed reply, or null, on
 * the main thread.
 */
package com.oppo.ubeauty.usercenter.address;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.AddressAddOrEdit;
import com.oppo.ulike.ulikeBeautyTools.service.AddressService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.AddressServiceImpl;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public final class AddressSaver
{
    private Context context;
    private OnSaveListener listener;
    private SaveTask task;
    private int addressId;
    private String receiverName;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String detailAddress;
    private String postCode;
    private int defaultFlag;

    public AddressSaver(Context context)
    {
        this.context = context;
    }

    /**
     * Cancels the current task and drops the reference, so the next save starts a new task at once
     * even if the old request is still in flight.
     */
    public final void cancelPending()
    {
        if (this.task != null)
        {
            this.task.cancelTask();
            this.task = null;
        }
    }

    /**
     * Each task copies the fields when it is created. A call made while a save is running only
     * changes the fields, which that task no longer reads, and no second request starts.
     */
    public final void save(int addressId, String province, String city, String county, String detailAddress, String postCode, String phone, String receiverName, int defaultFlag)
    {
        this.addressId = addressId;
        this.province = province;
        this.city = city;
        this.county = county;
        this.detailAddress = detailAddress;
        this.postCode = postCode;
        this.phone = phone;
        this.receiverName = receiverName;
        this.defaultFlag = defaultFlag;
        // Once running is false, the next save starts a fresh task with the values just stored.
        if ((this.task == null) || (!this.task.running))
        {
            this.task = new SaveTask();
            this.task.execute(new Void[0]);
        }
    }

    public final void setListener(OnSaveListener listener)
    {
        this.listener = listener;
    }

    final class SaveTask extends AsyncTask
    {
        private boolean cancelled;
        private boolean running;
        /**
         * Initialisers run before the constructor body on the thread that calls save, so the
         * background work reads only these copies and never the outer fields.
         */
        private final int addressId = AddressSaver.this.addressId;
        private final String receiverName = AddressSaver.this.receiverName;
        private final String phone = AddressSaver.this.phone;
        private final String province = AddressSaver.this.province;
        private final String city = AddressSaver.this.city;
        private final String county = AddressSaver.this.county;
        private final String detailAddress = AddressSaver.this.detailAddress;
        private final String postCode = AddressSaver.this.postCode;
        private final int defaultFlag = AddressSaver.this.defaultFlag;

        public SaveTask()
        {
            this.cancelled = false;
            this.running = true;
        }

        private AddressAddOrEdit saveInBackground()
        {
            // The client is created before the cancel check; the loop runs at most once, either
            // returning the reply or breaking after a printed exception.
            AddressService addressService = new AddressServiceImpl(NetworkUtils.createHttpClient(AddressSaver.this.context));
            if (!this.cancelled)
                while (true)
                {
                    try
                    {
                        // A reply object of another type throws ClassCastException, which the last
                        // catch turns into a null result.
                        return (AddressAddOrEdit)addressService.addOrEditRecvAddrExec(this.addressId, this.receiverName, this.phone, this.province, this.city, this.county, this.detailAddress, this.postCode, this.defaultFlag).getObject();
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
            // Setting cancelled keeps the listener from hearing about this task even if its
            // request already went out; cancel(true) may also interrupt the network call.
            this.cancelled = true;
            cancel(true);
            this.running = false;
        }

        protected final Object doInBackground(Object[] params)
        {
            return saveInBackground();
        }

        protected final void onPostExecute(Object result)
        {
            AddressAddOrEdit savedAddress = null;

            if (result instanceof AddressAddOrEdit)
                savedAddress = (AddressAddOrEdit)result;
            
            super.onPostExecute(savedAddress);
            if (!this.cancelled)
                if (AddressSaver.this.listener != null)
                    AddressSaver.this.listener.onSaved(savedAddress);
            // running stays true through onSaved, so a save issued from inside the callback starts
            // nothing and only updates the stored fields.
            this.running = false;
        }


    }

    /**
     * Receives the add-or-edit reply, or null when the request failed or returned another type.
     */
    public static abstract interface OnSaveListener
    {
        public abstract void onSaved(AddressAddOrEdit result);
    }
}
