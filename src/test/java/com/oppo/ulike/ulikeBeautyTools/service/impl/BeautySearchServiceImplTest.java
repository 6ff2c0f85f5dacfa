package com.oppo.ulike.ulikeBeautyTools.service.impl;

import static org.junit.Assert.assertEquals;

import com.oppo.ubeauty.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeautySearchServiceImplTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void searchedWordsComeFirstInTheAssociation() {
        BeautySearchServiceImpl service = new BeautySearchServiceImpl(BeautyShoppingServiceImplTest.client(null));
        assertEquals("shirt", service.getLabelList("shirt", 5).getObject().get(0));
        // as SearchKeywordTask passes them: the source, then the keyword
        assertEquals("ok", service.upSearchKwd("search", "Striped linen shirt").getStatus());
        assertEquals("Striped linen shirt", service.getLabelList("shirt", 5).getObject().get(0));
    }
}
