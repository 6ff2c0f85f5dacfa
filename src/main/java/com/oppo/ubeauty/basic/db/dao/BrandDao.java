/*
 * Maps Brand objects to and from rows of the table behind BrandColumns.CONTENT_URI through the
 * hooks BaseDao calls. readRow builds a Brand from the current cursor row, and toValues turns a
 * Brand back into ContentValues, using the same column names on both sides. The _id column holds
 * each brand's sort position, so ordering by _id ASC gives the stored order, and findTop and
 * findBrand page through that order.
 */
package com.oppo.ubeauty.basic.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.oppo.ubeauty.basic.db.WhereClause;
import com.oppo.ubeauty.basic.db.contract.BrandColumns;
import com.oppo.ubeauty.basic.util.CursorUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.Brand;

import java.util.List;

public class BrandDao extends BaseDao {
    public BrandDao(Context context) {
        super(context, BrandDao.class);
    }

    /**
     * Reads the row at the cursor's current position. _id becomes the sort position, and
     * lowest_discount, stored as text, is converted to a float below.
     */
    private static Brand readBrand(Cursor cursor) {
        Brand brand = new Brand();
        brand.setSortInDbTable(CursorUtils.getInt(cursor, "_id"));
        brand.setBannerImage(CursorUtils.getString(cursor, "banner_image"));
        brand.setId(CursorUtils.getInt(cursor, "brand_id"));
        brand.setLogoImage(CursorUtils.getString(cursor, "logo_image"));
        brand.setName(CursorUtils.getString(cursor, "brand_name"));
        brand.setProductBanner(CursorUtils.getString(cursor, "product_banner_arraY"));
        brand.setProductCnt(CursorUtils.getString(cursor, "product_count"));
        brand.setStatus(CursorUtils.getInt(cursor, "status"));
        brand.setTag(CursorUtils.getString(cursor, "tag_content"));
        brand.setTagStatus(CursorUtils.getInt(cursor, "tag_status"));
        brand.setOppoerExclusive(CursorUtils.getInt(cursor, "exclusive_flag"));
        brand.setOppoerExclusiveDesc(CursorUtils.getString(cursor, "exclusive_desc"));
        brand.setForOppoer(CursorUtils.getInt(cursor, "for_oppoer_flag"));
        brand.setForOppoerDesc(CursorUtils.getString(cursor, "for_oppoer_desc"));
        brand.setClickType(CursorUtils.getString(cursor, "click_type"));
        brand.setClickUrl(CursorUtils.getString(cursor, "click_url"));
        final String discount = CursorUtils.getString(cursor, "lowest_discount");

        // The default of 1 is kept when the stored text is not a valid float. For example, "0.75"
        // gives 0.75f, while "abc" throws NumberFormatException, which is caught and printed,
        // leaving 1.
        float ld = 1;
        try {
            ld = Float.parseFloat(discount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        brand.setDiscount(ld);

        return brand;
    }

    @Override
    public final Uri getContentUri() {
        return BrandColumns.CONTENT_URI;
    }

    @Override
    protected final String[] projection() {
        return BrandColumns.COLUMNS;
    }

    @Override
    protected final String sortOrder() {
        return "_id ASC";
    }

    @Override
    protected final Object readRow(Cursor cursor) {
        return readBrand(cursor);
    }

    /**
     * Identifies a brand's row by brand_id alone: a Brand with id 42 gives a clause on brand_id
     * equal to 42.
     */
    @Override
    protected final String selectionOf(Object entity) {
        Brand brand = (Brand) entity;
        WhereClause clause = new WhereClause("brand_id", brand.getId());
        return clause.toString();
    }

    /**
     * Returns the first ten brands in _id order. The null selection applies no filter, and LIMIT
     * 10 is carried in the second argument together with the ordering.
     */
    public final List<Brand> findTop() {
        return query(null, "_id ASC LIMIT 10");
    }

    /**
     * Returns the brands stored after the given one, that is, those with _id strictly greater than
     * its sort position. Sort position 10 yields rows with _id 11 and up. A null brand gives null,
     * not an empty list.
     */
    public final List<Brand> findBrand(Brand brand) {
        if (brand != null) {
            String whereClause = WhereClause.greaterThan("_id", (long) brand.getSortInDbTable());
            return queryWhere(whereClause);
        }
        return null;
    }

    public final void saveAll(List<Brand> list) {
        // An empty list is skipped, so replaceAll is not called with nothing to store.
        if (!ListUtils.isEmpty(list)) {
            replaceAll(list);
        }
    }

    @Override
    protected final ContentValues toValues(Object entity) {
        Brand brand = (Brand) entity;
        ContentValues values = new ContentValues();
        // _id is written from the sort position, the same value readBrand reads back into
        // setSortInDbTable.
        values.put("_id", brand.getSortInDbTable());
        values.put("banner_image", brand.getBannerImage());
        // The float is stored in string form, so 0.75f becomes "0.75", which Float.parseFloat in
        // readBrand turns back into the same value.
        values.put("lowest_discount", brand.getDiscount() + "");
        values.put("brand_id", brand.getId());
        values.put("logo_image", brand.getLogoImage());
        values.put("brand_name", brand.getName());
        values.put("product_count", brand.getProductCnt());
        values.put("status", brand.getStatus());
        values.put("product_banner_arraY", brand.getProductBanner());
        values.put("tag_content", brand.getTag());
        values.put("tag_status", brand.getTagStatus());
        values.put("exclusive_flag", brand.getOppoerExclusive());
        values.put("exclusive_desc", brand.getOppoerExclusiveDesc());
        values.put("for_oppoer_flag", brand.getForOppoer());
        values.put("for_oppoer_desc", brand.getForOppoerDesc());
        values.put("click_type", brand.getClickType());
        values.put("click_url", brand.getClickUrl());
        return values;
    }

    /**
     * Saves the whole list with a selection on brand_id equal to Integer.MIN_VALUE rather than
     * each brand's own id. An empty list writes nothing.
     */
    public final void replaceAll3(List<Brand> products) {
        if (!ListUtils.isEmpty(products)) {
            WhereClause clause = new WhereClause("brand_id", Integer.MIN_VALUE);
            save(products, clause.toString());
        }
    }
}
