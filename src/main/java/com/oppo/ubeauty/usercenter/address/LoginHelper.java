package com.oppo.ubeauty.usercenter.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nearme.ucplugin.util.UcPlugin;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.usercenter.component.TokenLoginHelper;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeUserService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.UlikeUserServiceImpl;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.usercenter.sdk.AccountAgent;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

@SuppressLint("HandlerLeak")
public final class LoginHelper
{

    /**
     * Logs in with a token and returns the user. Returns null when there is no network or the
     * request throws an HTTP or IO error. AccessDenidException is passed on to the caller.
     */
    public static UlikeUser getUserByToken(final Context paramContext, final String paramString)
        throws AccessDenidException
    {
        UlikeUser localUlikeUser = null;
        if (!com.oppo.ubeauty.basic.util.NetworkUtils.isNetworkAvailable(paramContext))
            return localUlikeUser;

        UlikeUserService localUlikeUserServiceImpl = new UlikeUserServiceImpl(com.oppo.ubeauty.basic.util.NetworkUtils.createHttpClient(paramContext));
        try
        {
            localUlikeUser = localUlikeUserServiceImpl.loginByToken(paramString, 0, 676);
            return localUlikeUser;
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();

            return localUlikeUser;
        }
        catch (HttpException e)
        {
            e.printStackTrace();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return localUlikeUser;
    }

    /**
     * Login runs through TokenLoginHelper, which receives the callback and handler unchanged.
     */
    public static void startLogin(final Context paramContext, final TokenLoginHelper.LoginSuccessCallback callback, final Handler myUiHandler)
    {
        TokenLoginHelper tokenLoginHelper = new TokenLoginHelper(paramContext, myUiHandler, callback);
        tokenLoginHelper.login();
    }

    public static boolean isLoggedIn(Context paramContext)
    {
        boolean result = false;
        // When the user-center package is installed, its account agent decides. Otherwise a
        // non-empty UcPlugin token counts as logged in.
        if (ShoppingHelper.isPackageInstalled(paramContext, "com.oppo.usercenter"))
        {
            return AccountAgent.isLogin(paramContext, "10002");
        }
        else
        {
            if (TextUtils.isEmpty(UcPlugin.getUserToken(paramContext)))
                result = false;
            else
                result = true;
            return result;
        }
    }

}
