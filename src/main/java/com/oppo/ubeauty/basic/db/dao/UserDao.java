/*
 * Stores the signed-in user's profile in a content provider table and reads it back, building on
 * the BaseDao save, query and delete machinery. readRow and toValues convert between cursor rows
 * and UlikeUser over the same snake_case columns. merge lets a save keep some values from the
 * stored row, driven by two instance flags: saveStats turns on keepTitles for the length of one
 * save. Separate getters query only the id and token columns, and each reads just the first row
 * the provider returns. buildUser is a static reader for cursors from elsewhere that fills only
 * the profile and counter fields.
 */
package com.oppo.ubeauty.basic.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.db.WhereClause;
import com.oppo.ubeauty.basic.db.contract.UlikeUserContract;
import com.oppo.ubeauty.basic.util.CursorUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.Preconditions2;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.ArrayList;
import java.util.List;

public class UserDao extends BaseDao {

    /**
     * When true, merge copies a new token into a stored user whose token is empty; it is read in
     * merge and set nowhere else in this class.
     */
    private boolean keepToken = false;

    /**
     * When true, merge keeps the stored user's title, counters and profile fields over the
     * incoming ones; saveStats sets it only around its own save.
     */
    private boolean keepTitles = false;

    public UserDao(Context context) {
        super(context, UserDao.class);
    }

    @Override
    public Uri getContentUri() {
        return UlikeUserContract.contentUri;
    }

    @Override
    protected Object readRow(Cursor cursor) {
        String id = CursorUtils.getString(cursor, "id");
        String userName = CursorUtils.getString(cursor, "user_name");
        String birthday = CursorUtils.getString(cursor, "birthday");
        String headUrl = CursorUtils.getString(cursor, "head_url");
        String enounce = CursorUtils.getString(cursor, "enounce");
        int groupId = CursorUtils.getInt(cursor, "group_id");
        int gradeId = CursorUtils.getInt(cursor, "grade_id");
        String remark = CursorUtils.getString(cursor, "remark");
        String password = CursorUtils.getString(cursor, "password");
        int versionCode = CursorUtils.getInt(cursor, "version_code");
        String serNo = CursorUtils.getString(cursor, "ser_no");
        int overLogin = CursorUtils.getInt(cursor, "over_login");
        String mobileNo = CursorUtils.getString(cursor, "mobile_no");
        String userEmail = CursorUtils.getString(cursor, "user_email");
        String nickName = CursorUtils.getString(cursor, "nick_name");
        String userAddress = CursorUtils.getString(cursor, "user_address");
        int sex = CursorUtils.getInt(cursor, "sex");
        String constellation = CursorUtils.getString(cursor, "constellation");
        // Status and the counter columns are read with the OrDefault helpers, unlike the plain
        // getters used for the fields above.
        int status = CursorUtils.getIntOrDefault(cursor, "status");
        long flowerNo = CursorUtils.getLongOrDefault(cursor, "flower_no");
        long heartNo = CursorUtils.getLongOrDefault(cursor, "heart_no");
        int clientVersionCode = CursorUtils.getIntOrDefault(cursor, "client_version_code");
        int combNo = CursorUtils.getIntOrDefault(cursor, "comb_no");
        int collectedCombNo = CursorUtils.getIntOrDefault(cursor, "collected_comb_no");
        int followNo = CursorUtils.getIntOrDefault(cursor, "follow_no");
        int fansNo = CursorUtils.getIntOrDefault(cursor, "fans_no");
        // The token is read with getColumnIndexOrThrow, so a cursor without a token column makes
        // this throw IllegalArgumentException.
        String token = cursor.getString(cursor.getColumnIndexOrThrow("token"));

        String userTitle = CursorUtils.getString(cursor, "user_title");
        int titleLevel = CursorUtils.getInt(cursor, "title_level");
        float likeNo = CursorUtils.getFloat(cursor, "like_no");
        int shareCnt = CursorUtils.getInt(cursor, "share_cnt");
        int sharePassedCnt = CursorUtils.getInt(cursor, "share_passed_cnt");
        int shareWeekCnt = CursorUtils.getInt(cursor, "share_week_cnt");
        int titleStatus = CursorUtils.getInt(cursor, "title_status");
        int pushStatus = CursorUtils.getInt(cursor, "push_status");
        String rangeTags = CursorUtils.getString(cursor, "range_tags");
        String rangeAges = CursorUtils.getString(cursor, "range_ages");
        String job = CursorUtils.getString(cursor, "job");
        String education = CursorUtils.getString(cursor, "education");
        String accountName = CursorUtils.getString(cursor, "account_name");
        // Any nonzero stored value reads as true, matching the boolean that toValues writes.
        boolean isNeedBind = CursorUtils.getInt(cursor, "is_need_bind") != 0;

        // The constructor takes headUrl before birthday, which is the reverse of the order the
        // columns are read in above.
        return new UlikeUser(id, userName, headUrl, birthday, enounce, groupId, gradeId, remark, password, versionCode, serNo,
                overLogin, mobileNo, userEmail, nickName, userAddress, sex, constellation, status, flowerNo,
                heartNo, clientVersionCode, combNo, collectedCombNo, followNo,
                fansNo, token, userTitle, titleLevel, likeNo, shareCnt, sharePassedCnt, shareWeekCnt,
                titleStatus, pushStatus, rangeTags, rangeAges, job, education, accountName, isNeedBind);
    }

    /**
     * Copies the token or the title fields between the two users, depending on the active flag.
     */
    @Override
    protected Object merge(Object objectExisted, Object objectNow) {
        UlikeUser userExisted = (UlikeUser) objectExisted;
        UlikeUser userNow = (UlikeUser) objectNow;

        // The token branch changes only the stored user, and only when its token is null or empty
        // and the incoming token is non-null. For example, a stored "" and an incoming "abc" leave
        // the stored user holding "abc", and the method still returns null.
        if (keepToken && userExisted != null && userNow != null
                && TextUtils.isEmpty(userExisted.getToken()) && userNow.getToken() != null) {
            userExisted.setToken(userNow.getToken());
        } else if (keepTitles && userExisted != null && userNow != null) {
            // The titles branch runs only when the token branch's condition fails. It copies
            // fourteen fields from the stored user onto the incoming user and returns the incoming
            // user: the title and share counters, nickname, head URL, enounce, fan and follow
            // counts, ages and tags.
            userNow.setUserTitle(userExisted.getUserTitle());
            userNow.setTitleLevel(userExisted.getTitleLevel());
            userNow.setLikeNo(userExisted.getLikeNo());
            userNow.setShareCnt(userExisted.getShareCnt());
            userNow.setSharePassedCnt(userExisted.getSharePassedCnt());
            userNow.setShareWeekCnt(userExisted.getShareWeekCnt());
            userNow.setTitleStatus(userExisted.getTitleStatus());
            userNow.setNickname(userExisted.getNickname());
            userNow.setHeadUrl(userExisted.getHeadUrl());
            userNow.setEnounce(userExisted.getEnounce());
            userNow.setFansNo(userExisted.getFansNo());
            userNow.setFollowNo(userExisted.getFollowNo());
            userNow.setMyAges(userExisted.getMyAges());
            userNow.setMyTags(userExisted.getMyTags());
            return userNow;
        }

        // Null is returned when neither flag branch applies or when either user is null.
        return null;
    }

    @Override
    protected String selectionOf(Object object) {
        UlikeUser user = (UlikeUser) object;
        // Each user is matched to its stored row by its id string alone.
        return new WhereClause("id", user.getId()).toString();
    }

    public void save(UlikeUser user) {
        // Rejects a null user before it is wrapped in a one-element list for the list-based save.
        Preconditions2.checkNotNull(user);
        List<UlikeUser> userList = new ArrayList<UlikeUser>();
        userList.add(user);
        // Passes null as the second save argument, where FavoriteDao passes idSelection.
        save(userList, null);
    }

    @Override
    protected ContentValues toValues(Object object) {
        UlikeUser user = (UlikeUser) object;
        ContentValues values = new ContentValues();
        // Each key here has to match the column name readRow reads, or a saved value would not
        // come back on the next read.
        values.put("id", user.getId());
        values.put("user_name", user.getUserName());
        values.put("head_url", user.getHeadUrl());
        values.put("birthday", user.getBirthday());
        values.put("enounce", user.getEnounce());
        values.put("group_id", user.getGroupId());
        values.put("grade_id", user.getGradeId());
        values.put("remark", user.getRemark());
        values.put("password", user.getPassword());
        values.put("version_code", user.getVersionCode());
        values.put("ser_no", user.getSerNo());
        values.put("over_login", user.getOverLogin());
        values.put("mobile_no", user.getMobileNo());
        values.put("user_email", user.getUserEmail());
        values.put("nick_name", user.getNickname());
        values.put("user_address", user.getUserAddress());
        values.put("sex", user.getSex());
        values.put("constellation", user.getConstellation());
        values.put("status", user.getStatus());
        values.put("flower_no", user.getFlowerNo());
        values.put("heart_no", user.getHeartNo());
        values.put("client_version_code", user.getClientVersionCode());
        values.put("comb_no", user.getCombNo());
        values.put("collected_comb_no", user.getCollectedCombNo());
        values.put("follow_no", user.getFollowNo());
        values.put("fans_no", user.getFansNo());
        values.put("token", user.getToken());

        values.put("user_title", user.getUserTitle());
        values.put("title_level", user.getTitleLevel());
        values.put("like_no", user.getLikeNo());
        values.put("share_cnt", user.getShareCnt());
        values.put("share_passed_cnt", user.getSharePassedCnt());
        values.put("share_week_cnt", user.getShareWeekCnt());
        values.put("title_status", user.getTitleStatus());
        values.put("push_status", user.getPushStatus());
        // The ages and tags values go to the range_ages and range_tags columns, which readRow
        // reads back as rangeAges and rangeTags.
        values.put("range_ages", user.getMyAges());
        values.put("range_tags", user.getMyTags());

        values.put("job", user.getJob());
        values.put("education", user.getEducation());
        values.put("account_name", user.getAccountName());

        // Stored as a Boolean; readRow turns any nonzero value back into true.
        values.put("is_need_bind", user.isNeedBind());
        return values;
    }

    @Override
    protected String[] projection() {
        // A null projection means a ContentResolver query returns every column.
        return null;
    }

    @Override
    protected String sortOrder() {
        return "id ASC";
    }

    public UlikeUser getFirstUser() {
        // Returns the first element of the list that queryWhere gives for a null selection, or
        // null when that list is empty.
        List<UlikeUser> userList = queryWhere((String) null);
        return !ListUtils.isEmpty(userList) ? userList.get(0) : null;
    }

    public UlikeUser getIdAndToken() {
        // Queries the provider directly for only the id and token columns, with no selection or
        // sort order, and reads whichever row comes first.
        Cursor cursor = resolver.query(UlikeUserContract.contentUri, new String[]{
                "id", "token"}, null, null, null);
        UlikeUser user = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                user = new UlikeUser();
                user.setId(cursor.getString(cursor.getColumnIndex("id")));
                int index = cursor.getColumnIndex("token");
                // The token is set only when the cursor has a token column, so the user can come
                // back with an id but no token.
                if (index != -1) {
                    user.setToken(cursor.getString(index));
                }
            }
            // The cursor is closed whether or not it had a row; a null cursor or an empty result
            // makes the method return null.
            cursor.close();
        }
        return user;
    }

    public String getToken() {
        // Uses the same first-row pattern as getIdAndToken but projects only the token, giving
        // null when there is no cursor, no row or no token column.
        Cursor cursor = resolver.query(UlikeUserContract.contentUri, new String[]{
                "token"}, null, null, null);
        String token = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("token");
                if (index != -1) {
                    token = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return token;
    }

    public String getId() {
        // Returns the first row's id, or null when the query gives no cursor or no rows.
        Cursor cursor = resolver.query(UlikeUserContract.contentUri, new String[]{
                "id"}, null, null, null);
        String id = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getString(cursor.getColumnIndex("id"));
            }
            cursor.close();
        }
        return id;
    }

    /**
     * Can be used without a DAO instance and reads only the profile, status and counter columns,
     * so it needs no token or title columns in the cursor.
     */
    public static UlikeUser buildUser(Cursor cursor) {
        Preconditions2.checkNotNull(cursor);
        String id = CursorUtils.getString(cursor, "id");
        String userName = CursorUtils.getString(cursor, "user_name");
        String birthday = CursorUtils.getString(cursor, "birthday");
        String headUrl = CursorUtils.getString(cursor, "head_url");
        String enounce = CursorUtils.getString(cursor, "enounce");
        int groupId = CursorUtils.getInt(cursor, "group_id");
        int gradeId = CursorUtils.getInt(cursor, "grade_id");
        String remark = CursorUtils.getString(cursor, "remark");
        String password = CursorUtils.getString(cursor, "password");
        int versionCode = CursorUtils.getInt(cursor, "version_code");
        String serNo = CursorUtils.getString(cursor, "ser_no");
        int overLogin = CursorUtils.getInt(cursor, "over_login");
        String mobileNo = CursorUtils.getString(cursor, "mobile_no");
        String userEmail = CursorUtils.getString(cursor, "user_email");
        String nickName = CursorUtils.getString(cursor, "nick_name");
        String userAddress = CursorUtils.getString(cursor, "user_address");
        int sex = CursorUtils.getInt(cursor, "sex");
        String constellation = CursorUtils.getString(cursor, "constellation");
        int status = CursorUtils.getIntOrDefault(cursor, "status");
        long flowerNo = CursorUtils.getLongOrDefault(cursor, "flower_no");
        long heartNo = CursorUtils.getLongOrDefault(cursor, "heart_no");
        int clientVersionCode = CursorUtils.getIntOrDefault(cursor, "client_version_code");
        int combNo = CursorUtils.getIntOrDefault(cursor, "comb_no");
        int collectedCombNo = CursorUtils.getIntOrDefault(cursor, "collected_comb_no");
        int followNo = CursorUtils.getIntOrDefault(cursor, "follow_no");
        int fansNo = CursorUtils.getIntOrDefault(cursor, "fans_no");
        // Every field that buildUser does not read gets a fixed default: an empty string for the
        // token, title and text fields, zero for the numeric ones, 0f for likeNo and false for
        // isNeedBind.
        return new UlikeUser(id, userName, headUrl, birthday, enounce, groupId, gradeId, remark, password, versionCode, serNo,
                overLogin, mobileNo, userEmail, nickName, userAddress, sex, constellation, status,
                flowerNo, heartNo, clientVersionCode, combNo, collectedCombNo, followNo,
                fansNo, "", "", 0, 0f, 0, 0, 0, 0, 0, "", "", "", "", "", false);
    }

    public void clear() {
        // Passes a null selection to deleteWhere, so this method applies no row filter of its own.
        deleteWhere((String) null);
    }

    public void saveStats(UlikeUser user) {
        // A null user is ignored and nothing is saved.
        if (user != null) {
            // The flag is true only during this save, so merge takes the titles branch for this
            // call alone. Any other save leaves the flag false and skips that branch.
            keepTitles = true;
            List<UlikeUser> userList = new ArrayList<>();
            userList.add(user);
            save(userList, null);
            keepTitles = false;
        }
    }
}
