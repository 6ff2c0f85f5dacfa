package com.oppo.ubeauty.shopping.component.detail;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.usercenter.component.LoginManager;

/**
 * After a login started by a favorite action, only statistics are sent. Otherwise a successful
 * login opens the cart list. A failed login is counted only for favorite actions.
 */
final class LoginCallback
  implements LoginManager.LoginListener
{
  final AbsProductDetailActivity activity;
  final boolean fromFav;
  
  LoginCallback(AbsProductDetailActivity activity, boolean fromFav)
  {
    this.activity = activity;
    this.fromFav = fromFav;
  }
  
  @Override
  public final void onLoginFail()
  {
    if (this.fromFav) {
      StatisticsUtil.sendEvent(this.activity, "shop_detail_fav_login");
    }
  }
  
  @Override
  public final void onLoginSuccess()
  {
    if (this.fromFav) {
      StatisticsUtil.sendEvent(this.activity, "shop_detail_fav_login_success");
    } else {
      AbsProductDetailActivity.openCartList(this.activity);
    }
  }
}
