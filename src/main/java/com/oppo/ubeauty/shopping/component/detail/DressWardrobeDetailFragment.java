/*
 * Shows one combination product page inside the product detail pager. The page has a picture with
 * download progress, a description with emoticons, a favorite count, and up to five position
 * items, each backed by its own web view. onCreate reads the product and page index from the
 * arguments, onCreateView builds the DetailViews holder and one web view per item, and
 * onActivityCreated fills the views and calls loadContent. loadContent and selectPosition decide
 * which web view is visible and what it loads. Later, pager and favorite callbacks on the activity
 * call loadContent, addFavorite and removeFavorite, and onDestroy releases the web views and
 * clears the holder.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import color.support.v4.app.FragmentActivity;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.SpanUtils;
import com.oppo.ubeauty.basic.model.FaceIconManager;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.cache.loader.CacheTracker;
import com.oppo.ubeauty.cache.ui.BitmapView;
import com.oppo.ubeauty.cache.ui.CircleProgressBar;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.dress.view.DressWebViewLayout;
import com.oppo.ulike.shopping.model.DressUnit;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.ArrayList;
import java.util.List;

public final class DressWardrobeDetailFragment
  extends AbsDetailFragment
{
  /**
   * Stored by setListeners; no method of this class calls it.
   */
  private DetailCallback detailLoadListener;
  /**
   * Bound to the looper of the thread that creates the fragment. DownloadProgressListener posts
   * each progress update here.
   */
  Handler handler = new Handler();
  /**
   * Created in onCreateView and set to null in onDestroy, so each method that reads it checks for
   * null first.
   */
  DetailViews viewHolder;
  /**
   * The product's position units, read in onCreate. Null without arguments or product, in which
   * case selectPosition skips all web view work.
   */
  private List<DressUnit> dressUnits;
  public ShoppingProduct shoppingProduct;
  /**
   * A single listener per fragment, registered with CacheTracker for each image path that
   * loadImage starts.
   */
  private CacheTracker.StateListener cacheProgressListener = new DownloadProgressListener(this);
  private View.OnTouchListener touchListener;
  /**
   * This page's index in the pager, taken from the dress_position argument. It stays -1 until
   * onCreate reads it, and loadContent compares it with the activity's current index.
   */
  private int position = -1;
  /**
   * True only after a non-forced loadContent has run its body. The next forced call then skips the
   * load once and clears the flag, and onDestroy also clears it.
   */
  boolean dataRequested = false;
  private ScrollView scrollView;
  /**
   * Created in onCreateView from the view's context and cleared in onDestroy. loadContent uses it
   * only to show the network error.
   */
  private ToastHelper loadingDialog;
  
  /**
   * Only VISIBLE and GONE are applied; any other value is ignored. Each view is
   * null-checked, so a missing view is skipped.
   */
  private void setViewsVisibility(int visibility)
  {
    if ((visibility != View.GONE) && (visibility != View.VISIBLE)) {
      return;
    }
    // Picture, description and favorite views are not touched, so they stay shown while the
    // position content is hidden.
    if (this.viewHolder != null)
    {
      if (this.viewHolder.posList != null) {
        this.viewHolder.posList.setVisibility(visibility);
      }
      if (this.viewHolder.posIndicator != null) {
        this.viewHolder.posIndicator.setVisibility(visibility);
      }
      if (this.viewHolder.divider != null) {
        this.viewHolder.divider.setVisibility(visibility);
      }
      if (this.viewHolder.fromStarLayout != null) {
        this.viewHolder.fromStarLayout.setVisibility(visibility);
      }
      if (this.viewHolder.webViewContainer != null) {
        this.viewHolder.webViewContainer.setVisibility(visibility);
      }
    }
  }
  
  /**
   * Resolves the URL, maps it to a cache file path, registers the progress listener for that path
   * and then starts the load. Registering first means the listener is in place when loading
   * begins. Finally it records the path with addImageUrl. An empty URL or a destroyed view returns
   * early.
   */
  private void loadImage(String imageUrl)
  {
    if ((TextUtils.isEmpty(imageUrl)) || (this.viewHolder == null)) {
      return;
    }
    String resolvedUrl = UrlUtils.resolveUrl(imageUrl);
    String pathname = ShoppingHelper.getCachePath(resolvedUrl, "/ColorOS/ShoppingCenter/CacheV3/");
    this.viewHolder.picture.setNeedProgessPathname(pathname);
    CacheTracker.getInstance().register(pathname, this.cacheProgressListener);
    this.viewHolder.picture.load(resolvedUrl, pathname);
    addImageUrl(pathname);
  }
  
  public static void reset() {}
  
  /**
   * Writes the product's favorite count into the fav_count text and shows the favorite block. It
   * does nothing when the fragment is not attached or when the product or views are missing.
   */
  private void refreshFavCount()
  {
    if (isAdded())
    {
      if (this.shoppingProduct == null) {
        return;
      }
      if (this.viewHolder == null) {
        return;
      }
      int favCount = this.shoppingProduct.getFavNum();
      
      this.viewHolder.favInfo.setVisibility(View.VISIBLE);
      TextView favCountView = (TextView)this.viewHolder.favInfo.findViewById(R.id.fav_count);
      
      favCountView.setText(favCount + "");
    }
  }
  
  /**
   * Moves the indicator and list to index. Then, among the first min(5, size) web views, it
   * shows only the one at index and hides the rest. An index at or beyond the unit count still
   * moves the indicator but changes no web view.
   */
  public final void selectPosition(int index, boolean forceReload)
  {
    if ((this.viewHolder != null) && (this.viewHolder.posIndicator != null)) {
      this.viewHolder.posIndicator.setSelectIndex(index);
    }
    if ((this.viewHolder != null) && (this.viewHolder.posList != null))
    {
      this.viewHolder.posList.select(index, true);
    }
    if (this.dressUnits != null)
    {
      // forceReload also reloads the position thumbnails, and the list handed to loadImages is
      // then passed to addImageUrls.
      if ((forceReload) && (this.viewHolder != null) && (this.viewHolder.posList != null))
      {
        String message = "加载5个小图" + this.position;
        ArrayList<String> urls = new ArrayList<String>();
        this.viewHolder.posList.loadImages(this.dressUnits, urls);
        addImageUrls(urls);
      }
      int dressUnitSize = this.dressUnits.size();
      if (dressUnitSize > index)
      {
        // Only the first five children are looped because onCreateView inflates at most five web
        // views. With 8 units and index 6, every one of the five is hidden and none loads.
        int viewCount = Math.min(5, dressUnitSize);
        DressUnit unit = this.dressUnits.get(index);
        if (unit != null)
        {
          String productUrl = unit.getProductUrl();
          if ((this.viewHolder != null) && (this.viewHolder.webViewContainer != null))
          {
            DressWebViewLayout webView = (DressWebViewLayout)this.viewHolder.webViewContainer.getChildAt(index);
            // The loading state is read before the loop. A URL is loaded only when the target view
            // has not begun loading or forceReload is set, so tapping the same position again does
            // not reload it.
            boolean hasBegunLoading = false;
            if (webView != null) {
              hasBegunLoading = webView.getHashBeginLoadUrl();
            }
            for (int j = 0; j < viewCount; j++)
            {
              webView = (DressWebViewLayout)this.viewHolder.webViewContainer.getChildAt(j);
              if (webView != null) {
                if (j == index)
                {
                  webView.setVisibility(View.VISIBLE);
                  if ((!hasBegunLoading) || (forceReload)) {
                    webView.loadUrl(productUrl);
                  }
                }
                else
                {
                  webView.setVisibility(View.GONE);
                }
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Must be called before onCreateView. The touch listener is attached to the root view there, and
   * a later call only updates the field.
   */
  public final void setListeners(DetailCallback detailCallback, View.OnTouchListener touchListener)
  {
    this.detailLoadListener = detailCallback;
    this.touchListener = touchListener;
  }
  
  /**
   * Runs the load when this page is the activity's current index or forceLoad is set, and only
   * when dataRequested allows it. Offline it shows the network error and hides the position
   * content; online with units it shows that content. Either way it then selects position 0 with a
   * reload.
   */
  public final void loadContent(boolean forceLoad)
  {
    if (!forceLoad) {
      this.dataRequested = false;
    }
    if (!this.dataRequested)
    {
      // The cast requires the hosting activity to be an AbsProductDetailActivity.
      AbsProductDetailActivity activity = (AbsProductDetailActivity)getActivity();
      if (((activity != null) && (this.position == activity.getCurrentIndex())) || (forceLoad))
      {
        String message = "执行了一次" + this.position;
        
        if (!NetworkUtils.isNetworkAvailable(getActivity()))
        {
          if (this.loadingDialog != null) {
            this.loadingDialog.showResource(R.string.net_error); }
          setViewsVisibility(View.GONE);
        }
        else if (this.dressUnits != null) {
          setViewsVisibility(View.VISIBLE);
        }
        selectPosition(0, true);
        this.dataRequested = true;
      }
    }
    // A forced call always leaves the flag false, so only non-forced loads mark the data as
    // requested. For example, loadContent(false) from onActivityCreated sets it, and the following
    // forced call from the pager skips once.
    if (forceLoad) {
      this.dataRequested = false;
    }
  }
  
  /**
   * Raises the local count by one and marks the product as a favorite after FavCallback reports a
   * successful add. No request is made here.
   */
  public final void addFavorite()
  {
    if (this.shoppingProduct != null)
    {
      int favoriteCount = this.shoppingProduct.getFavNum();
      favoriteCount++;
      this.shoppingProduct.setFavNum(favoriteCount);
      this.shoppingProduct.setFavorite(1);
      refreshFavCount();
    }
  }
  
  public final void removeFavorite()
  {
    if (this.shoppingProduct != null)
    {
      int favoriteCount = this.shoppingProduct.getFavNum();
      // The count never goes below 0: 5 becomes 4, while 1 or 0 becomes 0.
      if (favoriteCount > 1) {
        favoriteCount--;
      } else {
        favoriteCount = 0;
      }
      this.shoppingProduct.setFavorite(0);
      this.shoppingProduct.setFavNum(favoriteCount);
      refreshFavCount();
    }
  }
  
  /**
   * Fills the views from the product and then calls loadContent(false). It returns early when the
   * product or the holder is missing.
   */
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    FragmentActivity activity = (FragmentActivity) getActivity();
    if ((this.shoppingProduct == null) || (this.viewHolder == null)) {
      return;
    }
    refreshFavCount();
    // The bar starts hidden, and DownloadProgressTask shows it once a download reports progress.
    this.viewHolder.progressBar.setVisibility(View.GONE);
    this.viewHolder.picture.setNeedProgessPathname(null);
    this.viewHolder.picture.setType(BitmapView.ScaleType.W_FIXED_H_ADAPT);
    this.viewHolder.picture.setRatio(this.shoppingProduct.getConvertedWidth(), this.shoppingProduct.getConvertedHeight());
    
    String iconUrl = this.shoppingProduct.getIconUrl();
    if ((!TextUtils.isEmpty(iconUrl)) && (this.viewHolder != null))
    {
      String resolvedUrl = UrlUtils.resolveUrl(iconUrl);
      String cachePath = ShoppingHelper.getCachePath(resolvedUrl, "/ColorOS/ShoppingCenter/CacheV3/");
      this.viewHolder.picture.setDefaultImage(cachePath);
    }
    // The icon serves as the default image, while the full image is preferred when present. With
    // imgUrl empty and iconUrl set, the icon is loaded as the main picture. With both empty, the
    // picture is hidden.
    String imgUrl = this.shoppingProduct.getImgUrl();
    if (TextUtils.isEmpty(imgUrl))
    {
      if (TextUtils.isEmpty(iconUrl)) {
        this.viewHolder.picture.setVisibility(View.GONE);
      } else {
        loadImage(iconUrl);
      }
    }
    else {
      loadImage(imgUrl);
    }
    String desc = this.shoppingProduct.getDesc();
    if (!TextUtils.isEmpty(desc))
    {
      FaceIconManager iconManager = FaceIconManager.getInstance(activity);
      SpannableStringBuilder spanBuilder = new SpannableStringBuilder(desc);
      CharSequence span = SpanUtils.applyEmoticonSpans(activity, iconManager, spanBuilder);
      this.viewHolder.descView.setText(span);
    }
    else
    {
      // An empty description clears the text instead of leaving earlier content.
      this.viewHolder.descView.setText(null);
    }
    // loadContent runs last, after the views are filled, so its position selection finds the
    // inflated web views.
    loadContent(false);
  }
  
  /**
   * Reads the serialized product and page index from the arguments. Without arguments, the
   * position stays -1 and dressUnits stays null. With arguments but no dress_position key, getInt
   * returns 0.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null)
    {
      this.shoppingProduct = ((ShoppingProduct)bundle.getSerializable("key_shopping_product"));
      this.position = bundle.getInt("dress_position");
      if (this.shoppingProduct != null) {
        this.dressUnits = this.shoppingProduct.getPosProducts();
      }
    }
  }
  
  /**
   * Inflates the layout without attaching it and fills a new DetailViews holder. For a product
   * with units, it adds min(5, size) position items and one invisible web view per item, each
   * sized by its unit's height ratio and given the combination id. Without a product or units, the
   * position content is hidden.
   */
  @Override
  @SuppressLint({"InflateParams"})
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = layoutInflater.inflate(R.layout.dress_wardrobe_detail_content, null, false);
    this.scrollView = ((ScrollView)view.findViewById(R.id.dress_choice_detail_contentview));
    this.viewHolder = new DetailViews();
    this.viewHolder.progressBar = ((CircleProgressBar)view.findViewById(R.id.circle_progressbar));
    this.viewHolder.favInfo = view.findViewById(R.id.fav_info);
    this.viewHolder.picture = ((BitmapView)view.findViewById(R.id.content_pic));
    this.viewHolder.descView = ((TextView)view.findViewById(R.id.content_desc));
    this.viewHolder.contentView = view.findViewById(R.id.dress_content);
    this.viewHolder.posList = ((WardrobeDetailPosLayout)view.findViewById(R.id.list_content_image));
    this.viewHolder.posList.setVisibility(View.VISIBLE);
    this.viewHolder.divider = view.findViewById(R.id.divider_below_star_webview_layout);
    this.viewHolder.fromStarLayout = ((RelativeLayout)view.findViewById(R.id.dress_from_star));
    this.viewHolder.posIndicator = ((WardrobeDetailPosIndicator)view.findViewById(R.id.below_list_bitmap_posindicator));
    this.viewHolder.posIndicator.setVisibility(View.VISIBLE);
    // The indicator always has five elements, even when the product has fewer units.
    this.viewHolder.posIndicator.setElementsValue(5);
    this.viewHolder.posIndicator.setSelectIndex(0);
    this.viewHolder.webViewContainer = ((RelativeLayout)view.findViewById(R.id.star_webview_layout));
    if (this.shoppingProduct != null)
    {
      List<DressUnit> posProducts = this.shoppingProduct.getPosProducts();
      if (!ListUtils.isEmpty(posProducts))
      {
        int elementsCount = posProducts.size();
        elementsCount = Math.min(5, elementsCount);
        
        this.viewHolder.posList.addPosViews(elementsCount);
        this.viewHolder.posList.select(0, false);
        this.viewHolder.posList.setOnItemClickListener(new PosItemClickListener(this));
        for (int i = 0; i < elementsCount; i++)
        {
          // Each inflate attaches to the container, so getChildAt(i) returns the new web view only
          // if the container held no children before this loop.
          layoutInflater.inflate(R.layout.dress_webview_layout, this.viewHolder.webViewContainer, true);
          DressWebViewLayout webView = (DressWebViewLayout)this.viewHolder.webViewContainer.getChildAt(i);
          DressUnit dressUnit = posProducts.get(i);
          if (dressUnit != null)
          {
            float heightRateWidth = dressUnit.getHeightRateWidth();
            if (webView != null) {
              webView.setHeightRatio(heightRateWidth);
            }
          }
          if (webView != null)
          {
            webView.setCombId(this.shoppingProduct.getCombID());
            // INVISIBLE keeps the layout space, and selectPosition later shows one web view and
            // sets the rest to GONE.
            webView.setVisibility(View.INVISIBLE);
          }
        }
      }
      else
      {
        setViewsVisibility(View.GONE);
      }
    }
    else
    {
      setViewsVisibility(View.GONE);
    }
    view.setTag(this.viewHolder);
    this.loadingDialog = new ToastHelper(view.getContext());
    // Uses whatever touch listener setListeners stored before this point; it may be null.
    view.setOnTouchListener(this.touchListener);
    return view;
  }
  
  /**
   * Releases every web view in the container, empties the scroll view and drops the holder. Later
   * progress tasks and favorite count refreshes then find viewHolder null and return.
   */
  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Clearing the flag lets the next loadContent run its body.
    this.dataRequested = false;
    if ((this.viewHolder != null) &&
      (this.viewHolder.webViewContainer != null))
    {
      int childCount = this.viewHolder.webViewContainer.getChildCount();
      for (int i = 0; i < childCount; i++)
      {
        DressWebViewLayout webView = (DressWebViewLayout)this.viewHolder.webViewContainer.getChildAt(i);
        if (webView != null) {
          webView.release();
        }
      }
    }
    if (this.scrollView != null)
    {
      this.scrollView.removeAllViews();
      this.scrollView = null;
    }
    this.loadingDialog = null;
    this.viewHolder = null;
  }
  
  /**
   * Holds the views found in onCreateView; it is also stored as the root view's tag.
   */
  public static final class DetailViews
  {
    BitmapView picture;
    TextView descView;
    View contentView;
    WardrobeDetailPosLayout posList;
    RelativeLayout webViewContainer;
    WardrobeDetailPosIndicator posIndicator;
    View favInfo;
    CircleProgressBar progressBar;
    View divider;
    RelativeLayout fromStarLayout;
  }
}
