/*
 * Maps face key strings to drawable resource ids. A lazily created singleton reads the key strings
 * from the face_keys array resource and pairs them by position with the fixed faceResIds table, so
 * the two must stay in the same order. getFaceResId needs a known key, which containsFace tests.
 * getFaceKeys and getFaceResIds expose the two parallel arrays.
 */
package com.oppo.ubeauty.basic.model;

import android.content.Context;

import com.oppo.ubeauty.R;

import java.util.HashMap;

public final class FaceIconManager {
    /**
     * 84 drawables in groups of 23 faces. Each of the first three groups is followed by the delete
     * drawable, at indices 23, 47 and 71, and the last group holds 12 faces. Position i pairs with
     * face_keys[i], so inserting or removing an entry shifts every later pairing.
     */
    private int[] faceResIds = new int[] {
            R.drawable.basic_face217,
            R.drawable.basic_face218,
            R.drawable.basic_ace219,
            R.drawable.basic_face220,
            R.drawable.basic_face221,
            R.drawable.basic_face222,
            R.drawable.basic_face223,
            R.drawable.basic_face224,
            R.drawable.basic_face225,
            R.drawable.basic_face226,
            R.drawable.basic_face227,
            R.drawable.basic_face228,
            R.drawable.basic_face229,
            R.drawable.basic_face230,
            R.drawable.basic_face231,
            R.drawable.basic_face232,
            R.drawable.basic_face233,
            R.drawable.basic_face234,
            R.drawable.basic_face235,
            R.drawable.basic_face236,
            R.drawable.basic_face237,
            R.drawable.basic_face238,
            R.drawable.basic_face239,
            R.drawable.basic_btn_comment_face_delete,
            R.drawable.basic_face240,
            R.drawable.basic_face241,
            R.drawable.basic_face242,
            R.drawable.basic_face243,
            R.drawable.basic_face244,
            R.drawable.basic_face245,
            R.drawable.basic_face246,
            R.drawable.basic_face247,
            R.drawable.basic_face248,
            R.drawable.basic_face249,
            R.drawable.basic_face250,
            R.drawable.basic_face251,
            R.drawable.basic_face252,
            R.drawable.basic_face253,
            R.drawable.basic_face254,
            R.drawable.basic_face255,
            R.drawable.basic_face256,
            R.drawable.basic_face257,
            R.drawable.basic_face258,
            R.drawable.basic_face259,
            R.drawable.basic_face260,
            R.drawable.basic_face261,
            R.drawable.basic_face262,
            R.drawable.basic_btn_comment_face_delete,
            R.drawable.basic_face263,
            R.drawable.basic_face264,
            R.drawable.basic_face265,
            R.drawable.basic_face266,
            R.drawable.basic_face267,
            R.drawable.basic_face268,
            R.drawable.basic_face269,
            R.drawable.basic_face270,
            R.drawable.basic_face271,
            R.drawable.basic_face272,
            R.drawable.basic_face273,
            R.drawable.basic_face274,
            R.drawable.basic_face275,
            R.drawable.basic_face276,
            R.drawable.basic_face277,
            R.drawable.basic_face278,
            R.drawable.basic_face279,
            R.drawable.basic_face280,
            R.drawable.basic_face281,
            R.drawable.basic_face282,
            R.drawable.basic_face283,
            R.drawable.basic_face284,
            R.drawable.basic_face285,
            R.drawable.basic_btn_comment_face_delete,
            R.drawable.basic_face286,
            R.drawable.basic_face287,
            R.drawable.basic_face288,
            R.drawable.basic_face289,
            R.drawable.basic_face290,
            R.drawable.basic_face291,
            R.drawable.basic_face292,
            R.drawable.basic_face293,
            R.drawable.basic_face294,
            R.drawable.basic_face295,
            R.drawable.basic_face296,
            R.drawable.basic_face297};

    /**
     * Loaded from R.array.face_keys in the constructor. It must have at least as many entries as
     * faceResIds, or construction throws ArrayIndexOutOfBoundsException.
     */
    private String[] faceKeys;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FaceIconManager instance;

    /**
     * Built once from faceKeys and faceResIds. A key repeated in face_keys keeps only the drawable
     * at its last position.
     */
    private HashMap<String, Integer> resIdByKey;

    private FaceIconManager(Context context) {
        resIdByKey = new HashMap<String, Integer>();
        faceKeys = context.getResources().getStringArray(R.array.face_keys);
        for (int i = 0; i < faceResIds.length; i++) {
            resIdByKey.put(faceKeys[i], faceResIds[i]);
        }
    }

    /**
     * Synchronized so that concurrent first calls build a single instance. The context is used
     * only on the first call to read resources and is not kept; later contexts are ignored.
     */
    public synchronized static FaceIconManager getInstance(final Context context) {
        if (instance == null) {
            instance = new FaceIconManager(context);
        }
        return instance;
    }

    public final boolean containsFace(final String key) {
        return resIdByKey.containsKey(key);
    }

    /**
     * Returns the table itself, not a copy, so callers must not change its entries.
     */
    public final int[] getFaceResIds() {
        return faceResIds;
    }

    public final int getFaceResId(final String key) {
        // For a key not in the map, get returns null, and unboxing that to int throws
        // NullPointerException; test the key with containsFace first.
        return resIdByKey.get(key);
    }

    public final String[] getFaceKeys() {
        return faceKeys;
    }

    /**
     * Counts distinct keys in the map. This is 84 only when the first 84 face_keys entries are all
     * different.
     */
    public final int getFaceCount() {
        return resIdByKey.size();
    }
}
