/*
 * Shows one shared outfit post as a detail page: the author's head image, favorite count,
 * nickname, upload time, main image, description with emoticons, comment count and the list of
 * items it contains. The product comes from the arguments in onCreate, views are bound in
 * onCreateView and filled in onActivityCreated, so that order is required. Main image download
 * progress flows from CacheTracker through DownloadProgressCallback and DownloadProgressTask2 onto
 * the handler and into views.progressBar. addFavorite and removeFavorite apply favorite changes
 * made elsewhere by updating the product and redrawing the count.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.SpanUtils;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.DefaultHeadIcon;
import com.oppo.ubeauty.basic.model.FaceIconManager;
import com.oppo.ubeauty.basic.view.RoundHeadImageView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.cache.loader.CacheTracker;
import com.oppo.ubeauty.cache.ui.BitmapView;
import com.oppo.ubeauty.cache.ui.CircleProgressBar;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.dress.view.adapter.DressShareListAdapter;
import com.oppo.ubeauty.shopping.view.CategoryListView;
import com.oppo.ubeauty.usercenter.component.LoginManager;
import com.oppo.ulike.shopping.model.DressProductItem;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class DressDetailFragment extends AbsDetailFragment {

    public ShoppingProduct product;

    /**
     * Holder of the bound child views. It is null before onCreateView and after onDestroy, and
     * each user checks for that.
     */
    DressDetailViews views;

    private DetailCallback shoppingListener;

    private View.OnTouchListener touchListener;

    private ToastHelper loadingView;

    private LoginManager userHelper;

    private ScrollView scrollView;

    private CategoryListView categoryList;

    private DressShareListAdapter dressAdapter;

    private UserDao userStore;

    /**
     * Created along with the fragment, so it posts to the thread that constructed it.
     * DownloadProgressTask2 runs there.
     */
    Handler handler = new Handler();

    /**
     * One listener per page, registered in loadImage under the cache path of the main image.
     */
    private CacheTracker.StateListener cacheListener = new DownloadProgressCallback(this);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the product stays null, and onActivityCreated then fills nothing.
            product = (ShoppingProduct) args.getSerializable("key_shopping_product");
        }
        userHelper = new LoginManager(getActivity());
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflated without a parent, so no container applies the root's layout parameters.
        final View view = inflater.inflate(R.layout.dress_choice_detail_content, null, false);
        scrollView = (ScrollView) view.findViewById(R.id.dress_choice_detail_contentview);

        views = new DressDetailViews();
        views.headView = (RoundHeadImageView) view.findViewById(R.id.head_pic);
        views.progressBar = (CircleProgressBar) view.findViewById(R.id.circle_progressbar);
        views.favInfo = view.findViewById(R.id.fav_info);
        views.nickView = (TextView) view.findViewById(R.id.nick);
        views.timeView = (TextView) view.findViewById(R.id.upload_time);
        views.contentPic = (BitmapView) view.findViewById(R.id.content_pic);
        views.descView = (TextView) view.findViewById(R.id.content_desc);
        views.contentView = view.findViewById(R.id.dress_content);
        views.commentCountView = (TextView) view.findViewById(R.id.comment_count);
        categoryList = (CategoryListView) view.findViewById(R.id.share_list_view);
        views.topDivider = view.findViewById(R.id.divider_up_list_view);
        views.bottomDivider = view.findViewById(R.id.divider_down_list_view);
        views.dressNumView = (TextView) view.findViewById(R.id.dress_num);
        // The holder is also kept as the root view's tag.
        view.setTag(views);

        loadingView = new ToastHelper(view.getContext());

        // touchListener is read only here, so setListeners must be called before the view is
        // created.
        view.setOnTouchListener(touchListener);

        return view;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        Context context = getActivity();
        // Created before the guard, so it exists even when there is nothing to show.
        userStore = new UserDao(context);

        if (product == null || views == null) {
            return;
        }
        String headUrl = product.getHeadUrl();
        if (headUrl != null) {
            headUrl = UrlUtils.resolveUrl(headUrl);
        }
        views.headView.setDefaultImageResource(DefaultHeadIcon.getInstance().getHeadResId());
        // The head image is cached under a path derived from its resolved URL. A null URL is
        // passed on unresolved.
        views.headView.load(headUrl, ShoppingHelper.getCachePath(headUrl, "/ColorOS/ShoppingCenter/CacheV3/"));
        showFavNum();
        views.nickView.setText(product.getNickname());

        SimpleDateFormat sdf = new SimpleDateFormat(getActivity().getString(R.string.share_product_date), Locale.getDefault());
        String dateText = sdf.format(product.getAddTime());
        views.timeView.setText(dateText);
        // The bar starts hidden and the progress path starts null. loadImage sets the path, and
        // tracker events then show the bar.
        views.progressBar.setVisibility(View.GONE);
        views.contentPic.setNeedProgessPathname(null);
        views.contentPic.setType(BitmapView.ScaleType.W_FIXED_H_ADAPT);
        views.contentPic.setRatio(product.getConvertedWidth(), product.getConvertedHeight());
        String iconUrl = product.getIconUrl();
        String iconPath = null;
        // The icon's cached file serves as the placeholder while the full image loads.
        if (!TextUtils.isEmpty(iconUrl) && views != null) {
            iconPath = ShoppingHelper.getCachePath(UrlUtils.resolveUrl(iconUrl), "/ColorOS/ShoppingCenter/CacheV3/");
            views.contentPic.setDefaultImage(iconPath);
        }
        
        String imgUrl = product.getImgUrl();
        // The full image is preferred and the icon is the fallback. With neither, the picture view
        // is hidden.
        if (!TextUtils.isEmpty(imgUrl)) {
            loadImage(imgUrl);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            loadImage(iconUrl);
        } else {
            views.contentPic.setVisibility(View.GONE);
        }

        String desc = product.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            FaceIconManager iconManager = FaceIconManager.getInstance(context);
            SpannableStringBuilder edit = new SpannableStringBuilder(desc);
            views.descView.setText(SpanUtils.applyEmoticonSpans(context, iconManager, edit));
        } else {
            views.descView.setText(null);
        }

        views.commentCountView.setText(getString(R.string.dress_comment_list_size, product == null ? 0 : product.getCommentCount()));

        List<DressProductItem> items = product.getProducts();
        // A missing or empty item list hides the list along with its two dividers and the item
        // count.
        if (items != null && items.size() > 0) {
            dressAdapter = new DressShareListAdapter(context, items);
            categoryList.setAdapter(dressAdapter);
            views.dressNumView.setText(context.getString(R.string.dress_num, product.getProductNum()));
        } else {
            categoryList.setVisibility(View.GONE);
            views.topDivider.setVisibility(View.GONE);
            views.bottomDivider.setVisibility(View.GONE);
            views.dressNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the URL and derives its cache path. It registers the progress listener under that
     * path before starting the load, so early progress events are not missed, and it also hands
     * the path to addImageUrl.
     */
    private void loadImage(String imgUrl){
        if(TextUtils.isEmpty(imgUrl) || views == null){
            return;
        }
        imgUrl = UrlUtils.resolveUrl(imgUrl);
        String path = ShoppingHelper.getCachePath(imgUrl, "/ColorOS/ShoppingCenter/CacheV3/");
        views.contentPic.setNeedProgessPathname(path);
        CacheTracker.getInstance().register(path, cacheListener);
        views.contentPic.load(imgUrl, path);
        addImageUrl(path);
    }

    private void showFavNum() {

        // getString needs the fragment to be attached, hence the isAdded check. Without a product
        // or views, nothing is drawn.
        if (isAdded() && product != null && views != null) {
            final int favNum = product.getFavNum();
            views.favInfo.setVisibility(View.VISIBLE);
            final TextView fav = (TextView) views.favInfo.findViewById(R.id.fav);
            fav.setText(getString(R.string.fav_num, favNum));
        }
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
        if (scrollView != null) {
            scrollView.removeAllViews();
            scrollView = null;
        }
        // Views are dropped here so that queued progress tasks find views null and skip their
        // work.
        loadingView = null;
        views = null;
    }

    public final void setListeners(final DetailCallback listener, final View.OnTouchListener touchListener) {

        shoppingListener = listener;
        this.touchListener = touchListener;
    }

    @Override
    public final ScrollView getScrollView() {

        return scrollView;
    }

    /**
     * Marks the product as a favorite and raises its count by one, so 7 becomes 8, then redraws
     * the count.
     */
    public final void addFavorite() {

        if (product != null) {
            int favNum = product.getFavNum();
            ++favNum;
            product.setFavNum(favNum);
            product.setFavorite(1);

            showFavNum();
        }
    }

    public final void removeFavorite() {

        if (product != null) {
            int favNum = product.getFavNum();
            // The count never drops below zero: 5 becomes 4, while 1, 0 or any negative value
            // becomes 0.
            if (favNum > 1) {
                --favNum;
            } else {
                favNum = 0;
            }

            product.setFavorite(0);
            product.setFavNum(favNum);

            showFavNum();
        }
    }

    public static void onCommentPosted() {
        
    }

    /**
     * Plain holder for the views found in onCreateView. Its fields are package-visible so the
     * progress task can reach the bar.
     */
    public final static class DressDetailViews {

        RoundHeadImageView headView;

        CircleProgressBar progressBar;

        View favInfo;

        TextView nickView;

        TextView timeView;

        BitmapView contentPic;

        TextView descView;

        View contentView;

        TextView commentCountView;

        View topDivider;

        View bottomDivider;

        TextView dressNumView;
    }
}
