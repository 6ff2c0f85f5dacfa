/*
 * Reads device identity: manufacturer and model from Build, the telephony device id, and a model
 * check that sets a window flag on two specific models. getBuildModel feeds applyFullscreenFlag.
 * The reflection-based readers return empty strings for the parts they cannot read.
 */
package com.oppo.ubeauty.basic.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;

public final class DeviceUtils {
    public static String getDeviceModelName(){
        String strModelName = "";
        String strBrandName = "";
        try{
            // The fields are static, so the Build instance passed to get is ignored. Brand and
            // model are joined with no separator: manufacturer Foo and model Bar give FooBar. If
            // only the brand read succeeds, the brand alone is returned.
            Field fldBrand = Build.class.getField("MANUFACTURER");
            Object objBrand = fldBrand.get(new Build());
            strBrandName = (String)objBrand;
            
            Field fldModel = Build.class.getField("MODEL");
            Object objModel = fldModel.get(new Build());
            strModelName = (String)objModel;
        }catch(SecurityException e){
            e.printStackTrace();
        }catch(NoSuchFieldException e){
            e.printStackTrace();
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }catch(IllegalAccessException e){
            e.printStackTrace();
        }
        return strBrandName + strModelName;
    }

    /**
     * 返回设备id，context为null时返回null
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // Null for a null context or a missing telephony service; otherwise whatever
        // TelephonyManager reports.
        if (context == null)
        {    
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            return telephonyManager.getDeviceId();
        return null;
    }
    
    /**
     * Set the hardware acceleration window flag on R8107 and R8109
     * @param act
     */
    public static void applyFullscreenFlag(Activity act) {
        if (Build.VERSION.SDK_INT >= 11) {
            String model = getBuildModel();
            // The model match ignores case. The same value serves as flag and mask, so only that
            // bit is set and other window flags are kept.
            if ("R8107".equalsIgnoreCase(model) || "R8109".equalsIgnoreCase(model)) {
                act.getWindow().setFlags(0x1000000, 0x1000000);
            }
        }
    }

    /**
     * Get phone model. Can filter aim device.
     * @return
     */
    public static String getModel(){
        String sv_Model = "";
        try{
            Field field_Model = Build.class.getField("MODEL");
            Object obj_Model = field_Model.get(new Build());
            sv_Model = (String)obj_Model;            
        }catch(NoSuchFieldException e){
            e.printStackTrace();
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }catch(IllegalAccessException e){
            e.printStackTrace();
        }
        return sv_Model;
    }
    
    public static String getBuildModel() {
        String model = Build.MODEL;
        // A null or blank model becomes the string 0; any other value is returned untrimmed.
        if (Build.MODEL == null || "".equals(Build.MODEL.trim())) {
            model = "0";
        }
        return model;
    }
    
}
