package com.oppo.ulike.ulikeBeautyTools.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.oppo.ubeauty.TestServer;
import com.oppo.ulike.shopping.model.AddressList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressServiceImplTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void addressBook() throws Exception {
        AddressServiceImpl service = new AddressServiceImpl(BeautyShoppingServiceImplTest.client("address-user"));
        int home = service.addOrEditRecvAddrExec(0, "Ann", "13800000000", "Guangdong", "Shenzhen", "Nanshan", "1 Road", "518000", 0)
                .getObject().getAddr_id();
        int office = service.addOrEditRecvAddrExec(0, "Ann", "13800000000", "Beijing", "Beijing", "Chaoyang", "2 Road", "100000", 1)
                .getObject().getAddr_id();
        assertEquals("error", service.addOrEditRecvAddrExec(0, "Ann", "13800000000", "Atlantis", "X", "Y", "3 Road", "0", 0).getStatus());

        AddressList list = service.getAddressListExec("address-user", 0).getObject();
        assertEquals(2, list.getAddressList().size());
        assertEquals(0, list.getAddressList().get(0).getIs_default());
        assertEquals(1, list.getAddressList().get(1).getIs_default());
        assertNotNull(list.getProvinces());

        assertEquals("ok", service.delAddressExec(office).getStatus());
        list = service.getAddressListExec("address-user", list.getConfigVer()).getObject();
        assertEquals(1, list.getAddressList().size());
        assertEquals(home, list.getAddressList().get(0).getAddr_id());
        assertEquals(1, list.getAddressList().get(0).getIs_default());
        // the region data is sent only to a client holding an older version
        assertNull(list.getProvinces());
    }
}
