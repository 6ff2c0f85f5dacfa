/*
 * Loads the native bspatch library when the class loads, then runs its native entry on a file
 * name, one caller at a time.
 */
package com.nearme.patchtool;

public class  Patch  {
    static {
        try {
            System.loadLibrary( "bspatch" ) ;
        }catch (Exception ex){}
    }

    public static synchronized int fnExecute(String srcFileName)
    {
        return JNImain(srcFileName);
    }

    private native static int JNImain(String IN) ;

}
