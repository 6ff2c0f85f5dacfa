// Stand-in for the account app's AIDL interface com.nearme.aidl.IAskSigninByAppCode. The account
// app is absent here, so no service ever hands out a binder of it.
package com.nearme.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAskSigninByAppCode extends IInterface {

    UserEntity reqSignin(String pkgName, String userName, String password, String appKey, String sign, String appCode) throws RemoteException;

    abstract class Stub extends Binder implements IAskSigninByAppCode {

        private static final String DESCRIPTOR = "com.nearme.aidl.IAskSigninByAppCode";

        public static IAskSigninByAppCode asInterface(IBinder obj) {
            return obj == null ? null : (IAskSigninByAppCode) obj.queryLocalInterface(DESCRIPTOR);
        }
    }
}
