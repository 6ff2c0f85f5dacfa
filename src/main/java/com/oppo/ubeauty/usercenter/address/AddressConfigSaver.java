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

/**
 * Replaces the cached addr_config with the provinces from a server AddressList and records its
 * version.
 */
final class AddressConfigSaver extends Thread
{
    final Context context;
    final AddressList addressList;

    AddressConfigSaver(Context paramContext, AddressList paramAddressList)
    {
        this.context = paramContext;
        this.addressList = paramAddressList;
    }

    public final void run()
    {
        long l1 = AddressRegionLoader.getConfigVersion(this.context);
        long l2 = this.addressList.getConfigVer();
        // Rewrite the cached config only when the server version differs
        if (l1 != l2)
            while (true)
            {
                try
                {
                    String str = StorageUtils.resolveCachePath(this.context, "addr_config");
                    File localFile = new File(str);
                    // The old file is deleted before the empty check. An empty server list
                    // therefore leaves no cache and the stored time unchanged, and
                    // getConfigVersion then reports the default.
                    localFile.delete();
                    AddressProvinceList localAddressProvinceList = new AddressProvinceList();
                    List<AddressProvince> list = this.addressList.getProvinces();
                    localAddressProvinceList.setProvinces(list);
                    if ((this.addressList.getProvinces() == null) || (this.addressList.getProvinces().size() <= 0))
                        break;
                    localFile.createNewFile();
                    StorageUtils.writeObject(localFile, localAddressProvinceList);
                    // Saved after the write, so an error thrown while writing leaves the old
                    // version recorded.
                    ShoppingHelper.saveAddrTime(this.context, l2);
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
