// Stand-in for the account app's AIDL interface com.nearme.aidl.IAskSignin. The account app is
// absent here, so no service ever hands out a binder of it.
package com.nearme.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAskSignin extends IInterface {

    UserEntity reqSignin(String pkgName, String userName, String password, String appKey, String sign) throws RemoteException;

    abstract class Stub extends Binder implements IAskSignin {

        private static final String DESCRIPTOR = "com.nearme.aidl.IAskSignin";

        public static IAskSignin asInterface(IBinder obj) {
            return obj == null ? null : (IAskSignin) obj.queryLocalInterface(DESCRIPTOR);
        }
    }
}
