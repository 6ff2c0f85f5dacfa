/*
 * Gson wrappers that turn lists and page data into compact JSON and back, using one-letter
 * property names such as "a" and "b". Each wrapper pairs a static fromJson with a static toJson.
 * fromJson returns null for null input or malformed JSON, after printing the stack trace. toJson
 * returns null for null input and, for comments, for an empty list. Each call builds its own Gson
 * instance, so the methods share no state.
 */
package com.oppo.ubeauty.basic.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.oppo.ulike.shopping.model.DressProductItem;
import com.oppo.ulike.shopping.model.DressUnit;
import com.oppo.ulike.shopping.model.PageModuleGroup;
import com.oppo.ulike.shopping.model.ShoppingComment;
import com.oppo.ulike.shopping.model.ShoppingShopMessage;
import com.oppo.ulike.shopping.model.WaterfallAdvertise;

import java.util.List;

public final class JsonUtil {

    public static class ShoppingCommentJson {
        /**
         * The one-letter names are the JSON keys: renaming them breaks reading JSON written
         * earlier, while renaming the Java fields does not.
         */
        @SerializedName("a")
        public List<ShoppingComment> comments;
        
        /**
         * Private, so only toJson wraps lists; Gson builds instances when parsing without calling
         * this constructor.
         */
        private ShoppingCommentJson(List<ShoppingComment> comments) {
            this.comments = comments;
        }

        /**
         * Returns only the inner list, so JSON without an "a" key yields null, just as bad JSON
         * does.
         */
        public static List<ShoppingComment> fromJson(String json) {
            List<ShoppingComment> list = null;
            if (json != null) {
                try {
                    Gson gson = new Gson();
                    ShoppingCommentJson cJson = gson.fromJson(json, ShoppingCommentJson.class);
                    if (cJson != null) {
                        list = cJson.comments;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            return list;
        }
        
        public static String toJson(List<ShoppingComment> list) {
            String json = null;
            // An empty list gives null rather than a JSON array, so passing that result to
            // fromJson also returns null.
            if (list != null && list.size() > 0) {
                Gson gson = new Gson();
                ShoppingCommentJson commentJson = new ShoppingCommentJson(list);
                json = gson.toJson(commentJson);
            }
            return json;
        }
    }
    
    /**
     * Four id lists stored under the keys "a" to "d"; any list missing from the JSON stays null
     * after parsing.
     */
    public static class ViewStatJson {
        @SerializedName("a")
        public List<Integer> firstIds;

        @SerializedName("b")
        public List<Integer> secondIds;

        @SerializedName("c")
        public List<Integer> thirdIds;

        @SerializedName("d")
        public List<Integer> fourthIds;

        public static ViewStatJson fromJson(String json) {
            ViewStatJson vsj = null;
            if (json != null) {
                try {
                    Gson gson = new Gson();
                    vsj = gson.fromJson(json, ViewStatJson.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            return vsj;
        }
        
        public static String toJson(ViewStatJson vsj) {
            String json = null;
            if (vsj != null) {
                Gson gson = new Gson();
                json = gson.toJson(vsj);
            }
            return json;
        }
    }

    /**
     * Keys are assigned out of field order: units use "b" and productItems use "a". Only the names
     * matter, not the declaration order.
     */
    public static class ProductTypeJson {
        @SerializedName("b")
        public List<DressUnit> units;

        @SerializedName("a")
        public List<DressProductItem> productItems;

        public static ProductTypeJson fromJson(String json) {
            ProductTypeJson ptj = null;
            if (json != null) {
                try {
                    Gson gson = new Gson();
                    ptj = gson.fromJson(json, ProductTypeJson.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            return ptj;
        }

        public static String toJson(ProductTypeJson ptj) {
            String json = null;
            if (ptj != null) {
                Gson gson = new Gson();
                json = gson.toJson(ptj);
            }
            return json;
        }
    }

    public static class WaterfallAdsJson {

        @SerializedName("a")
        public List<WaterfallAdvertise> ads;

        public WaterfallAdsJson(List<WaterfallAdvertise> ads) {
            this.ads = ads;
        }

        public final static WaterfallAdsJson fromJson(String json) {
            WaterfallAdsJson wj = null;
            if (json != null) {
                try {
                    // Only JsonSyntaxException is caught here; other runtime exceptions from Gson
                    // reach the caller.
                    wj = new Gson().fromJson(json, WaterfallAdsJson.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            return wj;
        }

        public final static String toJson(WaterfallAdsJson wj) {
            String json = null;
            if (wj != null) {
                 json = new Gson().toJson(wj);
            }
            return json;
        }
    }
    
    public final static PageModuleGroup.ModuleGroupBean parseModuleGroupBean(String json) {
        PageModuleGroup.ModuleGroupBean mg = null;
        if (json != null) {
            try {
                Gson gson = new Gson();
                mg = gson.fromJson(json, PageModuleGroup.ModuleGroupBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mg;
    }
    
    /**
     * Parses a shop message object directly with no wrapper; null input or a syntax error returns
     * null.
     */
    public final static ShoppingShopMessage parseShoppingShopMessage(String json) {
        ShoppingShopMessage shopMessage = null;
        if (json != null) {
            try {
                Gson gson = new Gson();
                shopMessage = gson.fromJson(json, ShoppingShopMessage.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return shopMessage;
    }

}
