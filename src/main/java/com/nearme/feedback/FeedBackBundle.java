/*
 * Wraps an Android Bundle that carries a user id and user name under two fixed keys.
 * FeedbackHelper copies these entries onto the intent that opens the feedback screen.
 */
package com.nearme.feedback;

import android.os.Bundle;

public final class FeedBackBundle
  
{
  private static final String KEY_UID;
  private static final String KEY_UNAME;
  private Bundle mBundle;
  
  static
  {
    KEY_UID = "key.uid";
    KEY_UNAME = "key.uname";
  }
  
  public FeedBackBundle()
  {
    this.mBundle = new Bundle();
  }
  
  /**
   * A null argument is replaced with a new Bundle, so mBundle is never null and the put methods
   * need no check. A given Bundle is used as is, so puts write into the caller's object.
   */
  public FeedBackBundle(Bundle bundle){
      this.mBundle = bundle == null ? new Bundle() : bundle;
  }
  
  /**
   * A missing key and a stored null both read back as an empty string, never null.
   */
  private String getString(String key){
      String ret = "";
      if (this.mBundle != null) {
          String s = this.mBundle.getString(key);
          ret = s != null ? s : "";
      }
      return ret;
  }
  
  protected final Bundle getBundle(){
      return this.mBundle;
  }
  
  public final String getUid(){
      return getString(KEY_UID);
  }
  
  public final String getUname(){
      return getString(KEY_UNAME);
  }
  
  public final void putUid(String uid){
      this.mBundle.putString(KEY_UID, uid);
  }
  
  public final void putUname(String uname){
      this.mBundle.putString(KEY_UNAME, uname);
  }
}
