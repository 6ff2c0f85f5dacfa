/*
 * Background thread that replaces the cached province list with the one from a server address
 * list. It compares the stored config version with the server's. On a mismatch it deletes the
 * cache file, and only when the server sends a non-empty province list does it write the new list
 * and store the server version.
 */
package com.oppo.ubeauty.usercenter.address;

import android.content.Context;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ulike.shopping.model.AddressList;
import com.oppo.ulike.shopping.model.AddressProvince;
import com.oppo.ulike.shopping.model.AddressProvinceList;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class AddressConfigSaver extends Thread
{
    final Context context;
    final AddressList addressList;

    AddressConfigSaver(Context context, AddressList addressList)
    {
        this.context = context;
        this.addressList = addressList;
    }

    public final void run()
    {
        // getConfigVersion returns the saved time only while the cache file exists, otherwise the
        // default time.
        long storedVersion = AddressRegionLoader.getConfigVersion(this.context);
        long serverVersion = this.addressList.getConfigVer();
        // Rewrite the cached config only when the server version differs
        if (storedVersion != serverVersion)
            while (true)
            {
                try
                {
                    String cachePath = StorageUtils.resolveCachePath(this.context, "addr_config");
                    File configFile = new File(cachePath);
                    // The file is deleted before the empty check, so a null or empty province list
                    // leaves no cache file at all.
                    configFile.delete();
                    AddressProvinceList provinceList = new AddressProvinceList();
                    List<AddressProvince> list = this.addressList.getProvinces();
                    provinceList.setProvinces(list);
                    if ((this.addressList.getProvinces() == null) || (this.addressList.getProvinces().size() <= 0))
                        break;
                    configFile.createNewFile();
                    StorageUtils.writeObject(configFile, provinceList);
                    // The version is saved only after the write succeeds; if the write throws, a
                    // later run still sees the old version and writes again.
                    ShoppingHelper.saveAddrTime(this.context, serverVersion);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }
    }
}
