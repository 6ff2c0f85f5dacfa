/*
 * Shows one shopping product's detail screen. onCreate reads the product from the arguments,
 * onCreateView inflates the layout into a DetailViewHolder, and onActivityCreated fills price,
 * tags, images and counts from that product. When isPreview() holds, it either binds the local
 * product or runs ProductDetailLoadTask, whose result replaces the product field. Image progress
 * flows from CacheTracker through DownloadProgressListener2 and handler to ProgressUpdateRunnable,
 * while scrolling reaches DetailScrollListener; both read the fragment's package fields. onDestroy
 * cancels the tasks and nulls viewHolder, which the progress and detail-load callbacks check
 * before touching views.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import color.support.v4.app.FragmentActivity;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.DebugLog;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.MessageLoadingDialog;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.cache.loader.CacheTracker;
import com.oppo.ubeauty.cache.ui.BitmapView;
import com.oppo.ubeauty.cache.ui.CircleProgressBar;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.component.SingleProductDetailActivity;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.ShoppingShopMessage;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShareService;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShareServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

/**
 * shopping product detail view
 */
public final class ShoppingProductFragment extends AbsDetailFragment implements View.OnClickListener {

    /**
     * product bean
     */
    public ShoppingProduct product;
    /**
     * detail scroll view
     */
    DetailScrollView scrollView;

    /**
     * many imgs shown or not ?
     */
    boolean picturesShown;

    /**
     * background color array for tags
     */
    private String[] tagColors = { "#ff6060", "#f9c526", "#6bd7d7", "#37affb" };

    private DeleteSharedProductTask deleteTask;

    /**
     * loading progressbar message
     */
    MessageLoadingDialog loadingDialog;

    /**
     * view holder
     */
    DetailViewHolder viewHolder;

    /**
     * ui handler for download progress updates
     */
    Handler handler = new Handler();

    /**
     * load product detail task
     */
    private ProductDetailLoadTask detailTask;
    /**
     * Bitmap max shown height
     */
    private int imageMaxHeight;

    /**
     * message toast
     */
    private ToastHelper toastHelper;

    /**
     * entrance in type
     */
    private int fromType;

    /**
     * progresslistener
     */
    private CacheTracker.StateListener downloadListener = new DownloadProgressListener2(this);

    /**
     * whether the product comes from a source other than taobao
     */
    private boolean isTaobao;

    /**
     * view holder
     */
    public static final class DetailViewHolder {
        /**
         * image
         */
        BitmapView image;
        /**
         * progressbar
         */
        CircleProgressBar progressBar;
        /**
         * product name
         */
        TextView name;
        /**
         * month sell
         */
        TextView monthSale;
        /**
         * favourite count
         */
        TextView favNum;
        /**
         * tags
         */
        ProductTagFrameLayout tagLayout;
        /**
         * cod
         */
        TextView codTag;
        /**
         * price
         */
        TextView price;
        /**
         * oldprice
         */
        TextView oldPrice;
        /**
         * product more detail
         */
        RelativeLayout detailLayout;
        /**
         * product message according to its source
         */
        RelativeLayout messageLayout;
        /**
         * taobao buy
         */
        ProductDetailTaoBaoLayout taobaoLayout;
        /**
         * OPPO buy
         */
        ProductDetailOPPOLayout oppoLayout;
        /**
         * rate numbers
         */
        TextView rateNum;
        /**
         * shown when there are no rates
         */
        TextView rateNumNone;
        /**
         * rate Title
         */
        TextView rateTitle;
        /**
         * rate content
         */
        TextView rateContent;
        /**
         * rate number layout
         */
        RelativeLayout rateNumLayout;
        /**
         * first rate
         */
        RelativeLayout firstRate;
        /**
         * image detail
         */
        TextView imageDetail;
        /**
         * detail image none
         */
        TextView imageDetailNone;
        /**
         * below image detail none
         */
        View belowNoneView;
        /**
         * product more pics
         */
        ProductPictureView pictureView;
        /**
         * to view more rates
         */
        RelativeLayout moreRates;
        /**
         * progress bar
         */
        LinearLayout progressLayout;
        /**
         * image detailtip layout
         */
        RelativeLayout imageDetailLayout;
    }

    /**
     * Asks the share service to delete a shared product by pid in the background, then reacts on
     * the result side to the server status string.
     */
    public final class DeleteSharedProductTask extends ThreadTask {

        ShoppingProductFragment fragment;
        private AbsFixedProductDetailActivity activity;

        @Override
        protected final Object doInBackground(Object[] params) {
            // params must be an Integer[] whose first element is the pid. A cancelled task returns
            // null without sending the request.
            Integer[] pids = (Integer[]) params;
            UlikeDefaultHttpClient client = NetworkUtils.createHttpClient(activity);
            BeautyShareService service = new BeautyShareServiceImpl(client);
            ResponseObject result = cancelled ? null : service.delMySharedProduct(pids[0].intValue());
            return result;
        }

        @Override
        protected final void onResult(Object result) {
            ResponseObject info = (ResponseObject) result;
            // A null result, or any status other than the OK and ERROR values, leaves the screen
            // unchanged. OK asks the hosting activity, which must be an
            // AbsFixedProductDetailActivity, to remove this product.
            if (info != null) {
                final String status = info.getStatus();
                if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) {
                    // 删除成功
                    ((AbsFixedProductDetailActivity) fragment.getActivity()).removeProduct(fragment.product);
                } else if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(status)) {
                    // 信息加载失败
                    fragment.showMessage(R.string.shop_delete_failed);
                }
            }
        }
    }
    /**
     * request more information about the product
     */
    public final class ProductDetailLoadTask extends ThreadTask {

        private Context context;
        public ProductDetailLoadTask(Context context) {
            this.context = context;
        }

        /**
         * Fetches the detail for pid params[0] using the source of the product the fragment
         * currently holds, so product must be non-null when this runs. The zero argument and
         * FROM_BUY are passed as they stand.
         */
        @Override
        protected final Object doInBackground(Object[] params) {
            Integer[] pids = (Integer[]) params;
            UlikeDefaultHttpClient client = NetworkUtils.createHttpClient(context);
            BeautyShoppingService service = new BeautyShoppingServiceImpl(client);
            ResponseObject result = cancelled ? null : service.getProductDetail(pids[0].intValue(),
                    product.getSrc(), 0, ShoppingJson.PRODUCT_DETAIL_FROM.FROM_BUY);
            return result;
        }

        @Override
        protected final void onResult(Object result) {
            ResponseObject info = (ResponseObject) result;
            // The loading layout is hidden first, so it disappears on success and on failure
            // alike.
            if (viewHolder != null && viewHolder.progressLayout != null) {
                viewHolder.progressLayout.setVisibility(View.GONE);
            }
            // A cancelled task's result is dropped even if the request finished. Otherwise the
            // fragment's product is replaced by the response object, so a null object also sets
            // product to null, after which buy and onFavNumChanged do nothing.
            if (info != null && !cancelled) {
                // 成功以后才给产品赋值
                ShoppingProduct product = (ShoppingProduct) info.getObject();
                ShoppingProductFragment.this.product = product;
                if (product != null) {
                    bindProduct(product);
                } else {
                    // Without a product the rate area shows its empty state: fixed title text,
                    // first rate hidden, the no-rates label shown and the source message block
                    // hidden.
                    if (viewHolder != null) {
                        // 加载失败：没有评论内容，不能点击，并显示暂无评论
                        viewHolder.rateNum.setText("买家评论");
                        viewHolder.firstRate.setVisibility(View.GONE);
                        viewHolder.rateNumNone.setVisibility(View.VISIBLE);
                        // 加载失败：没有评论内容，不能点击，并不显示评论内容，标题
                        viewHolder.messageLayout.setVisibility(View.GONE);
                        viewHolder.firstRate.setVisibility(View.GONE);
                    }
                }
            } else {
                // A null response or a cancelled task gets the same empty rate state as a response
                // that carries no product.
                if (viewHolder != null) {
                    // 加载失败：没有评论内容，不能点击，并显示暂无评论
                    viewHolder.rateNum.setText("买家评论");
                    viewHolder.firstRate.setVisibility(View.GONE);
                    viewHolder.rateNumNone.setVisibility(View.VISIBLE);
                    // 加载失败：没有评论内容，不能点击，并不显示评论内容，标题
                    viewHolder.messageLayout.setVisibility(View.GONE);
                    viewHolder.firstRate.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets sText on oTextView with characters from iStart up to, but not including, iEnd in the
     * app red colour; setSpan throws if the indexes fall outside sText. With a 10-character
     * string, iStart 2 and iEnd 9 colour characters 2 through 8, leaving the first two and the
     * last one plain.
     */
    private void highlightText(TextView oTextView, String sText, int iStart, int iEnd) {
        int color = getActivity().getResources().getColor(R.color.basic_app_color_red);
        SpannableStringBuilder builder = new SpannableStringBuilder(sText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        builder.setSpan(foregroundColorSpan, iStart, iEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        oTextView.setText(builder);
    }

    /**
     * bind product from server
     * @param product product
     */
    private void bindProduct(ShoppingProduct product) {
        // Applies what onActivityCreated does not: a review-status message, the tag chips, and
        // hiding the message, rate-count and first-rate sections. It runs only while the view
        // holder exists.
        if (product != null && viewHolder != null) {
            // 审核状态
            if (product.getStatus() == 1) {
                // Status 1 only adds a toast; the rest of the product is still bound.
                showMessage(R.string.shopping_review_is_not_online);
            }
            // 产品tag
            final String[] tags = product.getTags();
            final ProductTagFrameLayout tagLayout = viewHolder.tagLayout;
            if (tags != null && tagLayout != null) {
                // Old chips are removed first, so binding again after a reload does not duplicate
                // them.
                if (tagLayout.getChildCount() > 0) {
                    tagLayout.removeAllViews();
                }

                // At most six tags are shown, and any extra entries are ignored.
                final int size = Math.min(6, tags.length);

                for (int i = 0; i < size; i++) {
                    // 如果为空字符串，则不显示
                    if (!TextUtils.isEmpty(tags[i])) {
                        // Empty tags are skipped but keep their index, so colour follows position:
                        // if the second tag is empty, the third tag still gets the third colour.
                        TextView tv = new TextView(getActivity());
                        tv.setText(tags[i]);
                        tv.setPadding(4, 0, 4, 0);
                        tv.setTextColor(Color.WHITE);
                        tv.setMinimumWidth(DisplayUtils.dipToPx(getActivity(), 31.67));
                        tv.setTextSize(10);
                        tv.setGravity(Gravity.CENTER);
                        // Colours cycle through the four tagColors entries by index: the fifth tag
                        // (i = 4) reuses the first colour and the sixth reuses the second.
                        int color = Color.parseColor(tagColors[i % tagColors.length]);
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(color);
                        drawable.setCornerRadius(2);
                        tv.setBackgroundDrawable(drawable);

                        tagLayout.addView(tv, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
            // These three sections are hidden after every bind, so a bound product never shows
            // them.
            viewHolder.messageLayout.setVisibility(View.GONE);
            viewHolder.rateNumLayout.setVisibility(View.GONE);
            viewHolder.firstRate.setVisibility(View.GONE);
        }
    }

    /**
     * loading different image
     * @param url iamge url
     * @param width width
     * @param height height
     */
    private void loadImage(String url, int width, int height) {
        // Shows the main image for url at the given width and height, but no taller than
        // imageMaxHeight. The listener is registered under the cache pathname before load starts,
        // so progress from this download reaches ProgressUpdateRunnable. The pathname is also
        // recorded through addImageUrl. An empty url or a destroyed view does nothing.
        if (!TextUtils.isEmpty(url) && viewHolder != null) {
            final String uri = UrlUtils.resolveUrl(url);
            final String pathname = ShoppingHelper.getCachePath(uri,
                    "/ColorOS/ShoppingCenter/CacheV3/");
            viewHolder.image.setType(BitmapView.ScaleType.W_FIXED_H_LIMIT);
            viewHolder.image.setSizeAndMaxHeight(width, height, imageMaxHeight);
            viewHolder.image.setNeedProgessPathname(pathname);
            CacheTracker.getInstance().register(pathname, downloadListener);
            viewHolder.image.load(uri, pathname);
            addImageUrl(pathname);
        }
    }

    /**
     * Shows the favourite count only when applySource returns false, highlighting from index 2 to
     * just before the last character. Each call runs applySource again, which re-applies the
     * layout visibility.
     */
    private void showFavNum(int favNum) {
        if (viewHolder != null && !applySource(product)) {
            String string = getString(R.string.fav_num_taobao, favNum);
            highlightText(viewHolder.favNum, string, 2, string.length() - 1);
        }
    }
    /**
     * shows the OPPO buy layout for products from a source other than taobao
     * @param product product
     * @return whether the OPPO buy layout is shown
     */
    private boolean applySource(ShoppingProduct product) {
        // Returns true only when src is non-empty and differs, ignoring case, from the literal
        // below; in that case oppoLayout replaces taobaoLayout. A null product or an empty src
        // returns false and leaves the layouts as inflated. viewHolder must be non-null, which
        // both callers check first.
        boolean resultSource = false;
        if (product != null && !TextUtils.isEmpty(product.getSrc())) {
            if ("taobao".equalsIgnoreCase(product.getSrc())) {
                // taobao products keep the default layout
            } else if (!TextUtils.isEmpty(product.getSrc())) {
                viewHolder.oppoLayout.setVisibility(View.VISIBLE);
                viewHolder.taobaoLayout.setVisibility(View.GONE);
                resultSource = true;
            }
        }
        return resultSource;
    }

    /**
     * @param enterType 进入规格页的方式
     * @return 是否跳转成功
     */
    private boolean jumpToMmbProduct(int enterType) {
        // Returns true whenever isTaobao is set and a product exists, even when it only shows the
        // jump error, so buy() then skips its browser fallback. Only a src of "mmb", in any case,
        // loads specifications; the result arrives in SpecificationLoadListener together with
        // enterType.
        boolean result = false;
        if (isTaobao && product != null) {
            final String src = product.getSrc();
            if ("mmb".equalsIgnoreCase(src)) {
                // The dialog is created once and reused across calls. SpecificationLoadListener
                // and onActivityFinish dismiss it.
                if (loadingDialog == null) {
                    loadingDialog = new MessageLoadingDialog(getActivity(), (byte) 0);
                }
                loadingDialog.show();

                ProductSpecificationLoader loader = new ProductSpecificationLoader(getActivity());
                // 说明需要跳到专门的规格页
                loader.load(product.getPid(), new SpecificationLoadListener(this, enterType));
            } else {
                showMessage(R.string.jump_to_product_error);
            }
            result = true;
        }
        return result;
    }

    /**
     * Does nothing before onCreateView creates toastHelper or after onDestroy clears it.
     */
    final void showMessage(int msg) {
        if (toastHelper != null) {
            toastHelper.showResource(msg);
        }
    }

    /**
     * The model is updated even while the fragment is detached, so a later bind reads the new
     * count; views are touched only while isAdded().
     */
    public final void onFavNumChanged(int favNum) {
        if (product != null) {
            product.setFavNum(favNum);

            // 如果fragment已经被销毁了就不需要处理了
            if (isAdded()) {
                showFavNum(favNum);
            }
        }
    }

    /**
     * Dismisses the loading dialog only when it was created and is still showing.
     */
    public final void onActivityFinish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * @param ctx context
     */
    public final void buy(Context ctx) {
        // Records a click event, then tries the specification path with enterType 1. When
        // jumpToMmbProduct returns false, the buy URL is requested directly in this call rather
        // than in a ThreadTask and opened in BrowserActivity with webSource 1. An empty URL shows
        // an error instead.
        if (product != null) {
            StatisticsUtil.sendEvent(ctx, "shop_click_buy");
            boolean result = jumpToMmbProduct(1);
            if (!result) {
                UlikeDefaultHttpClient client = NetworkUtils.createHttpClient(ctx);
                BeautyShoppingService shopping = new BeautyShoppingServiceImpl(client);
                final String buyUrl = shopping.getProductBuyUrl(product.getPid());
                if (!TextUtils.isEmpty(buyUrl)) {
                    Intent it = new Intent(ctx, BrowserActivity.class);
                    it.putExtra("url", buyUrl);
                    it.putExtra("webSource", 1);
                    ctx.startActivity(it);
                } else {
                    showMessage(R.string.product_url_error);
                }
            }
        }
    }

    @Override
    public final ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Takes the same specification path as buy, but with enterType 2. The result is ignored, so
     * nothing happens when isTaobao is false or product is null.
     */
    public final void goToSpecification() {
        jumpToMmbProduct(2);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This block needs both the argument product and the inflated views. When either is
        // missing, only the isPreview() block below can run.
        if (product != null && viewHolder != null) {

            final ShoppingProduct product = this.product;
            // isTaobao keeps applySource's result, is reported to SingleProductDetailActivity
            // hosts, and later gates jumpToMmbProduct.
            isTaobao = applySource(product);
            FragmentActivity act = (FragmentActivity) getActivity();
            if (act instanceof SingleProductDetailActivity) {
                ((SingleProductDetailActivity) act).setNonTaobaoSource(isTaobao);
            }

            // When morePics is 1, the product goes to pictureView, and DetailScrollListener
            // triggers its image load later. Any other value shows the no-detail label and the
            // view below it.
            if (product.getMorePics() == 1) {
                viewHolder.imageDetailNone.setVisibility(View.INVISIBLE);
                viewHolder.pictureView.setProduct(this.product);
            } else {
                viewHolder.imageDetailNone.setVisibility(View.VISIBLE);
                viewHolder.belowNoneView.setVisibility(View.VISIBLE);
            }

            // Prices are truncated to int before comparing: price 129.5 with discount 99.0 gives
            // 129 and 99, so the struck-through old price shows. Prices 99.5 and 99.2 both give
            // 99, so it is hidden. A non-positive original price hides it too.
            int originalPrice = (int) product.getPrice();
            int price = (int) product.getPriceDiscount();
            if (originalPrice > 0 && originalPrice != price) {
                String text = getString(R.string.product_price, originalPrice);
                viewHolder.oldPrice.setText(text);
            } else {
                viewHolder.oldPrice.setVisibility(View.GONE);
            }

            if (product.getCod() == 1) {
                viewHolder.codTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.codTag.setVisibility(View.GONE);
            }
            // 清除进度条
            viewHolder.progressBar.setVisibility(View.GONE);
            // The bar is hidden and the progress pathname cleared here; loadImage below sets a
            // fresh pathname for the main image download.
            viewHolder.image.setNeedProgessPathname(null);

            // 最先load预览图
            final String preview = product.getIconUrl();
            // The icon's cache path is set as the default image with size 0 x 0 and the same max
            // height. Unlike loadImage, the icon URL is not passed through resolveUrl here.
            if (!TextUtils.isEmpty(preview) && viewHolder != null) {
                final String uri = preview;
                final String pathname = ShoppingHelper.getCachePath(uri,
                        "/ColorOS/ShoppingCenter/CacheV3/");
                viewHolder.image.setType(BitmapView.ScaleType.W_FIXED_H_LIMIT);
                viewHolder.image.setSizeAndMaxHeight(0, 0, imageMaxHeight);
                viewHolder.image.setDefaultImage(pathname);
            }

            final String imageUrl = product.getImgUrl();

            // The full image URL is preferred. Without it the icon URL is loaded as the main
            // image, and with neither the image view is hidden.
            if (!TextUtils.isEmpty(imageUrl)) {
                loadImage(imageUrl, product.getConvertedWidth(), product.getConvertedHeight());
            } else if (!TextUtils.isEmpty(preview)) {
                loadImage(preview, product.getConvertedWidth(), product.getConvertedHeight());
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }

            // The name is passed through DebugLog.formatMessage together with the pid before it is
            // displayed.
            String name = product.getName();
            name = DebugLog.formatMessage(name, product.getPid());
            viewHolder.name.setText(name);

            int num = product.getMonthlySales();
            if (viewHolder != null) {
                String string = getString(R.string.month_sale, num);
                // The monthly sales string is highlighted from index 3 to just before its last
                // character.
                highlightText(viewHolder.monthSale, string, 3, string.length() - 1);
            }

            showFavNum(product.getFavNum());
            float priceDiscount = product.getPriceDiscount();
            // A discount of 0 is still shown; a negative one leaves the price view's inflated
            // text.
            if (priceDiscount >= 0) {
                String string = getString(R.string.product_price, (int) priceDiscount);
                viewHolder.price.setText(string);
            }
            // 判断晒图状态
            if (product.getShareStatus() != 0) {
                // A non-zero share status hides the detail section and the picture view.
                // DetailScrollListener also requires share status 0 before it loads pictures.
                if (viewHolder != null) {
                    viewHolder.detailLayout.setVisibility(View.GONE);
                    viewHolder.pictureView.setVisibility(View.GONE);
                }
            }
        }
        // Runs only when isPreview() is true, even if product or viewHolder was null above, and
        // always ends with showContent().
        if (isPreview()) {
            // 统计相关
            FragmentActivity act = (FragmentActivity) getActivity();
            StatisticsUtil.sendEvent(getActivity(), "enter_shopping_detail_exclude_dress");
            if (product != null && product.getShareStatus() == 0) {
                if (product.getShareCnt() > 0) {
                    StatisticsUtil.sendEvent(act, "enter_upload_shopping_detail");
                }
                // The loading layout shown here is hidden again either right away, for hosts whose
                // shouldShowMenu() is true, or later by ProductDetailLoadTask.onResult.
                if (viewHolder != null && viewHolder.progressLayout != null) {
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                }
                FragmentActivity act2 = (FragmentActivity) getActivity();
                if (act2 instanceof AbsProductDetailActivity
                        && ((AbsProductDetailActivity) act2).shouldShowMenu()) {
                    if (viewHolder != null && viewHolder.progressLayout != null) {
                        viewHolder.progressLayout.setVisibility(View.GONE);
                    }
                    // These hosts bind the argument product without sending any request.
                    bindProduct(product);
                } else if (detailTask == null || !detailTask.isRunning()) {
                    // A new load starts only when no load is running. The pid goes in as the
                    // single-element array that doInBackground reads.
                    if (product != null) {
                        detailTask = new ProductDetailLoadTask(getActivity());
                        detailTask.execute(new Integer[] { product.getPid() });
                    }
                }
            }

            showContent();

        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.parent:
            showMessage(R.string.shopping_comment);
            break;
        case R.id.first_rate:
            // The rates screen always receives pid and outer id; the shop's user num id is added
            // only when shop detail is present.
            if (product != null) {
                /** 查看购物中心商品详情页商品的所有评论的事件 */
                StatisticsUtil.sendEvent(getActivity(), "look_more_rates");
                // 跳转到购物中心首页商品的评论界面
                Intent intent = new Intent(getActivity(), ShoppingProductMoreRatesActivity.class);
                intent.putExtra("key_shopping_taobao_pid",
                        product.getPid());
                intent.putExtra("key_shopping_taobao_outid",
                        product.getOuterId());

                ShoppingShopMessage detail = product.getShop_detail();
                if (detail != null) {
                    intent.putExtra("key_shopping_taobao_user_num_id",
                            detail.getUser_num_id());
                }
                getActivity().startActivity(intent);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // product stays null when arguments are missing, which skips most binding in
        // onActivityCreated.
        if (args != null) {
            product = (ShoppingProduct) args.getSerializable("key_shopping_product");
            fromType = args.getInt("key_type_from");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without a parent; the fragment's container attaches the returned
        // view.
        View layout = inflater.inflate(R.layout.shopping_product_fragment, null, false);
        scrollView = (DetailScrollView) layout
                .findViewById(R.id.shopping_product_fragment_contentview);
        DetailViewHolder vh = new DetailViewHolder();
        vh.image = (BitmapView) layout.findViewById(R.id.image);
        vh.progressBar = (CircleProgressBar) layout.findViewById(R.id.circle_progressbar);
        vh.name = (TextView) layout.findViewById(R.id.name);
        vh.monthSale = (TextView) layout.findViewById(R.id.month_sale);
        vh.favNum = (TextView) layout.findViewById(R.id.fav_num);
        vh.codTag = (TextView) layout.findViewById(R.id.shop_cod_tag);
        vh.price = (TextView) layout.findViewById(R.id.price);
        vh.tagLayout = (ProductTagFrameLayout) layout.findViewById(R.id.fl_shop_tags);
        vh.detailLayout = (RelativeLayout) layout.findViewById(R.id.product_detail_relative_layout);
        vh.messageLayout = (RelativeLayout) layout
                .findViewById(R.id.product_message_according_source_relative_layout);
        vh.taobaoLayout = (ProductDetailTaoBaoLayout) layout
                .findViewById(R.id.taobaoProduct_relative_layout);
        vh.oppoLayout = (ProductDetailOPPOLayout) layout.findViewById(R.id.oppoProduct_relative_layout);
        vh.rateNum = (TextView) layout.findViewById(R.id.rate_num);
        vh.rateNumLayout = (RelativeLayout) layout.findViewById(R.id.rate_num_layout);
        vh.firstRate = (RelativeLayout) layout.findViewById(R.id.first_rate);
        // first_rate clicks are routed to this fragment's onClick.
        vh.firstRate.setOnClickListener(this);
        vh.imageDetail = (TextView) layout.findViewById(R.id.image_detail);
        vh.pictureView = (ProductPictureView) layout.findViewById(R.id.more_picture_view);
        vh.moreRates = (RelativeLayout) layout.findViewById(R.id.more_rates);
        vh.progressLayout = (LinearLayout) layout.findViewById(R.id.progressbar_layout);
        vh.oldPrice = (TextView) layout.findViewById(R.id.old_price);
        // The strike-through flag is set once on the old price's paint.
        vh.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vh.rateNumNone = (TextView) layout.findViewById(R.id.rate_num_none);
        vh.rateTitle = (TextView) layout.findViewById(R.id.rate_title);
        vh.rateContent = (TextView) layout.findViewById(R.id.rate_content);
        vh.imageDetailNone = (TextView) layout.findViewById(R.id.image_detail_none);
        vh.belowNoneView = layout.findViewById(R.id.below_zanwu_detail);
        vh.imageDetailLayout = (RelativeLayout) layout.findViewById(R.id.image_detail_layout);

        // Scroll events drive the picture loading in DetailScrollListener, which reads scrollView
        // and viewHolder from this fragment.
        scrollView.setScrollViewListener(new DetailScrollListener(this));

        layout.setTag(vh);

        Context context = layout.getContext();
        toastHelper = new ToastHelper(context);

        // viewHolder is published only after every view is found. imageMaxHeight caps both the
        // main image in loadImage and the preview.
        this.viewHolder = vh;
        imageMaxHeight = getResources().getDimensionPixelSize(
                R.dimen.product_detail_image_max_height);

        return layout;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // picturesShown is reset so that a recreated view can load its pictures again.
        picturesShown = false;
        // Cancelling makes ProductDetailLoadTask drop late results. The nulled viewHolder stops
        // progress runnables still queued on handler and the detail-load callback from touching
        // views.
        if (viewHolder != null) {
            // 清除缓存
            viewHolder.pictureView.clearAdapterCache();
        }
        if (deleteTask != null) {
            deleteTask.cancel();
            deleteTask = null;
        }
        if (detailTask != null) {
            detailTask.cancel();
            detailTask = null;
        }
        if (this.scrollView != null) {
            this.scrollView.removeAllViews();
            this.scrollView = null;
        }
        this.toastHelper = null;
        this.viewHolder = null;
    }

}
