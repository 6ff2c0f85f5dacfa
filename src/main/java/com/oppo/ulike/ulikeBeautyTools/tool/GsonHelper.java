/*
 * Singleton wrapper around one Gson instance that turns objects into JSON text and parses JSON
 * back through two inbound paths. getObjFromEncodeJson expects Base64 text of a ZIP archive: the
 * inner adapter decodes it, inflates the first entry into a string, logs it, and Gson maps it to
 * the class or type asked for. getObjFromEncodeStr and getObjFromJson log and parse plain JSON
 * directly. Outbound JSON is neither compressed nor encoded. JsonObj carries a status code and
 * error message.
 */
package com.oppo.ulike.ulikeBeautyTools.tool;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.zip.ZipInputStream;

public class GsonHelper{

    private Gson mGson; 
    private final boolean zipCoding = true;
    private ByteArrayTypeAdapter mByteArrayTypeAdapter = new ByteArrayTypeAdapter();
    
    /**
     * Built eagerly when the class loads; the private constructor leaves getInstence as the only
     * way in.
     */
    private static final GsonHelper gsonHelper = new GsonHelper();
    
    private GsonHelper(){
        mGson = new Gson();
    }
    
    public static GsonHelper getInstence(){
        return gsonHelper;
    }
    
    /**
     * 将对象转化成json字符串
     * @param object
     * @return
     */
    public String getEncodeJsonString(Object object){
        String temp = mGson.toJson(object);
        byte[] bytes = temp.getBytes();
        // The adapter only rebuilds a String from these bytes with the same default charset, so
        // the result is the JSON text itself.
        return mByteArrayTypeAdapter.serialize(bytes).toString();
    }
    
    public String getEncodeJsonString(Object object, Type type){
        String temp = mGson.toJson(object, type);
        byte[] bytes = temp.getBytes();
        return mByteArrayTypeAdapter.serialize(bytes).toString();
    }
    
    /**
     * Throws IOException when the Base64 or ZIP data is bad; an archive with no entry leaves the
     * string empty, and Gson returns null for empty JSON.
     */
    public <T> T getObjFromEncodeJson(Class<T> clazz, String jsonString) throws IOException {
        String temp = mByteArrayTypeAdapter.deserialize(jsonString);
        NetLogger.getLogger(NetConnection.class).LOG_D(temp);
        return  mGson.fromJson(temp, clazz);
    }
    
    public <T> T getObjFromEncodeJson(Type type, String jsonString) throws IOException {
        String temp = mByteArrayTypeAdapter.deserialize(jsonString);
        NetLogger.getLogger(NetConnection.class).LOG_D(temp);
        return  mGson.fromJson(temp, type);
    }
    
    public <T> T getObjFromEncodeStr(Class<T> clazz, String jsonString) throws JsonSyntaxException{
        NetLogger.getLogger(NetConnection.class).LOG_D("result = " + jsonString);
        return  mGson.fromJson(jsonString, clazz);
    }
    
    /**
     * 将json字符串转换成对象
     * @param clazz
     * @param jsonString
     * @return
     */
    public <T> T getObjFromJson(Class<T> clazz, String jsonString){
        NetLogger.getLogger(NetConnection.class).LOG_D(jsonString);
        return mGson.fromJson(jsonString, clazz);
    }
    
    private class ByteArrayTypeAdapter {
        
        public String deserialize(String jsonString) throws IOException {
            String result = null;
            
            byte[] abb = null;
            try {
                // Android's decoder throws IllegalArgumentException on bad input; wrapping it
                // gives callers one checked exception type for every decode failure.
                abb = Base64.decode(jsonString, Base64.DEFAULT);
            } catch (Exception e) {
                throw new IOException(e);
            }
            
            ByteArrayOutputStream o = null;
            ByteArrayInputStream a = null;
            ZipInputStream zipStream = null;
            try {
                o = new ByteArrayOutputStream();
                a = new ByteArrayInputStream(abb);
                zipStream = new ZipInputStream(a);

                // Only the first entry is positioned and read; any later entries are ignored.
                zipStream.getNextEntry();

                byte[] ab = new byte[256];
                while (true) {
                    int bytesRead = zipStream.read(ab);
                    if (bytesRead == -1)
                        break;
                    o.write(ab, 0, bytesRead);
                }

                // Bytes are decoded once at the end with the platform default charset, so
                // multibyte characters split across 256-byte reads stay whole.
                result = o.toString();
                

            } catch (IOException err) {
                // Rethrown as is, while the finally block below still closes all three streams.
                throw err;
            } finally {
                if (zipStream != null) {
                    try {
                        zipStream.close();
                    } catch (IOException err) {
                        err.printStackTrace();
                    }
                }
                if (a != null) {
                    try {
                        a.close();
                    } catch (IOException err) {
                        err.printStackTrace();
                    }
                }
                if (o != null) {
                    try {
                        o.close();
                    } catch (IOException err) {
                        err.printStackTrace();
                    }
                }
            }
            return result;
        }

        public String serialize(byte[] src) {
            return new String(src);
        }
    }
    
    /**
     * Serializable holder for a status code and error message that Gson can fill through its
     * public fields.
     */
    public static class JsonObj implements Serializable{
        private static final long serialVersionUID = -8018056393242225877L;
        
        public String errorMsg;
        
        public int statusCode;

        public String getErrorMsg() {
            return errorMsg;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
        
        
    }

}
