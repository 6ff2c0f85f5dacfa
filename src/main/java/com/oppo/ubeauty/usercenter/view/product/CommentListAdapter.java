/*
 * Lists a user's own comments, replies and posts in one list view, with the text of the comment
 * each one answers. The adapter keeps a list of PublishTimeModel rows and several lookup maps
 * keyed by id: replied-to comments, team posts, item titles, products, items and users. The
 * constructor and appendData add entries to these collections, and replaceData clears them first;
 * both public methods then ask the list to redraw. getView picks a branch from the row's runtime
 * type, builds the display text in a StringBuilder, styles it through setRichText and finally
 * fills the avatar and nickname from the users map. The click listeners get this adapter and read
 * its package-private context and maps.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.SpanUtils;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.DefaultHeadIcon;
import com.oppo.ubeauty.basic.model.DefaultPrefs;
import com.oppo.ubeauty.basic.model.FaceIconManager;
import com.oppo.ubeauty.basic.util.DateUtil;
import com.oppo.ubeauty.basic.view.OppoBorderImageView;
import com.oppo.ubeauty.basic.view.RoundHeadImageView;
import com.oppo.ubeauty.usercenter.address.ColorSpanHelper;
import com.oppo.ubeauty.usercenter.address.TextHelper;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.taobao.model.TaobaoUlikeItem;
import com.oppo.ulike.taobao.model.TaobaoUlikeItemComment;
import com.oppo.ulike.v2.model.PublishTimeModel;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.UlikeTeamContent;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.ulike.v2.model.mobile.UlikeUserPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The adapter owns its collections and fills them with putAll/addAll. A caller who later edits its
 * own map object does not change them, but the model objects inside are shared.
 */
public final class CommentListAdapter extends BaseAdapter {

    /**
     * Package-private so ReplyClickListener can build its dialog with it.
     */
    Context context;
    private final List<PublishTimeModel> items = new ArrayList<PublishTimeModel>();
    /**
     * Comments keyed by id. Non-product replies (under type other than 2) find their parent
     * comment here through getUpperId.
     */
    private final Map<Integer, UlikeComment> userComments = new HashMap<Integer, UlikeComment>();
    /**
     * Team posts and replies keyed by id. The same map answers three lookups: the post a reply
     * sits under, the content being replied to, and that content's own parent post for the title.
     */
    final Map<Integer, UlikeTeamContent> teamContents = new HashMap<Integer, UlikeTeamContent>();
    /**
     * Item comments keyed by id, looked up by getUpperId to find the comment an item-comment reply
     * answers.
     */
    private final Map<Integer, TaobaoUlikeItemComment> taobaoComments = new HashMap<Integer, TaobaoUlikeItemComment>();
    /**
     * Titles keyed by an int under id; the lookup narrows getUnderId with an int cast to match
     * these keys.
     */
    private final Map<Integer, String> itemTitles = new HashMap<Integer, String>();
    /**
     * Items keyed by a Long id, read for the title of item-comment rows.
     */
    final Map<Long, TaobaoUlikeItem> taobaoItems = new HashMap<Long, TaobaoUlikeItem>();
    /**
     * Users keyed by user id string. Each row uses it for its author's avatar and name, and for
     * the replied-to user's name.
     */
    final Map<String, UlikeUserPlus> users = new HashMap<String, UlikeUserPlus>();
    /**
     * Replied-to comments used only by product comments (under type 2). Other comment replies use
     * userComments instead.
     */
    private final Map<Integer, UlikeComment> upperComments = new HashMap<Integer, UlikeComment>();
    /**
     * Products keyed by Long id; their description fills the product name in product-comment text.
     */
    final Map<Long, ShoppingProduct> shoppingProducts = new HashMap<Long, ShoppingProduct>();
    /**
     * When false, rows are bound without an avatar click listener. Row and delete-button listeners
     * are still attached.
     */
    private boolean clickable = true;
    /**
     * Read only when a row view is first inflated, so changing it affects only rows created
     * afterwards.
     */
    private boolean showDelete = false;
    /**
     * Queried on every bind that has a known author, to decide whether the author is the stored
     * first user.
     */
    private UserDao userDbHelper;

    private LayoutInflater inflater;
    private Resources resources;

    /**
     * Copies the initial rows and maps without clearing, since the fields start empty. A null
     * argument is skipped, leaving that collection empty. No redraw is requested because no views
     * exist yet.
     */
    public CommentListAdapter(final Context context,
                              final List<PublishTimeModel> newItems,
                              final Map<Integer, UlikeComment> newUserComments,
                              final Map<Integer, UlikeTeamContent> newTeamContents,
                              final Map<Integer, TaobaoUlikeItemComment> newTaobaoComments,
                              final Map<Integer, String> newItemTitles,
                              final Map<Long, TaobaoUlikeItem> newTaobaoItems,
                              final Map<String, UlikeUserPlus> newUsers,
                              final Map<Integer, UlikeComment> newUpperComments,
                              final Map<Long, ShoppingProduct> newShoppingProducts) {

        this.context = context;
        // The DAO, resources and inflater are created once here and reused by every getView call.
        userDbHelper = new UserDao(context);
        resources = this.context.getResources();
        inflater = LayoutInflater.from(context);

        CommentListAdapter.mergeLists(this.items, newItems, false);
        CommentListAdapter.mergeMaps(this.userComments, newUserComments, false);
        CommentListAdapter.mergeMaps(this.teamContents, newTeamContents, false);
        CommentListAdapter.mergeMaps(this.taobaoComments, newTaobaoComments, false);
        CommentListAdapter.mergeMaps(this.upperComments, newUpperComments, false);
        CommentListAdapter.mergeMaps(this.shoppingProducts, newShoppingProducts, false);
        CommentListAdapter.mergeMaps(this.itemTitles, newItemTitles, false);
        CommentListAdapter.mergeMaps(this.taobaoItems, newTaobaoItems, false);
        CommentListAdapter.mergeMaps(this.users, newUsers, false);
    }

    /**
     * Only rows bound after this call are affected; it drops the avatar listener, not the row
     * click.
     */
    public void disableItemClick() {
        this.clickable = false;
    }

    /**
     * The app has no screen with another user's information, so a tap on a user opens nothing.
     */
    static void switchUserView() {
    }

    /**
     * Each collection is cleared and then refilled before the redraw. A null argument makes the
     * merge helpers return before clearing, so that collection keeps its old entries.
     */
    public void replaceData(final List<PublishTimeModel> newItems,
                            final Map<Integer, UlikeComment> newUserComments,
                            final Map<Integer, UlikeTeamContent> newTeamContents,
                            final Map<Integer, TaobaoUlikeItemComment> newTaobaoComments,
                            final Map<Integer, String> newItemTitles,
                            final Map<Long, TaobaoUlikeItem> newTaobaoItems,
                            final Map<String, UlikeUserPlus> newUsers,
                            final Map<Integer, UlikeComment> newUpperComments,
                            final Map<Long, ShoppingProduct> newShoppingProducts) {

        CommentListAdapter.mergeLists(this.items, newItems, true);
        CommentListAdapter.mergeMaps(this.userComments, newUserComments, true);
        CommentListAdapter.mergeMaps(this.teamContents, newTeamContents, true);
        CommentListAdapter.mergeMaps(this.taobaoComments, newTaobaoComments, true);
        CommentListAdapter.mergeMaps(this.upperComments, newUpperComments, true);
        CommentListAdapter.mergeMaps(this.shoppingProducts, newShoppingProducts, true);
        CommentListAdapter.mergeMaps(this.itemTitles, newItemTitles, true);
        CommentListAdapter.mergeMaps(this.taobaoItems, newTaobaoItems, true);
        CommentListAdapter.mergeMaps(this.users, newUsers, true);

        // Makes the ListView call getCount/getView again against the refilled collections.
        notifyDataSetChanged();
    }

    /**
     * Adds rows at the end, e.g. 20 existing rows plus 10 new ones give getCount 30. Map entries
     * whose keys already exist are overwritten by the new values.
     */
    public void appendData(final List<PublishTimeModel> newItems,
                           final Map<Integer, UlikeComment> newUserComments,
                           final Map<Integer, UlikeTeamContent> newTeamContents,
                           final Map<Integer, TaobaoUlikeItemComment> newTaobaoComments,
                           final Map<Integer, String> newItemTitles,
                           final Map<Long, TaobaoUlikeItem> newTaobaoItems,
                           final Map<String, UlikeUserPlus> newUsers,
                           final Map<Integer, UlikeComment> newUpperComments,
                           final Map<Long, ShoppingProduct> newShoppingProducts) {
        CommentListAdapter.mergeLists(this.items, newItems, false);
        CommentListAdapter.mergeMaps(this.userComments, newUserComments, false);
        CommentListAdapter.mergeMaps(this.teamContents, newTeamContents, false);
        CommentListAdapter.mergeMaps(this.taobaoComments, newTaobaoComments, false);
        CommentListAdapter.mergeMaps(this.upperComments, newUpperComments, false);
        CommentListAdapter.mergeMaps(this.shoppingProducts, newShoppingProducts, false);
        CommentListAdapter.mergeMaps(this.itemTitles, newItemTitles, false);
        CommentListAdapter.mergeMaps(this.taobaoItems, newTaobaoItems, false);
        CommentListAdapter.mergeMaps(this.users, newUsers, false);

        notifyDataSetChanged();
    }

    /**
     * Appends fromList to targetList, clearing first when clear is true; e.g. [a, b] merged with
     * [c] gives [a, b, c], or [c] when clearing. Returns with no change if either list is null.
     */
    private static void mergeLists(List<PublishTimeModel> targetList, List<PublishTimeModel> fromList, boolean clear) {
        if (targetList == null || fromList == null) {
            return;
        }
        if (clear)
            targetList.clear();
        targetList.addAll(fromList);
    }

    /**
     * Raw Map parameters let one helper serve every key and value type the adapter stores. Same
     * null and clear rules as mergeLists, with putAll replacing values on duplicate keys.
     */
    private static void mergeMaps(@SuppressWarnings("rawtypes") final Map targetMap,
                                  @SuppressWarnings("rawtypes") final Map fromMap, boolean clear) {
        if (targetMap == null || fromMap == null) {
            return;
        }
        if (clear)
            targetMap.clear();
        targetMap.putAll(fromMap);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Positions outside 0..count-1 give null instead of throwing.
     */
    @Override
    public Object getItem(final int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when rows are inserted or replaced.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Binds one row. Row views are recycled, so each branch first hides every optional view and
     * then shows only what its case needs. Every text and visibility written here must be written
     * again on each bind.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder h;
        if (convertView == null) {
            // A new row is built only when there is no recycled view. Child lookups and text sizes
            // are done once here and cached in the ViewHolder tag.
            convertView = inflater.inflate(R.layout.usercenter_my_comment_adapter,
                    null);
            h = new ViewHolder();

            h.avatar = (RoundHeadImageView) convertView.findViewById(R.id.comment_head);
            h.nickname = (TextView) convertView.findViewById(R.id.comment_nick);
            h.publishTime = (TextView) convertView.findViewById(R.id.comment_publish_time);
            h.content = (TextView) convertView.findViewById(R.id.comment_text);
            h.image = (OppoBorderImageView) convertView.findViewById(R.id.comment_image);
            h.commentCount = (TextView) convertView.findViewById(R.id.comment_comments_count);

            // 被回复的上一条评论
            h.upperCommentLayout = convertView.findViewById(R.id.upper_comment);
            h.upperContent = (TextView) convertView.findViewById(R.id.upper_comment_text);
            h.upperImage = (OppoBorderImageView) convertView.findViewById(R.id.upper_comment_image);
            // The default head image is set once per inflated view and is shown until an avatar
            // URL is loaded.
            h.avatar.setDefaultImageResource(DefaultHeadIcon.getInstance()
                    .getHeadResId());
            h.wonderfulFirstIcon = (ImageView) convertView.findViewById(R.id.iv_comment_wonderful_first);
            h.wonderfulFirstCount = (TextView) convertView.findViewById(R.id.tv_comment_wonderful_count_first);
            h.wonderfulSecondIcon = (ImageView) convertView.findViewById(R.id.iv_comment_wonderful_second);
            h.wonderfulSecondCount = (TextView) convertView.findViewById(R.id.tv_comment_wonderful_count_second);
            h.deleteButton = (ImageView) convertView.findViewById(R.id.btn_delete);

            if (showDelete) {
                h.deleteButton.setVisibility(View.VISIBLE);
            }

            // The text-size setting is read only at inflation, so recycled rows keep the size they
            // were created with.
            String size = DefaultPrefs.getString(context,
                    "msg_text_size", "");

            String str_dialog_text_size_small = resources
                    .getString(R.string.str_dialog_text_size_small);
            String str_dialog_text_size_big = resources
                    .getString(R.string.str_dialog_text_size_big);
            // The stored setting is compared with the small and big label strings; any value
            // matching neither falls through to the middle sizes.
            if (str_dialog_text_size_small.equals(size)) {
                h.content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.dimen_reply_me_content_small));
                h.upperContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.dimen_reply_me_to_what_small));
            } else if (str_dialog_text_size_big.equals(size)) {
                h.content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.dimen_reply_me_content_big));
                h.upperContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.dimen_reply_me_to_what_big));
            } else {// middle
                h.content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.dimen_reply_me_content_middle));
                h.upperContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.dimen_reply_me_to_what_middle));
            }

            // Storing the holder lets the else branch skip the findViewById calls on reused views.
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // getView is only called for positions below getCount, so getItem returns a model here.
        final PublishTimeModel mPublishTimeModel = (PublishTimeModel) getItem(position);

        // Each recognised model type sets this at the end of its branch. It stays null for any
        // other type, and then the avatar and nickname are left as they are.
        String userId = null;
        if (mPublishTimeModel instanceof UlikeComment) {// 自己的回复

            UlikeComment comment = (UlikeComment) mPublishTimeModel;

            // 2: 对商品的评论
            if (2 == comment.getUnderTypeId()) {

                h.publishTime.setText(DateUtil.formatTime(context, comment.getPublishTime()));// 时间

                // These resets undo whatever a recycled row showed before; the branches below turn
                // back on only what applies.
                h.commentCount.setVisibility(View.GONE);
                h.upperCommentLayout.setVisibility(View.GONE);
                h.image.setVisibility(View.GONE);
                h.wonderfulFirstIcon.setVisibility(View.GONE);
                h.wonderfulFirstCount.setVisibility(View.GONE);
                h.wonderfulSecondIcon.setVisibility(View.GONE);
                h.wonderfulSecondCount.setVisibility(View.GONE);

                // pId 0 takes the top-level path with a reply count. Any other value renders the
                // row as a reply, quoting the comment named by getUpperId.
                final int pId = comment.getPId();

                final StringBuilder sb = new StringBuilder();

                // Looked up once and used both for the top-level text and for the quoted upper
                // comment.
                final ShoppingProduct shoppingProduct = shoppingProducts.get(comment.getUnderId());
                if (pId == 0) {
                    h.commentCount.setVisibility(View.VISIBLE);
                    // The count is joined directly to its suffix string, e.g. 12 plus the suffix.
                    String countText = comment.getUnderCount()
                            + context.getResources().getString(
                            R.string.comment_count_pos_txt);
                    h.commentCount.setText(countText);
                    String startText = resources.getString(R.string.comb_comment_pre_txt);
                    String product = null;
                    if (null != shoppingProduct) {
                        product = shoppingProduct.getDesc();
                    }
                    String endText = resources.getString(R.string.ulike_comment_pos_txt);
                    // A missing, blank or literal "null" description drops the last character of
                    // the prefix and the first of the suffix, so no wrapper appears around an
                    // empty name. For example, a 5-character prefix keeps 4. Both strings must be
                    // non-empty, or substring throws.
                    if (product == null || "".equals(product.trim())
                            || "null".equals(product.trim())) {
                        startText = startText.substring(0, startText.length() - 1);
                        endText = endText.substring(1);
                        product = "";
                    }
                    sb.append(startText).append(product).append(endText)
                            .append(comment.getContent());
                } else {
                    h.upperCommentLayout.setVisibility(View.VISIBLE);
                    h.upperImage.setVisibility(View.GONE);// 默认隐藏

                    // Both the replied-to user and the replied-to comment must be found. If either
                    // is missing, no reply text is appended.
                    final UlikeUserPlus upperUser = users.get(comment.getUpperUserId());
                    final UlikeComment upperComment = upperComments.get(comment.getUpperId());
                    if (null != upperComment && null != upperUser) {
                        final String upperContent = upperComment.getContent();
                        final String upperUserName = upperUser.getUsername();

                        // The space after the name closes the "@" highlight that setRichText
                        // applies.
                        sb.append(resources.getString(R.string.comment_reply_pre_txt))// 回复
                                .append("@").append(upperUserName).append(" ")
                                .append(comment.getContent());

                        // 1: 已删除
                        if (1 != upperComment.getStatus()) {
                            // The quoted text repeats the product wrapping of the top-level case,
                            // with the upper comment's content at the end.
                            final StringBuilder usb = new StringBuilder();
                            usb.append("@").append(upperUserName).append(" ");
                            String startText = resources.getString(R.string.comb_comment_pre_txt);
                            String product = null;
                            if (null != shoppingProduct) {
                                product = shoppingProduct.getDesc();
                            }
                            String endText = resources.getString(R.string.ulike_comment_pos_txt);
                            if (product == null || "".equals(product.trim())
                                    || "null".equals(product.trim())) {
                                startText = startText.substring(0, startText.length() - 1);
                                endText = endText.substring(1);
                                product = "";
                            }
                            usb.append(startText).append(product).append(endText).append(upperContent);
                            setRichText(h.upperContent, usb);
                        } else {// 回复已删除的评论
                            h.upperContent.setText(SpanUtils.getDeletedCommentText(context));
                        }
                    }
                }
                setRichText(h.content, sb);

                // Product comments use their own listener classes instead of bindClickListeners,
                // and their row background is not changed.
                if (clickable) {
                    h.avatar.setOnClickListener(new ItemClickListener(this, comment));
                }
                h.deleteButton.setOnClickListener(new ReplyClickListener(this, comment, position));
                convertView.setOnClickListener(new DressDetailClickListener(this, comment));
            } else {

                h.publishTime.setText(DateUtil.formatTime(context, comment.getPublishTime()));// 时间

                h.commentCount.setVisibility(View.GONE);
                h.upperCommentLayout.setVisibility(View.GONE);
                h.image.setVisibility(View.GONE);
                h.wonderfulFirstIcon.setVisibility(View.GONE);
                h.wonderfulFirstCount.setVisibility(View.GONE);
                h.wonderfulSecondIcon.setVisibility(View.GONE);
                h.wonderfulSecondCount.setVisibility(View.GONE);

                final int pId = comment.getPId();

                final StringBuilder sb = new StringBuilder();

                // The int cast matches the Integer keys of itemTitles.
                final String title = itemTitles.get((int) comment.getUnderId());

                if (pId == 0) {
                    h.commentCount.setVisibility(View.VISIBLE);
                    String countText = comment.getUnderCount()
                            + context.getResources().getString(
                            R.string.comment_count_pos_txt);
                    h.commentCount.setText(countText);
                    // Top-level text is prefix, title, suffix and then the comment's content, all
                    // set as one span-styled string.
                    sb.append(resources.getString(R.string.ulike_comment_pre_txt)).append(title)
                            .append(resources.getString(R.string.ulike_comment_pos_txt))
                            .append(comment.getContent());
                    setRichText(h.content, sb);

                    bindClickListeners(position, convertView, h, comment);
                } else {
                    h.upperCommentLayout.setVisibility(View.VISIBLE);
                    h.upperImage.setVisibility(View.GONE);// 默认隐藏

                    final UlikeUserPlus upperUser = users.get(comment.getUpperUserId());
                    // The parent of a non-product reply is looked up in userComments, unlike
                    // product replies, which use upperComments.
                    final UlikeComment upperComment = userComments.get(comment.getUpperId());
                    if (null != upperComment && null != upperUser) {
                        final String upperContent = upperComment.getContent();
                        final String upperUserName = upperUser.getUsername();

                        sb.append(resources.getString(R.string.comment_reply_pre_txt))// 回复
                                .append("@").append(upperUserName).append(" ")
                                .append(comment.getContent());

                        if (1 != upperComment.getStatus()) {
                            final StringBuilder usb = new StringBuilder();
                            // The quoted parent reuses the same title wrapping as the top-level
                            // case, with the parent's content at the end.
                            usb.append("@").append(upperUserName).append(" ")
                                    .append(resources.getString(R.string.ulike_comment_pre_txt))
                                    .append(title)
                                    .append(resources.getString(R.string.ulike_comment_pos_txt))
                                    .append(upperContent);
                            setRichText(h.upperContent, usb);
                        } else {// 回复已删除的评论
                            h.upperContent.setText(SpanUtils.getDeletedCommentText(context));
                        }
                    }
                    setRichText(h.content, sb);

                    bindClickListeners(position, convertView, h, comment);
                }
            }
            // Taken after both sub-branches so the author's avatar and name are filled below.
            userId = comment.getUserId();

        } else if (mPublishTimeModel instanceof UlikeTeamContent) {
            final UlikeTeamContent comment = (UlikeTeamContent) mPublishTimeModel;

            h.publishTime.setText(DateUtil.formatTime(context, comment.getPublishTime()));

            h.commentCount.setVisibility(View.GONE);
            h.upperCommentLayout.setVisibility(View.GONE);
            h.image.setVisibility(View.GONE);
            h.wonderfulFirstIcon.setVisibility(View.GONE);
            h.wonderfulFirstCount.setVisibility(View.GONE);
            h.wonderfulSecondIcon.setVisibility(View.GONE);
            h.wonderfulSecondCount.setVisibility(View.GONE);

            // underId 0 is the user's own post, which shows only its wrapped title. Any other
            // value is a comment or a reply under a post.
            int underId = comment.getUnderId();

            final StringBuilder sb = new StringBuilder();

            if (underId == 0) {// 自己发帖子，显示帖子内容
                String title = comment.getTitle();

                sb.append(resources.getString(R.string.team_theme_pre_txt))
                        .append(title)
                        .append(resources.getString(R.string.team_theme_pos_txt));
                showCommentCount(h, comment.getUnderCount());
            } else {
                if (comment.getPId() == 0) {// 自己是回复帖子用户，显示帖子内容

                    // The parent post supplies the title; if it is not in the map, the title stays
                    // null.
                    UlikeTeamContent teamContent = teamContents
                            .get(comment.getUnderId());
                    String title = null;
                    if (teamContent != null) {
                        title = teamContent.getTitle();
                    }

                    showCommentCount(h, comment.getUnderCount());

                    sb.append(resources.getString(R.string.team_comment_pre_txt))// 评论
                            .append(title)
                            .append(resources.getString(R.string.team_comment_pos_txt))
                            .append(comment.getContent());

                    // Shows the first attached image, if any, and the like count in the first
                    // slot.
                    loadFirstImage(h.image, comment.getUploadPic());
                    showLikeCount(comment, h, true);
                } else {
                    // 自己是回复被回复用户，显示回复内容
                    final UlikeTeamContent upperComment = teamContents
                            .get(comment.getUpperId());
                    // Both the replied-to content and its author must be present before the quoted
                    // block is shown.
                    final UlikeUserPlus upperUser = users.get(comment.getUpperUserId());
                    if (null != upperComment && null != upperUser) {
                        h.upperCommentLayout.setVisibility(View.VISIBLE);
                        // 默认隐藏
                        h.upperImage.setVisibility(View.GONE);

                        final String upperUserName = upperUser.getUsername();
                        sb.append(resources.getString(R.string.comment_reply_pre_txt))
                                .append("@")
                                .append(upperUserName)
                                .append(" ")
                                .append(comment.getContent());

                        if (1 != upperComment.getStatus()) {
                            // 被回复的评论未被删除
                            final UlikeTeamContent upperUpperComment = teamContents
                                    .get(upperComment.getUnderId());
                            String title = null;
                            if (upperUpperComment != null) {
                                title = upperUpperComment.getTitle();
                            }
                            String upperUserName_m = upperUser.getUsername();

                            StringBuilder u_sb = new StringBuilder();
                            u_sb.append("@")
                                    .append(upperUserName_m)
                                    .append(" ")
                                    .append(resources.getString(R.string.team_comment_pre_txt))// 评论
                                    .append(title)
                                    .append(resources.getString(R.string.team_comment_pos_txt))
                                    .append(upperComment.getContent());
                            // The replied-to content's first image is shown in the quoted block.
                            loadFirstImage(h.upperImage, upperComment.getUploadPic());
                            setRichText(h.upperContent, u_sb);
                        } else {
                            // 回复已删除的评论
                            h.upperContent.setText(SpanUtils.getDeletedCommentText(context));
                        }
                    }
                    // Runs whether or not the quoted block was found, and fills the second like
                    // slot.
                    showLikeCount(comment, h, false);
                }
            }
            setRichText(h.content, sb);
            // All team-content cases share the common listeners and author lookup.
            bindClickListeners(position, convertView, h, comment);
            userId = comment.getUserId();
        } else if (mPublishTimeModel instanceof TaobaoUlikeItemComment) {
            final TaobaoUlikeItemComment comment = (TaobaoUlikeItemComment) mPublishTimeModel;
            h.publishTime.setText(DateUtil.formatTime(context, comment.getPublishTime()));

            h.commentCount.setVisibility(View.GONE);
            h.upperCommentLayout.setVisibility(View.GONE);
            h.image.setVisibility(View.GONE);
            h.wonderfulFirstIcon.setVisibility(View.GONE);
            h.wonderfulFirstCount.setVisibility(View.GONE);
            h.wonderfulSecondIcon.setVisibility(View.GONE);
            h.wonderfulSecondCount.setVisibility(View.GONE);

            int pId = comment.getPId();

            final StringBuilder sb = new StringBuilder();

            // The title falls back to an empty string when the item is not in the map.
            TaobaoUlikeItem taobaoItem = taobaoItems.get(comment.getUnderId());
            String title = "";
            if (taobaoItem != null) {
                title = taobaoItem.getTitle();
            }
            // pId 0 is a comment directly on the item, with its count and first image. Otherwise
            // the row is a reply quoting the comment named by getUpperId.
            if (pId == 0) {

                sb.append(resources.getString(R.string.str_my_reply_taobaoitem_start)).append(title).
                        append(resources.getString(R.string.str_my_reply_taobaoitem_end))
                        .append(comment.getContent());
                showCommentCount(h, comment.getUnderCount());
                loadFirstImage(h.image, comment.getUploadPic());

            } else {
                TaobaoUlikeItemComment upperComment = taobaoComments
                        .get(comment.getUpperId());
                UlikeUserPlus upperUser = users.get(comment.getUpperUserId());
                if (upperComment != null && upperUser != null) {
                    h.upperCommentLayout.setVisibility(View.VISIBLE);
                    h.upperImage.setVisibility(View.GONE);
                    final StringBuilder sb_comment = new StringBuilder();
                    String upperUserName = upperUser.getUsername();
                    sb.append(resources.getString(R.string.comment_reply_pre_txt))
                            .append("@")
                            .append(upperUserName)
                            .append(" ")
                            .append(comment.getContent());
                    // A status of 1 marks the replied-to comment as deleted, as in the branches
                    // above, and shows the shared deleted text instead.
                    if (1 != upperComment.getStatus()) {
                        // The replied-to comment's own pId picks the wording: 0 uses the
                        // first-level start and end strings, any other value uses the second-level
                        // pair.
                        int upper_p_Id = upperComment.getPId();
                        if (upper_p_Id == 0) {
                            sb_comment.append("@").append(upperUserName).append(" ")
                                    .append(resources.getString(R.string.str_my_reply_taobaoitem_start)).append(title).
                                    append(resources.getString(R.string.str_my_reply_taobaoitem_end))
                                    .append(upperComment.getContent());

                        } else {
                            sb_comment.append("@").append(upperUserName).append(" ")
                                    .append(resources.getString(R.string.str_my_reply_taobaoitem_second_start)).append(title).
                                    append(resources.getString(R.string.str_my_reply_taobaoitem_second_end))
                                    .append(upperComment.getContent());

                        }
                        loadFirstImage(h.upperImage, upperComment.getUploadPic());
                        setRichText(h.upperContent, sb_comment);
                    } else {// 被删除的讨论评论
                        h.upperContent.setText(SpanUtils.getDeletedCommentText(context));

                    }

                }

            }
            setRichText(h.content, sb);
            bindClickListeners(position, convertView, h, comment);
            userId = comment.getUserId();

        }

        // Fills avatar and nickname for any row whose branch set an author. A row whose author is
        // missing from users keeps its previous avatar and name.
        if (userId != null) {
            final UlikeUserPlus user = users.get(userId);
            if (user != null) {
                // The display form of the head URL gives both the load address and the cache file
                // path.
                final String headurl = TextHelper.toDisplayText(user.getHeadUrl());
                h.avatar.load(
                        headurl,
                        ShoppingHelper.getCachePath(headurl, "/ColorOS/ShoppingCenter/CacheV3/"));
                // If the stored first user has the same id as the author, the row shows the
                // myself_txt string instead of a name.
                UlikeUser first_user = userDbHelper.getFirstUser();
                if (first_user != null && first_user.getId() != null && first_user.getId().equals(user.getId())) {
                    h.nickname.setText(resources.getString(R.string.myself_txt));
                } else {
                    String userIdUl = user.getUsername();
                    // A username that passes isValidUserId is replaced by the anonymous-user
                    // string before the badge is built.
                    if (ShoppingHelper.isValidUserId(userIdUl)) {
                        userIdUl = context.getString(R.string.str_anonymous_user);
                    }
                    // The nickname gets a badge chosen from the user's group id.
                    h.nickname.setText(SpanUtils.buildVerifiedBadge(context, userIdUl, user.getGroupId()));
                }
            }
        }
        return convertView;
    }

    /**
     * Common listeners for every non-product row. The avatar opens the user only when clickable is
     * true, the delete button opens the reply menu for this position, and the whole row gets a
     * selector background and the message-bar click.
     */
    private void bindClickListeners(final int position, final View convertView, final ViewHolder h, final PublishTimeModel comment) {
        if (clickable) {
            h.avatar.setOnClickListener(new UserClickListener(this, comment));
        }
        h.deleteButton.setOnClickListener(new ReplyMenuClickListener(this, comment, position));
        convertView.setBackgroundResource(R.drawable.basic_list_item_selector);
        convertView.setOnClickListener(new MessageBarClickListener(this, comment, position));
    }

    /**
     * Shows the count joined to its suffix string, e.g. 7 becomes "7" plus the suffix.
     */
    private void showCommentCount(ViewHolder h, int count) {
        h.commentCount.setVisibility(View.VISIBLE);
        String countText = count
                + context.getResources().getString(
                R.string.comment_count_pos_txt);
        h.commentCount.setText(countText);
    }

    /**
     * Fills the first like slot for a top-level post reply or the second for a nested reply.
     * Example: likeNo 9 shows the count and the icon, 3 shows only the count, and 0 shows neither
     * and leaves both hidden from the reset.
     */
    private void showLikeCount(UlikeTeamContent comment, ViewHolder h, boolean isMainComment) {
        if (null != comment) {
            long likeNo = comment.getLikeNo();
            if (likeNo > 0) {
                StringBuilder sb_like_count = new StringBuilder();
                sb_like_count
                        .append(likeNo)
                        .append(context.getResources().getString(
                                R.string.str_comment_wonderful_count));
                if (isMainComment) {
                    h.wonderfulFirstCount.setVisibility(View.VISIBLE);
                    h.wonderfulFirstCount.setText(sb_like_count.toString());
                } else {
                    h.wonderfulSecondCount.setVisibility(View.VISIBLE);
                    h.wonderfulSecondCount.setText(sb_like_count.toString());
                }

                // The icon is added only from 7 likes upward; the count text is already visible at
                // that point.
                if (likeNo >= 7) {
                    if (isMainComment) {
                        h.wonderfulFirstIcon.setVisibility(View.VISIBLE);
                    } else {
                        h.wonderfulSecondIcon.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * Turns plain row text into styled text. Spans mark every run from "@" up to the next space
     * and from 《 to 》 in the highlight colour, and then emoticon spans are applied. Positions come
     * from the same text string, so the builder and the string must match.
     */
    private void setRichText(TextView tv, StringBuilder sb) {

        Context context = this.context;
        FaceIconManager faceIconManager = FaceIconManager.getInstance(context);

        String text = sb.toString();

        SpannableStringBuilder richContent = null;
        // Empty text skips highlighting, and the null builder is handed to the emoticon step.
        if (!TextUtils.isEmpty(text)) {
            int highLightColor = resources.getColor(R.color.user_high_light_color);
            richContent = new SpannableStringBuilder(text);
            ColorSpanHelper.highlightBetween(richContent, text, "@", " ", highLightColor);
            ColorSpanHelper.highlightBetween(richContent, text, "《", "》", highLightColor);
        }
        CharSequence finalRichText = SpanUtils.applyEmoticonSpans(context, faceIconManager,
                richContent);

        tv.setText(finalRichText);
    }

    /**
     * Shows the first image named in a string of bracketed entries. For example, "[a.jpg][b.jpg]"
     * gives a.jpg, which is passed through toDisplayText and shown. With no bracketed entry, the
     * view keeps whatever visibility the caller set, which is gone in every branch here.
     */
    private static void loadFirstImage(OppoBorderImageView iv, String imgs) {
        if (!TextUtils.isEmpty(imgs)) {
            ArrayList<String> resources = new ArrayList<String>();
            // Matches a "[" and then one or more non-"]" characters up to "]", so an empty "[]" is
            // not matched.
            Pattern pattern = Pattern.compile("\\[[^\\]]+\\]");
            Matcher matcher = pattern.matcher(imgs);

            while (matcher.find()) {
                String group = matcher.group();
                if (group.startsWith("[")) {
                    // Strips the brackets, e.g. "[a.jpg]" becomes "a.jpg".
                    resources.add(group.substring(1, group.length() - 1));
                }
            }

            if (resources != null && resources.size() > 0) {
                String second = resources.get(0);
                if (second != null && !second.equals("")) {
                    iv.setVisibility(View.VISIBLE);
                    String uri = TextHelper.toDisplayText(second);
                    iv.setImageUrl(uri);
                }
            }

        }
    }

    /**
     * Child views found once per inflated row and reused on every later bind of that view.
     */
    private static final class ViewHolder {
        RoundHeadImageView avatar;
        TextView nickname;
        TextView publishTime;
        TextView content;
        OppoBorderImageView image;
        TextView commentCount;
        View upperCommentLayout;
        TextView upperContent;
        OppoBorderImageView upperImage;
        ImageView wonderfulFirstIcon;
        TextView wonderfulFirstCount;
        ImageView wonderfulSecondIcon;
        TextView wonderfulSecondCount;
        ImageView deleteButton;

    }

}
