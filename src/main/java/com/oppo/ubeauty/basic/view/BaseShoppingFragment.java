/*
 * Base for shopping fragments: onCreate caches the host activity (also as the context) and
 * registers the fragment when the host is a MainShoppingActivity. Subclasses supply refreshData
 * and initData. The helper methods cast the cached activity to MainShoppingActivity to report a
 * network error, check whether this fragment is showing, and read or reset the login user, so they
 * need onCreate to have run under that host.
 */
package com.oppo.ubeauty.basic.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ulike.v2.model.UlikeUser;

public abstract class BaseShoppingFragment extends Fragment
{
    /**
     * 缓存Activity
     */
    public Activity     activity = null;
    /**
     * 缓存Context
     */
    public Context      context = null;
    
    /**
     * 通知Activity网络重新请求数据
     */
    public final void refreshHost()
    {
        ((MainShoppingActivity)activity).showNetError();
    }
    
    /**
     * 判断父Activity是否是购物Activity<br/>
     * 同时判断相应的Fragment是否显示
     */
    public final boolean isHostShopping()
    {
        // Gives false for any other host type, so the cast after && is reached only for a
        // MainShoppingActivity.
        return activity instanceof MainShoppingActivity && ((MainShoppingActivity)activity).isCurrentFragment((Fragment)this);
    }
    
    public abstract void refreshData();
    
    public abstract void initData();
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		this.activity = getActivity();
        this.context = this.activity;
        
        if(this.activity instanceof MainShoppingActivity)
        {
            ((MainShoppingActivity)this.activity).registerFragment(this);
        }
    }
    
    /**
     * 获取User信息
     */
    protected final UlikeUser getHostUser()
    {
        return ((MainShoppingActivity)activity).getLoginUser();
    }
    
    /**
     * 获取User信息
     */
    public final UlikeUser requireUlikeUser()
    {
        ((MainShoppingActivity)activity).resetLoginUser();
        return getHostUser();
    }
}
