/*
 * Gson type token for a List of strings, used by loadHistory to decode the stored JSON array.
 */
package com.oppo.ubeauty.search.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListType extends TypeToken<List<String>> {
};
