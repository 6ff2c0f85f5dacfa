/*
 * Static login helpers that fetch a user for a token over HTTP, start a token login flow, and
 * check login state. The check uses the account app when its package is installed and the plugin's
 * stored token otherwise.
 */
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

    public static UlikeUser getUserByToken(final Context context, final String token)
        throws AccessDenidException
    {
        UlikeUser user = null;
        // Without a network the request is skipped and null is returned.
        if (!com.oppo.ubeauty.basic.util.NetworkUtils.isNetworkAvailable(context))
            return user;

        UlikeUserService userService = new UlikeUserServiceImpl(com.oppo.ubeauty.basic.util.NetworkUtils.createHttpClient(context));
        try
        {
            // HTTP and I/O failures are printed and give null; AccessDenidException is not caught
            // and reaches the caller.
            user = userService.loginByToken(token, 0, 676);
            return user;
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();

            return user;
        }
        catch (HttpException e)
        {
            e.printStackTrace();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return user;
    }

    public static void startLogin(final Context context, final TokenLoginHelper.LoginSuccessCallback callback, final Handler myUiHandler)
    {
        // The helper is not kept, so this class cannot cancel or query a login once it has
        // started.
        TokenLoginHelper tokenLoginHelper = new TokenLoginHelper(context, myUiHandler, callback);
        tokenLoginHelper.login();
    }

    public static boolean isLoggedIn(Context context)
    {
        boolean result = false;
        // When the account app is installed its answer is used as is and the plugin token is never
        // checked; otherwise any non-empty plugin token counts as logged in.
        if (ShoppingHelper.isPackageInstalled(context, "com.oppo.usercenter"))
        {
            return AccountAgent.isLogin(context, "10002");
        }
        else
        {
            if (TextUtils.isEmpty(UcPlugin.getUserToken(context)))
                result = false;
            else
                result = true;
            return result;
        }
    }

}
