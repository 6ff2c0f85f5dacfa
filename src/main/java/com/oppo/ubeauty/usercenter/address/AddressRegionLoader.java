/*
 * Loads the province, city and county region tree for address pickers and answers name lookups on
 * it. startLoad runs a task that reads the cached config file, falling back to the config bundled
 * in the app assets when the cache is missing or has no provinces. On the main thread the result
 * becomes provinceList and the province names array, and the listener is told. Lookups walk
 * provinceList by name and return null when nothing matches or before any load has finished. The
 * static helpers share the cache path with AddressConfigSaver, which rewrites that file when the
 * server config version changes.
 */
package com.oppo.ubeauty.usercenter.address;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ulike.shopping.model.AddressCitys;
import com.oppo.ulike.shopping.model.AddressList;
import com.oppo.ulike.shopping.model.AddressProvince;
import com.oppo.ulike.shopping.model.AddressProvinceList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.List;

public final class AddressRegionLoader
{
    private Context context;
    private LoadRegionTask loadTask;
    private OnRegionLoadedListener listener;
    /**
     * Both fields are filled on the main thread once the background task finishes, so lookups
     * before the first load completes see null.
     */
    protected String[] provinceNames;
    protected AddressProvinceList provinceList;

    public AddressRegionLoader(Context context)
    {
        this.context = context;
    }

    /**
     * Returns the saved config time only while the cache file exists; without the file it returns
     * the default, so a missing cache never reports a stale saved time.
     */
    public static long getConfigVersion(Context context)
    {
        long version = 0L;
        String configPath = StorageUtils.resolveCachePath(context, "addr_config");
        if (new File(configPath).exists())
            version = ShoppingHelper.getAddrTime(context);
        else
            version = ShoppingHelper.DEFAULT_ADDR_TIME;
        return version;
    }

    /**
     * Starts a plain thread and returns at once; nothing tells the caller when the write ends, and
     * the new file is only read by a later startLoad.
     */
    public static void saveRegionConfig(Context context, AddressList addressList)
    {
        AddressConfigSaver configSaver = new AddressConfigSaver(context, addressList);
        configSaver.start();
    }

    private void fillProvinceNames(List<AddressProvince> provinces)
    {
        try
        {
            // A null list throws before this assignment and keeps the old array; an exception part
            // way through the loop leaves a partly filled array here.
            this.provinceNames = new String[provinces.size()];
            int count = provinces.size();
            for (int j = 0; j < count; j++)
                this.provinceNames[j] = provinces.get(j).getProvince();
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    public final String[] getProvinceNames()
    {
        return this.provinceNames;
    }

    public final String[] getCityNames(String provinceName)
    {
        String[] cityNames = null;
        try
        {
            List<AddressProvince> provinces = this.provinceList.getProvinces();
            int count = provinces.size();
            for (int j = 0; j < count; j++)
            {
                // Names are compared with equals on the stored name, so a province with a null
                // name throws, and the catch makes the lookup return null.
                if (provinces.get(j).getProvince().equals(provinceName))
                {
                    List<AddressCitys> cities = provinces.get(j).getCities();
                    // Example: a province with three cities yields a three-element array in list
                    // order.
                    cityNames = new String[cities.size()];
                    for (int k = 0; k < cities.size(); k++)
                        cityNames[k] = cities.get(k).getCity();
                    return cityNames;
                }
            }
            // No province has that name.
            return null;
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
        return cityNames;
    }

    public final String[] getCountyNames(String provinceName, String cityName)
    {
        String[] countyNames = null;
        try
        {
            List<AddressProvince> provinces = this.provinceList.getProvinces();
            int count = provinces.size();
            for (int j = 0; j < count; j++)
            {
                if (provinces.get(j).getProvince().equals(provinceName))
                {
                    List<AddressCitys> cities = provinces.get(j).getCities();
                    int cityCount = cities.size();
                    for (int m = 0; m < cityCount; m++)
                    {
                        if (cities.get(m).getCity().equals(cityName))
                        {
                            // counties is a raw List; toArray fills the exactly sized array and
                            // returns it.
                            List counties = cities.get(m).getCounties();
                            countyNames = new String[counties.size()];
                            return (String[])counties.toArray(countyNames);
                        }
                    }
                    // Province found but no city matched; the search stops at the first province
                    // with that name.
                    return null;
                }
            }
            return null;
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
        return countyNames;
    }

    public final void setListener(OnRegionLoadedListener listener)
    {
        this.listener = listener;
    }

    /**
     * Each call cancels the previous task, so only the newest load updates the lists and notifies
     * the listener.
     */
    public final void startLoad()
    {
        if (this.loadTask != null)
            this.loadTask.cancelTask();
        this.loadTask = new LoadRegionTask();
        this.loadTask.execute(new Void[0]);
    }

    public static abstract interface OnRegionLoadedListener
    {
        public abstract void onRegionLoaded();
    }

    final class LoadRegionTask extends AsyncTask
    {
        private boolean cancelled;
        private boolean running;
        private AddressProvinceList loadedList;
        private List<AddressProvince> loadedProvinces;

        public LoadRegionTask()
        {
            this.cancelled = false;
            this.running = true;
        }

        private Boolean loadInBackground()
        {
            // Always true, even when both sources fail, so the listener is notified regardless and
            // must rely on the lookups returning null.
            Boolean result = Boolean.valueOf(true);
            if (!this.cancelled)
            {
                File file = new File(StorageUtils.resolveCachePath(AddressRegionLoader.this.context, "addr_config"));
                ObjectInputStream objectInputStream = null;
                InputStream inputStream = null;
                // The cached file written by AddressConfigSaver is tried first.
                this.loadedList = ((AddressProvinceList)StorageUtils.readObject(file));
                // No usable cached config: fall back to the one bundled in the assets
                if ((this.loadedList == null) || (this.loadedList.getProvinces() == null) || (this.loadedList.getProvinces().size() <= 0))
                    try
                    {
                        // The bundled asset is read with Java serialization, so it must hold an
                        // AddressProvinceList of a compatible class version.
                        inputStream = AddressRegionLoader.this.context.getResources().getAssets().open("addr_config");
                        objectInputStream = new ObjectInputStream(inputStream);
                        this.loadedList = ((AddressProvinceList)objectInputStream.readObject());
                        // If the asset read fails, loadedProvinces stays null while loadedList may
                        // still hold the empty cached list.
                        this.loadedProvinces = this.loadedList.getProvinces();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    catch (ClassNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // Each stream is closed on its own, so the asset stream is released even
                        // when the object stream was never created.
                        if (objectInputStream != null)
                            try
                            {
                                objectInputStream.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        if (inputStream != null)
                            try
                            {
                                inputStream.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                    }
                else
                    this.loadedProvinces = this.loadedList.getProvinces();
            }
            return result;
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
            boolean success = true;
            if (result instanceof Boolean)
                success = ((Boolean)result).booleanValue();
            super.onPostExecute(Boolean.valueOf(success));
            if (!this.cancelled)
            {
                // provinceList is replaced even with null or an empty list, so a failed load
                // clears earlier lookup data.
                AddressRegionLoader.this.provinceList = this.loadedList;
                // provinceNames is rebuilt only when provinces were found, so after a failed load
                // it can keep names from an earlier load while provinceList is gone.
                if (this.loadedProvinces != null)
                    AddressRegionLoader.this.fillProvinceNames(this.loadedProvinces);
                if (AddressRegionLoader.this.listener != null)
                    AddressRegionLoader.this.listener.onRegionLoaded();
            }
            this.running = false;
        }
    }
}
