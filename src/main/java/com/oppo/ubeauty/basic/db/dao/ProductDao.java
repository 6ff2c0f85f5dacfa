/*
 * Persists ShoppingProduct objects in the table behind ShoppingColumns.CONTENT_URI and reads them
 * back, converting list-valued fields to strings. Combined products and comments are stored as
 * JSON, the shop detail through Gson, and image URLs and tags as separator-joined text. The extra
 * field acts as a scope: findProduct, findRelated and findByCategory filter on it and toValues
 * writes it into each row, so setExtra must be called before these. A product's row is identified
 * by product_id plus combine_id, with user_id added when includeUser is true.
 */
package com.oppo.ubeauty.basic.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.db.WhereClause;
import com.oppo.ubeauty.basic.db.contract.ShoppingColumns;
import com.oppo.ubeauty.basic.model.JsonUtil;
import com.oppo.ubeauty.basic.util.CursorUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.Preconditions2;
import com.oppo.ulike.shopping.model.DressProductItem;
import com.oppo.ulike.shopping.model.DressUnit;
import com.oppo.ulike.shopping.model.ShoppingComment;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.ShoppingProductMoreImages;
import com.oppo.ulike.shopping.model.ShoppingShopMessage;

import java.util.ArrayList;
import java.util.List;

public class ProductDao extends BaseDao {
    /**
     * When true, buildWhere also matches on user_id. The constructor and resetUserFilter set it to
     * false.
     */
    private boolean includeUser;
    /**
     * Scope value that the finders compare against the extra column and toValues writes into it.
     * It stays null until setExtra is called.
     */
    private String extra;

    public ProductDao(Context context) {
        super(context, ProductDao.class);
        includeUser = false;
    }

    @Override
    public final Uri getContentUri() {
        return ShoppingColumns.CONTENT_URI;
    }

    /**
     * Looks up one product by id, category, user and the current extra. When nothing matches it
     * returns a new empty ShoppingProduct rather than null, so a null check cannot detect a miss.
     */
    public final ShoppingProduct findProduct(int productId, int category, String userId) {
        WhereClause clause = new WhereClause("product_id", productId);
        clause.andEquals("category_id", category);
        clause.andEquals("user_id", userId);
        clause.andEquals("extra", extra);
        List<ShoppingProduct> result = queryWhere(clause.toString());
        if (result != null && result.size() > 0) {
            return result.get(0);
        }
        return new ShoppingProduct();
    }

    @Override
    protected final Object readRow(Cursor cursor) {
        // A null or empty cursor gives an empty product instead of null.
        final ShoppingProduct product = new ShoppingProduct();
        if (cursor != null && cursor.getCount() > 0) {
            product.setPid(CursorUtils.getInt(cursor, "product_id"));
            product.setCategoryId(CursorUtils.getInt(cursor, "category_id"));
            product.setOuterId(CursorUtils.getString(cursor, "product_outer_id"));
            product.setName(CursorUtils.getString(cursor, "product_name"));
            product.setPrice(CursorUtils.getFloat(cursor, "product_price"));
            product.setPriceDiscount(CursorUtils.getFloat(cursor, "product_price_discount"));
            product.setColors(CursorUtils.getString(cursor, "product_colors"));
            product.setMonthlySales(CursorUtils.getInt(cursor, "product_selled"));
            product.setProductUrl(CursorUtils.getString(cursor, "product_url"));
            product.setIconUrl(CursorUtils.getString(cursor, "product_icon_url"));
            product.setFavNum(CursorUtils.getInt(cursor, "product_fav_count"));
            product.setSort(CursorUtils.getInt(cursor, "sort"));
            product.setFavorite(CursorUtils.getInt(cursor, "favorite"));
            // Width is read before height, matching setIconSize's argument order. toValues writes
            // the converted width and height into these same two columns.
            product.setIconSize(CursorUtils.getInt(cursor, "icon_width"), CursorUtils.getInt(cursor, "icon_height"));
            product.setImgUrl(CursorUtils.getString(cursor, "icon_url"));
            product.setShareStatus(CursorUtils.getInt(cursor, "share_status"));
            product.setShareDesc(CursorUtils.getString(cursor, "share_desc"));
            product.setUserID(CursorUtils.getString(cursor, "user_id"));
            product.setNickname(CursorUtils.getString(cursor, "nick_name"));
            product.setUserTitle(CursorUtils.getString(cursor, "user_title"));
            product.setTitleLevel(CursorUtils.getInt(cursor, "title_level"));
            product.setHeadUrl(CursorUtils.getString(cursor, "head_url"));
            product.setShareCnt(CursorUtils.getInt(cursor, "share_cnt"));
            product.setShareTime(CursorUtils.getLong(cursor, "share_time"));
            product.setMorePics(CursorUtils.getInt(cursor, "more_pics"));
            product.setAddTime(CursorUtils.getLong(cursor, "add_time"));
            product.setPublishedByWho(CursorUtils.getInt(cursor, "publisher"));
            product.setPublishTime(CursorUtils.getLong(cursor, "publish_time"));
            product.setRecReason(CursorUtils.getString(cursor, "recReason"));
            product.setCombID(CursorUtils.getInt(cursor, "combine_id"));
            product.setTitle(CursorUtils.getString(cursor, "prodcut_title"));
            product.setDesc(CursorUtils.getString(cursor, "description"));
            product.setCommentCount(CursorUtils.getInt(cursor, "comment_count"));
            product.setProductNum(CursorUtils.getInt(cursor, "combine_product_num"));
            // Combined products are stored as one JSON value holding both the item list and the
            // unit list. A null or empty string, or a null result from fromJson, leaves both lists
            // unset.
            String combineProducts = CursorUtils.getString(cursor, "combine_products_json");
            if (combineProducts != null && combineProducts.length() > 0) {
                JsonUtil.ProductTypeJson forTest = JsonUtil.ProductTypeJson.fromJson(combineProducts);
                if (forTest != null) {
                    product.setProducts(forTest.productItems);
                    product.setPosProducts(forTest.units);
                }
            }
            product.setType(CursorUtils.getString(cursor, "type"));
            // Image URLs and tags are each stored as one string split on "*,^,*". toValues joins
            // them with ShoppingHelper.joinWithSeparator, so both sides must use the same
            // separator. No images object is created when the split yields nothing.
            String[] imgUrls = ShoppingHelper.splitString(CursorUtils.getString(cursor, "product_img_urls"), "*,^,*");
            if (imgUrls != null && imgUrls.length > 0) {
                ShoppingProductMoreImages images = new ShoppingProductMoreImages();
                images.setImages(imgUrls);
                product.setMoreImages(images);
            }
            product.setSrc(CursorUtils.getString(cursor, "src"));
            product.setTags(ShoppingHelper.splitString(CursorUtils.getString(cursor, "tags"), "*,^,*"));
            product.setCod(CursorUtils.getInt(cursor, "cod"));
            product.setCombSrc(CursorUtils.getString(cursor, "combSrc"));
            product.setRate_num(CursorUtils.getInt(cursor, "rate_num"));
            product.setStatus(CursorUtils.getInt(cursor, "status"));
            product.setBuyBtnDisabled(CursorUtils.getInt(cursor, "buy_btn_disabled"));
            product.setBuyBtnText(CursorUtils.getString(cursor, "buy_btn_text"));
            // shop_detail is written by Gson in toValues and parsed back here by JsonUtil.
            product.setShop_detail(JsonUtil.parseShoppingShopMessage(CursorUtils.getString(cursor, "shop_detail")));
            product.setComments(JsonUtil.ShoppingCommentJson.fromJson(CursorUtils.getString(cursor, "comments")));
        }
        return product;
    }

    @Override
    protected final String selectionOf(Object entity) {
        // Uses the same product_id and combine_id match as saveProduct.
        ShoppingProduct product = (ShoppingProduct) entity;
        return buildWhere(product);
    }

    /**
     * Finds products that follow the given one in a category. It first reads the product's own row
     * to learn its sort value, defaulting to 0 when the row is missing. It then returns rows of
     * the category under the current extra with a larger sort, ascending, at most 1000. A product
     * stored with sort 5 yields sorts 6, 7 and so on. A null product gives null.
     */
    public final List<ShoppingProduct> findRelated(int categoryId, ShoppingProduct product) {
        if (product == null) {
            return null;
        }
        WhereClause sortClause = new WhereClause("product_id", product.getPid());
        sortClause.andEquals("combine_id", product.getCombID());
        sortClause.andEquals("category_id", categoryId);
        sortClause.andEquals("user_id", product.getUserID());
        sortClause.andEquals("extra", extra);
        int sort = 0;
        List<ShoppingProduct> sortResult = queryWhere(sortClause.toString());
        if (!ListUtils.isEmpty(sortResult)) {
            ShoppingProduct sortProduct = sortResult.get(0);
            sort = sortProduct.getSort();
        }
        WhereClause clause = new WhereClause("category_id", categoryId);
        clause.andEquals("extra", extra);
        clause.andGreaterThan("sort", sort);
        // The second argument carries both the ordering and the LIMIT.
        List<ShoppingProduct> result = query(clause.toString(), " sort ASC LIMIT 1000");
        return result;
    }

    /**
     * Removes every row with this product id, across all categories, combine ids and extra values.
     */
    public final void deleteByProductId(int productId) {
        Preconditions2.checkNotNull(productId);
        WhereClause clause = new WhereClause("product_id", productId);
        deleteWhere(clause.toString());
    }

    /**
     * Wraps the product in a one-element list for the list-based save, with buildWhere's clause as
     * the selection.
     */
    public final void saveProduct(ShoppingProduct product) {
        Preconditions2.checkNotNull(product);
        final List<ShoppingProduct> list = new ArrayList<ShoppingProduct>();
        list.add(product);
        save(list, buildWhere(product));
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Saves the whole list under a selection on product_id equal to Integer.MIN_VALUE rather than
     * each product's own id. An empty list writes nothing.
     */
    public final void replaceAll2(List<ShoppingProduct> products) {
        if (!ListUtils.isEmpty(products)) {
            WhereClause clause = new WhereClause("product_id", Integer.MIN_VALUE);
            save(products, clause.toString());
        }
    }

    /**
     * Deletes rows with sort above 9 in any of the given categories; null or empty input does
     * nothing. For ids {3, 7}, the clause is category_id 3 OR category_id 7, then AND sort greater
     * than 9.
     */
    public final void deleteByCategories(int[] categoryIds) {
        if (categoryIds != null && categoryIds.length != 0) {
            WhereClause clause = new WhereClause("category_id", categoryIds[0]);
            for (int i = 1; i < categoryIds.length; i++) {
                clause.orEquals("category_id", categoryIds[i]);
            }
            // SQL binds AND tighter than OR, so the OR chain is passed into a new WhereClause
            // before the sort condition is added, letting that condition apply to the whole chain
            // rather than only its last term. A single id has no OR chain to group.
            if (categoryIds.length > 1) {
                clause = new WhereClause(clause.toString());
            }
            clause.andGreaterThan("sort", 9);
            deleteWhere(clause.toString());
        }
    }

    @Override
    protected final ContentValues toValues(Object entity) {
        // Every save writes the current extra into the row, so a product stored under one extra is
        // not returned by finders scoped to another.
        ShoppingProduct product = (ShoppingProduct) entity;
        ContentValues values = new ContentValues();
        values.put("product_id", product.getPid());
        values.put("category_id", product.getCategoryId());
        values.put("product_outer_id", product.getOuterId());
        values.put("product_name", product.getName());
        values.put("product_price", product.getPrice());
        values.put("product_price_discount", product.getPriceDiscount());
        values.put("product_colors", product.getColors());
        values.put("product_selled", product.getMonthlySales());
        values.put("product_url", product.getProductUrl());
        values.put("product_icon_url", product.getIconUrl());
        values.put("product_fav_count", product.getFavNum());
        values.put("sort", product.getSort());
        values.put("favorite", product.getFavorite());
        values.put("icon_height", product.getConvertedHeight());
        values.put("icon_width", product.getConvertedWidth());
        values.put("icon_url", product.getImgUrl());
        values.put("share_status", product.getShareStatus());
        values.put("share_desc", product.getShareDesc());
        values.put("user_id", product.getUserID());
        values.put("nick_name", product.getNickname());
        values.put("user_title", product.getUserTitle());
        values.put("title_level", product.getTitleLevel());
        values.put("head_url", product.getHeadUrl());
        values.put("share_cnt", product.getShareCnt());
        values.put("share_time", product.getShareTime());
        values.put("more_pics", product.getMorePics());
        values.put("extra", extra);
        values.put("add_time", product.getAddTime());
        values.put("publisher", product.getPublishedByWho());
        values.put("publish_time", product.getPublishTime());
        values.put("recReason", product.getRecReason());
        values.put("combine_id", product.getCombID());
        values.put("prodcut_title", product.getTitle());
        values.put("description", product.getDesc());
        values.put("comment_count", product.getCommentCount());
        values.put("combine_product_num", product.getProductNum());
        List<DressProductItem> products = product.getProducts();
        List<DressUnit> posProducts = product.getPosProducts();
        // combine_products_json is written only when at least one of the two lists has items.
        // Otherwise the key is absent from the values, not set to null.
        if (!ListUtils.isEmpty(products) || !ListUtils.isEmpty(posProducts)) {
            JsonUtil.ProductTypeJson json = new JsonUtil.ProductTypeJson();
            json.productItems = products;
            json.units = posProducts;
            values.put("combine_products_json", JsonUtil.ProductTypeJson.toJson(json));
        }
        values.put("type", product.getType());
        ShoppingProductMoreImages images = product.getMoreImages();
        // Without a more-images object, the product_img_urls key is left out.
        if (images != null) {
            values.put("product_img_urls",
                    ShoppingHelper.joinWithSeparator(images.getImages()));
        }
        values.put("src", product.getSrc());
        values.put("tags", ShoppingHelper.joinWithSeparator(product.getTags()));
        values.put("cod", product.getCod());
        values.put("combSrc", product.getCombSrc());
        values.put("rate_num", product.getRate_num());
        values.put("status", product.getStatus());
        values.put("buy_btn_disabled", product.getBuyBtnDisabled());
        values.put("buy_btn_text", product.getBuyBtnText());
        ShoppingShopMessage shopMessage = product.getShop_detail();
        // shop_detail is included only when present, and comments only when the list has items.
        if (shopMessage != null) {
            values.put("shop_detail", shopMessage != null ? new Gson().toJson(shopMessage) : null);
        }
        List<ShoppingComment> comments = product.getComments();
        if (!ListUtils.isEmpty(comments)) {
            String commentsJson = JsonUtil.ShoppingCommentJson.toJson(comments);
            values.put("comments", commentsJson);
        }

        return values;
    }

    /**
     * Clears every row of the category regardless of sort or extra, unlike hideCategory, which
     * keeps rows with sort 9 or lower.
     */
    public final void deleteByCategory(int category) {
        WhereClause clause = new WhereClause("category_id", category);
        deleteWhere(clause.toString());
    }

    @Override
    protected final String[] projection() {
        // A null projection, when given to a ContentResolver query, returns all columns.
        return null;
    }

    @Override
    protected final String sortOrder() {
        return "_id ASC";
    }

    /**
     * Deletes the category's rows with sort greater than 9, leaving those with sort 9 or lower,
     * regardless of extra.
     */
    public final void hideCategory(int category) {
        WhereClause clause = new WhereClause("category_id", category);
        clause.andGreaterThan("sort", 9);
        deleteWhere(clause.toString());
    }

    /**
     * Builds the clause that identifies a product's row: product_id and combine_id, plus user_id
     * when includeUser is true. For example, pid 12 with combine id 0 matches only rows holding
     * both values.
     */
    private String buildWhere(ShoppingProduct product) {
        WhereClause clause = new WhereClause("product_id", product.getPid());
        clause.andEquals("combine_id", product.getCombID());
        if (includeUser) {
            clause.andEquals("user_id", product.getUserID());
        }
        return clause.toString();
    }

    /**
     * Turns off the user_id match in buildWhere.
     */
    public final void resetUserFilter() {
        includeUser = false;
    }

    /**
     * Returns at most ten products of the category under the current extra, in ascending sort
     * order.
     */
    public final List<ShoppingProduct> findByCategory(int categoryId) {
        WhereClause whereClause = new WhereClause("category_id", categoryId);
        whereClause.andEquals("extra", extra);
        return query(whereClause.toString(), " sort ASC LIMIT 10");
    }
}
