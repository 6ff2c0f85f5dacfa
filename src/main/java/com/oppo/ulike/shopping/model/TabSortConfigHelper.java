/*
 * Parses tab settings from JSON and tab names from a delimited rule string. parseJson wraps a JSON
 * array so that Gson can bind it into JsonClass.list, then sorts the result in ascending order of
 * od with COMPARATOR. parseTabName splits a rule on "||" and gives each piece to fillTabNameMap,
 * which keeps only well-formed key:name pairs.
 */
package com.oppo.ulike.shopping.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabSortConfigHelper {

    public static final int CODE_ORDER_COMMON = 0;// 普通

    public static final int CODE_ORDER_BOY = 1;// 男生

    public static final int CODE_ORDER_GIRL = 2;// 女生

    public static class TabConfig implements Serializable {

        private static final long serialVersionUID = 566504810693013492L;

        /**
         * Stays null when the JSON entry has no key field.
         */
        private String key;

        // sort order, read from the JSON key "od"
        private int od;

        // status, read from the JSON key "cod"
        private int cod;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getStatus() {
            return cod;
        }

        public void setStatus(int status) {
            this.cod = status;
        }

        /**
         * od has no setter, so it is filled only by Gson's reflective binding in parseJson;
         * otherwise it stays 0.
         */
        public int getOrder() {
            return od;
        }
    }

    /**
     * Sorts in ascending order of od. Comparing explicitly, rather than subtracting, avoids int
     * overflow at extreme values. Equal orders return 0, and Collections.sort is stable, so tied
     * entries keep their input order.
     */
    static Comparator<TabConfig> COMPARATOR = new Comparator<TabConfig>() {
        @Override
        public int compare(TabConfig lhs, TabConfig rhs) {
            int order1 = lhs.getOrder();
            int order2 = rhs.getOrder();
            return order1 == order2 ? 0 : (order1 > order2 ? 1 : -1);
        }
    };

    /**
     * Expects the text of a JSON array. For example, [{"key":"a","od":2},{"key":"b","od":1}]
     * returns the list b, a. The input [] returns an empty list, while null or text that is not
     * valid JSON returns null.
     */
    public static List<TabConfig> parseJson(String json) {
        if (json != null) {
            // Gson binds into a named field, so the bare array is wrapped as the value of the key
            // list that JsonClass declares.
            json = "{\"list\":" + json.trim() + "}";
            Gson gson = new Gson();
            JsonClass entry = null;
            try {
                entry = gson.fromJson(json, JsonClass.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (entry != null && entry.list != null) {
                // Sorts in place, so the returned list is the same one Gson built.
                Collections.sort(entry.list, COMPARATOR);
                return entry.list;
            }
        }
        return null;
    }

    /**
     * Wrapper whose single public field receives the array that parseJson places under the key
     * list.
     */
    public class JsonClass {
        public List<TabConfig> list;
    }

    /**
     * Builds a map of keys to names. For example, "a:Home||b:Sale" gives {a=Home, b=Sale}. Null or
     * blank input returns null, while any other input returns a map, possibly empty. A repeated
     * key keeps the last name, because HashMap.put replaces the earlier value.
     */
    public static Map<String, String> parseTabName(String rule) {
        if (rule != null) {
            // Only the whole rule is trimmed; spaces around the inner pieces stay, so " b:Sale"
            // stores the key " b".
            rule = rule.trim();
        }
        if (rule != null && rule.length() > 0) {
            Map<String, String> urlMap = new HashMap<>();
            if (rule.contains("||")) {
                // The bars are escaped because split takes a regex, in which a bare | means
                // alternation.
                String[] itemStr = rule.split("\\|\\|");
                if (itemStr != null) {
                    for (String str : itemStr) {
                        fillTabNameMap(urlMap, str);
                    }
                }
            } else {
                fillTabNameMap(urlMap, rule);
            }
            return urlMap;
        }
        return null;
    }

    //编辑类型key:tabname
    private static void fillTabNameMap(Map<String, String> targetMap, String keyValue) {
        if (keyValue != null) {
            // A pair is stored only when the split gives exactly two parts. Both "a" and "a:b:c"
            // are dropped. "a:" is dropped too, because split discards trailing empty strings and
            // leaves one part. ":b" splits into "" and "b", so it stores the key "".
            String[] value = keyValue.split(":");
            if (value != null) {
                if (value.length == 2) {
                    targetMap.put(value[0], value[1]);
                }
            }
        }
    }
}
