/*
 * Gson type token for an ArrayList of strings, used by saveHistory so the decoded history can be
 * edited in place.
 */
package com.oppo.ubeauty.search.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class StringArrayListType extends TypeToken<ArrayList<String>> {
};
