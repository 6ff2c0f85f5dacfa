/*
 * Declares the receiving-address calls: one that adds or edits an address, one that deletes it and
 * one that lists addresses. Each returns a ResponseObject wrapping a shopping model. Every method
 * declares the Apache HttpClient exceptions and IOException alongside NotLinkedUserIdException and
 * NotLinkedSerNoException, so callers must handle transport failures and these project failures
 * together.
 */
package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.shopping.model.AddressAddOrEdit;
import com.oppo.ulike.shopping.model.AddressDel;
import com.oppo.ulike.shopping.model.AddressList;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.ulikeBeautyTools.exception.ExsitFollowException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 *
 * 地址相关
 *
 */
public interface AddressService {
    /**
     * A single method serves both adding and editing, so which one happens depends on recvId,
     * which the caller passes with every address field and an int isDefault flag.
     */
    ResponseObject<AddressAddOrEdit> addOrEditRecvAddrExec(int recvId,
            String name, String phone, String province, String city,
            String area, String address, String postcode, int isDefault)
            throws ClientProtocolException, HttpException, IOException,
            NotLinkedUserIdException, NotLinkedSerNoException,
            ExsitFollowException;

    ResponseObject<AddressDel> delAddressExec(int addressId)
            throws ClientProtocolException, HttpException, IOException,
            NotLinkedUserIdException, NotLinkedSerNoException,
            ExsitFollowException;

    /**
     * Unlike the other two methods, this one does not declare ExsitFollowException, so callers
     * need not catch it here.
     */
    ResponseObject<AddressList> getAddressListExec(String userId, long lastTime) throws ClientProtocolException, HttpException, IOException,
            NotLinkedUserIdException, NotLinkedSerNoException;

}
