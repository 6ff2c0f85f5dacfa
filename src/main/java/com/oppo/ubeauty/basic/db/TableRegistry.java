/*
 * Static registry that ties each table to its content uris, MIME types and creation SQL. At class
 * load every table is registered under two uri patterns, the bare table name and the table name
 * followed by a numeric id, each with its own integer code drawn from a shared counter. findTable
 * maps a uri back to a copy of the table's record tagged with whether the directory or the
 * single-row form matched. BeautyProvider uses that copy to choose the table, add an id clause and
 * report the MIME type. getCreateStatements supplies the statements that BeautyDbHelper runs on
 * every create, upgrade or downgrade.
 */
package com.oppo.ubeauty.basic.db;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

import com.oppo.ubeauty.basic.db.contract.BannerColumns;
import com.oppo.ubeauty.basic.db.contract.BrandColumns;
import com.oppo.ubeauty.basic.db.contract.CategoryColumns;
import com.oppo.ubeauty.basic.db.contract.MetadataColumns;
import com.oppo.ubeauty.basic.db.contract.ModuleActEntryColumns;
import com.oppo.ubeauty.basic.db.contract.NewMessageColumns;
import com.oppo.ubeauty.basic.db.contract.PraiseInfoColumns;
import com.oppo.ubeauty.basic.db.contract.ShareRankUserinfoColumns;
import com.oppo.ubeauty.basic.db.contract.ShoppingColumns;
import com.oppo.ubeauty.basic.db.contract.SplashScreenColumns;
import com.oppo.ubeauty.basic.db.contract.StatisticsColumnColumns;
import com.oppo.ubeauty.basic.db.contract.StatisticsConstellationColumns;
import com.oppo.ubeauty.basic.db.contract.UlikeCommentColumns;
import com.oppo.ubeauty.basic.db.contract.UlikeStatisticsMessageColumns;
import com.oppo.ubeauty.basic.db.contract.UlikeUserContract;
import com.oppo.ubeauty.basic.db.contract.UlikeUserFavoriteColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class TableRegistry {
    /**
     * Starts at 1 and is advanced twice per table, so registration order fixes the codes:
     * ulike_comment gets 1 and 2, statistics_column 3 and 4, and the sixteen tables use 1 to 32.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Unmatched uris return UriMatcher.NO_MATCH (-1), which is never a key in tablesBySelector, so
     * findTable then returns null.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Keyed by both codes of every table, so either code leads to the same registered record.
     */
    private static final SparseArray<TableInfo> tablesBySelector = new SparseArray<TableInfo>();

    /**
     * One record per registered table holds its name, both MIME types and both matcher codes;
     * findTable hands out copies that add the matched mode.
     */
    public static final class TableInfo {
        private final String tableName;
        private final String dirType;
        private final String itemType;
        private final int dirCode;
        private final int itemCode;
        // 1: directory uri, 2: single-item uri, 0: no match
        private int matchMode;

        private TableInfo(String tableName, String dirType, String itemType) {
            matchMode = 0;
            this.tableName = tableName;
            this.dirType = dirType;
            this.dirCode = TableRegistry.idCounter.getAndIncrement();
            this.itemType = itemType;
            this.itemCode = TableRegistry.idCounter.getAndIncrement();
        }

        /**
         * Returns null in mode 0, which the registered records always have, since only the copies
         * made by findTable carry another mode.
         */
        public final String getMimeType() {
            String mimeType = null;
            switch (matchMode) {
                case 1:
                    mimeType = dirType;
                    break;
                case 2:
                    mimeType = itemType;
                    break;
                default:
                    break;
            }

            return mimeType;
        }

        public final int getMatchMode() {
            return matchMode;
        }

        public final String getTableName() {
            return tableName;
        }

        /**
         * Delegates to the private three-argument constructor; registerTable builds its records
         * through this form.
         */
        TableInfo(String tableName, String dirType, String itemType, byte marker) {
            this(tableName, dirType, itemType);
        }

        /**
         * Copies every field, codes included, and sets the mode, so the copy differs from the
         * registered record only in matchMode.
         */
        private TableInfo(TableInfo source, int matchMode) {
            this.tableName = source.tableName;
            this.dirType = source.dirType;
            this.itemType = source.itemType;
            this.dirCode = source.dirCode;
            this.itemCode = source.itemCode;
            this.matchMode = matchMode;
        }
    }

    static {
        // The counter, matcher and map are declared above this block, so they are initialized
        // before registration runs; moved below it, they would still be null here. Registration
        // order sets the codes: ulike_user, sixth in line, gets 11 and 12.
        registerTable("ulike_comment", UlikeCommentColumns.CONTENT_TYPE,
                UlikeCommentColumns.CONTENT_ITEM_TYPE);
        registerTable("statistics_column", StatisticsColumnColumns.CONTENT_TYPE,
                StatisticsColumnColumns.CONTENT_ITEM_TYPE);
        registerTable("statistics_constellation", StatisticsConstellationColumns.CONTENT_TYPE,
                StatisticsConstellationColumns.CONTENT_ITEM_TYPE);
        registerTable("ulike_statistics_message", UlikeStatisticsMessageColumns.CONTENT_TYPE,
                UlikeStatisticsMessageColumns.CONTENT_ITEM_TYPE);
        registerTable("ulike_user_favorite", UlikeUserFavoriteColumns.CONTENT_TYPE,
                UlikeUserFavoriteColumns.CONTENT_ITEM_TYPE);
        registerTable("ulike_user", UlikeUserContract.contentType, UlikeUserContract.itemType);
        registerTable("praise_info", PraiseInfoColumns.CONTENT_TYPE,
                PraiseInfoColumns.CONTENT_ITEM_TYPE);
        registerTable("metadata", MetadataColumns.CONTENT_TYPE, MetadataColumns.CONTENT_ITEM_TYPE);
        registerTable("beauty_banner", BannerColumns.CONTENT_TYPE, BannerColumns.CONTENT_ITEM_TYPE);
        registerTable("beauty_category", CategoryColumns.CONTENT_TYPE,
                CategoryColumns.CONTENT_ITEM_TYPE);
        registerTable("beauty_shopping", ShoppingColumns.CONTENT_TYPE,
                ShoppingColumns.CONTENT_ITEM_TYPE);
        registerTable("share_rank_userinfo", ShareRankUserinfoColumns.CONTENT_TYPE,
                ShareRankUserinfoColumns.CONTENT_ITEM_TYPE);
        registerTable("splash_screen", SplashScreenColumns.CONTENT_TYPE,
                SplashScreenColumns.CONTENT_ITEM_TYPE);
        registerTable("brand", BrandColumns.CONTENT_TYPE, BrandColumns.CONTENT_ITEM_TYPE);
        registerTable("module_act_entry", ModuleActEntryColumns.CONTENT_TYPE,
                ModuleActEntryColumns.CONTENT_ITEM_TYPE);
        registerTable("beauty_new_message", NewMessageColumns.CONTENT_TYPE,
                NewMessageColumns.CONTENT_ITEM_TYPE);
    }

    /**
     * Statements run in list order inside one transaction in BeautyDbHelper.createTables, so each
     * drop comes before the matching create and rows in every dropped table are lost; users are
     * carried across separately by DbMigrator and RestoreTask.
     */
    public static List<String> getCreateStatements() {
        List<String> sqlList = new ArrayList<String>();

        // 添加Ulike评论表的SQL
        String dropComment = UlikeCommentColumns.getDropTableSql();
        sqlList.add(dropComment);
        sqlList.add(UlikeCommentColumns.getCreateTableSql());

        // 添加statistics_column表的SQL
        String dropColumn = StatisticsColumnColumns.getDropTableSql();
        sqlList.add(dropColumn);
        sqlList.add(StatisticsColumnColumns.getCreateTableSql());

        // 添加statistics_constellation表的SQL
        String dropTemper = StatisticsConstellationColumns.getDropTableSql();
        sqlList.add(dropTemper);
        sqlList.add(StatisticsConstellationColumns.getCreateTableSql());

        // 添加统计消息表的SQL
        String dropMsg = UlikeStatisticsMessageColumns.getDropTableSql();
        sqlList.add(dropMsg);
        sqlList.add(UlikeStatisticsMessageColumns.getCreateTableSql());

        // 添加Ulike喜欢表的SQL
        String dropFavor = UlikeUserFavoriteColumns.getDropTableSql();
        sqlList.add(dropFavor);
        sqlList.add(UlikeUserFavoriteColumns.getCreateTableSql());

        // 添加用户表的SQL
        sqlList.add(UlikeUserContract.getTableName());
        sqlList.add(UlikeUserContract.createTableSql());

        // 添加Ulike点赞表的SQL
        String dropPrise = PraiseInfoColumns.getDropTableSql();
        sqlList.add(dropPrise);
        sqlList.add(PraiseInfoColumns.getCreateTableSql());

        // 添加metadata表的SQL
        String dropMetadata = MetadataColumns.getDropTableSql();
        sqlList.add(dropMetadata);
        sqlList.add(MetadataColumns.getCreateTableSql());

        // 添加Banner表的SQL
        String dropBanner = BannerColumns.getDropTableSql();
        sqlList.add(dropBanner);
        sqlList.add(BannerColumns.getCreateTableSql());

        // 添加Category表的SQL
        String dropCategory = CategoryColumns.getDropTableSql();
        sqlList.add(dropCategory);
        sqlList.add(CategoryColumns.getCreateTableSql());

        // 添加Shopping表的SQL
        String dropShopping = ShoppingColumns.getDropTableSql();
        sqlList.add(dropShopping);
        sqlList.add(ShoppingColumns.getCreateTableSql());

        // 添加share_rank_userinfo表的SQL
        String dropIdle = ShareRankUserinfoColumns.getDropTableSql();
        sqlList.add(dropIdle);
        sqlList.add(ShareRankUserinfoColumns.getCreateTableSql());

        // 添加闪屏表的SQL
        String dropScreen = SplashScreenColumns.getDropTableSql();
        sqlList.add(dropScreen);
        sqlList.add(SplashScreenColumns.getCreateTableSql());

        // 添加品牌表的SQL
        String dropBrand = BrandColumns.getDropTableSql();
        sqlList.add(dropBrand);
        sqlList.add(BrandColumns.getCreateTableSql());

        // 添加module_act_entry表的SQL
        String dropEntry = ModuleActEntryColumns.getDropTableSql();
        sqlList.add(dropEntry);
        sqlList.add(ModuleActEntryColumns.getCreateTableSql());

        // 添加新消息表的SQL
        String dropNewMessage = NewMessageColumns.getDropTableSql();
        sqlList.add(dropNewMessage);
        sqlList.add(NewMessageColumns.getCreateTableSql());
        // Runs after the new-message table's create statement in the same transaction, so it sees
        // the freshly created table.
        sqlList.add(NewMessageColumns.getInsertSql());

        return sqlList;
    }

    /**
     * Example: the first call, for ulike_comment, takes codes 1 and 2 and registers
     * "ulike_comment" and "ulike_comment/#" under the provider authority.
     */
    private static void registerTable(String tableName, String dirType, String itemType) {
        TableInfo tableInfo = new TableInfo(tableName, dirType, itemType, (byte)0);
        tablesBySelector.put(tableInfo.dirCode, tableInfo);
        tablesBySelector.put(tableInfo.itemCode, tableInfo);

        StringBuilder tableStringBuilder = new StringBuilder();
        // A "#" in a UriMatcher path matches one segment of digits only, so "brand/abc" matches
        // neither pattern.
        String itemPath = tableStringBuilder.append(tableInfo.tableName).append("/#").toString();

        // 添加到urilist 表示已经注册
        uriMatcher.addURI("com.oppo.ubeauty.provider.data", tableInfo.tableName,
                tableInfo.dirCode);
        uriMatcher.addURI("com.oppo.ubeauty.provider.data", itemPath, tableInfo.itemCode);
    }

    public static TableInfo findTable(Uri uri) {
        int code = uriMatcher.match(uri);
        TableInfo tableinfo = tablesBySelector.get(code);
        if (tableinfo != null) {
            int mode;
            if (code == tableinfo.dirCode) {
                mode = 1;
            } else if (code == tableinfo.itemCode) {
                mode = 2;
            } else {
                mode = 0;
            }
            // A new record is returned per call, so concurrent lookups of the same table cannot
            // overwrite each other's mode.
            tableinfo = new TableInfo(tableinfo, mode);
        }
        return tableinfo;
    }
}
