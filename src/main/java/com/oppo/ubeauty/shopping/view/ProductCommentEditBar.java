/*
 * Validates a product comment on the device, submits it through a background task and turns the
 * server's reply into a message or follow-up actions. publishComment runs the local checks in a
 * fixed order, opens a progress dialog and starts a new CommentTask. The task's doInBackground
 * sends the request and onResult handles the response. isPublishing, commentTask and
 * progressDialog are shared between the bar and its task, so at most one submission runs at a
 * time. release cancels any running task and closes the dialog.
 */
package com.oppo.ubeauty.shopping.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.AdShieldFilter;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.model.PushAlarmScheduler;
import com.oppo.ubeauty.basic.model.InterdictoryFilter;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.basic.view.DialogUtils;
import com.oppo.ubeauty.basic.view.PublishEditBar;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson.SERVER_STATUS;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public class ProductCommentEditBar extends PublishEditBar {	
    /**
     * Chooses whether the product owner's parsed user ID, or 0, is sent with the comment.
     */
    private boolean isFromMyAttend;
	private Context context;
	/**
	 * Created on the first submission and reused with show() after that; showKeyboardState
	 * dismisses it.
	 */
	ProgressDialog progressDialog;
	int productId;
	private ShoppingProduct product;
    private int score;
	/**
	 * Set just before a task starts and cleared in onResult or cancel. While it is set,
	 * publishComment shows is_publishing and sends nothing.
	 */
	boolean isPublishing;
	ProductCommentEditBar.CommentTask commentTask;

	public ProductCommentEditBar(final Context context) {
		super(context);
		initView(context);
	}
	
	public ProductCommentEditBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

    private void initView(Context context) {
        this.context = context;
        // submitButton comes from PublishEditBar, so it already exists once super(...) has
        // returned.
        submitButton.setOnClickListener(new CommentBarClickListener(this));
	}

    /**
     * 校验输入后发布评论
     */
    void publishComment() {
        // Each failed check shows its own message and leaves canPublish false, so only input that
        // passes every check reaches the submission block.
        boolean canPublish;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setPublishType(R.string.no_network_warning);
            canPublish = false;
        } else {
            String content = getInputContent().toString().trim();
            String quotes = getResources().getString(R.string.quotes);
            String separator = getResources().getString(R.string.caesura_sign);
            // Matches against the trimmed text, so a word that appears only in surrounding
            // whitespace cannot trigger a match.
            List words = InterdictoryFilter.getInstance(getContext().getApplicationContext()).findInterdictoryWords(content);
            boolean hasForbiddenWords;
            if (words != null && words.size() > 0) {
                // 拼出所有违禁词提示给用户
                StringBuilder builder = new StringBuilder();
                // Wraps the words in the quotes resource and joins them with the separator, with
                // no separator after the last word. For example, [a, b] gives quote a sep b quote.
                builder.append(quotes);
                int size = words.size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) words.get(i));
                    if (i == size - 1) {
                        break;
                    }
                    builder.append(separator);
                }
                builder.append(quotes);
                setPublishTarget(getResources().getString(R.string.interdictory_words_warning, builder.toString()));
                hasForbiddenWords = true;
            } else {
                hasForbiddenWords = false;
            }
            // The checks run in order: blocked words, the AdShieldFilter state for this product,
            // empty text, login, then a submission in progress. The login check is skipped when no
            // publishListener is set.
            if (hasForbiddenWords) {
                canPublish = false;
            } else if (!AdShieldFilter.hasStateChanged(85, productId)) {
                setPublishType(R.string.warning_30_seconds_limit);
                canPublish = false;
            } else if (TextUtils.isEmpty(content)) {
                setPublishType(R.string.have_no_input);
                canPublish = false;
            } else if (publishListener != null && publishListener.getCurrentUser() == null) {
                setPublishType(R.string.warning_of_not_login);
                canPublish = false;
            } else if (isPublishing) {
                setPublishType(R.string.is_publishing);
                canPublish = false;
            } else {
                canPublish = true;
            }
        }
        // Network availability is checked again here, just before the task starts.
        if (canPublish) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                if (commentTask == null || !isPublishing) {
                    isPublishing = true;
                    if (progressDialog == null) {
                        progressDialog = DialogUtils.showProgressDialog(getContext());
                    } else {
                        progressDialog.show();
                    }
                    AdShieldFilter.initConfig();
                    // A new task is created for each submission and assigned to commentTask, so
                    // release always cancels the most recent one.
                    commentTask = new CommentTask();
                    commentTask.execute(new Integer[0]);
                }
            } else {
                setPublishType(R.string.net_error);
            }
        }
    }
	
	@Override
	protected final void onLengthExceeded() {
	    setPublishType(R.string.shopping_publish_editbar_outlimit_warn);
	}
	
	@Override
	public final void release() {
		// Dismisses the progress dialog if it is showing. Cancelling the task also clears
		// isPublishing.
		showKeyboardState();
    	if (this.commentTask != null) {
			this.commentTask.cancel();
    	}
		super.release();
	}
	
    public int getProductId() {
        return productId;
    }

    public void setIsFromMyAttend(boolean isFromMyAttend) {
        this.isFromMyAttend = isFromMyAttend;
    }
    
    public void setProductId(int productId) {
        this.productId = productId;
    }

    private void showKeyboardState() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
	    }
    }	
	
	private final class CommentTask extends ThreadTask {
        private long waitTime = 0; // 相似帖子的距离上次评论等待时间
        private boolean hasScore = false; // 是否带评分
        /**
         * Read and trimmed once when the task runs. onResult records this exact text, so the text
         * recorded is the text that was sent.
         */
        private String inputContent;
        
		@Override
        protected final Object doInBackground(final Object[] params) {
            final BeautyShoppingService shoppingService;
			ResponseObject resp;
            // hasScore is true only for a positive score and only controls the extra statistics
            // event on success.
            this.hasScore = score > 0;
			this.inputContent = getInputContent().toString().trim();
			// If the filter reports a positive wait for similar text, no request is made and null
			// is returned. onResult then shows the limit warning from waitTime.
			this.waitTime = AdShieldFilter.getRemainingWaitTime(inputContent);
			resp = null;
			
			// 相似内容需等待后才能再次评论
			if(waitTime>0){
				return resp;
			}
			
			// A new service and HTTP client are built for each submission.
			shoppingService = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(ProductCommentEditBar.this.getContext().getApplicationContext()));
			
			if (product != null) {
				// A user ID that cannot be parsed becomes -1. The owner ID is sent only when
				// product is set and isFromMyAttend is true; in every other case 0 is sent.
				int UserID = ParseUtils.parseInt(product.getUserID(), -1);
				
				if (isFromMyAttend) {
					resp = shoppingService.commentProduct( productId, 
							UserID,
							inputContent,score);
	        	} else {
	        		resp = shoppingService.commentProduct( productId, 0,
							inputContent,score);        			        			
	        	}
			}else{
				resp = shoppingService.commentProduct( productId, 0,
						inputContent,score);        						        			
        	}
			
			return resp;
		}

		@Override
        protected final void onResult(final Object result) {
			final ResponseObject productResp;
            
			productResp = (ResponseObject) result;
			// The flag is cleared and the dialog dismissed before any branch, so every outcome,
			// including the early returns, unlocks the bar.
			isPublishing=false;
            showKeyboardState();
            
			if(waitTime>0){
				setPublishType(R.string.warning_30_seconds_limit);
                return;
            }
			
			// A null response, other than from the wait check above, ends handling without a
			// message.
			if (productResp == null) {
                return;
            }
			
			// The status string is compared with each SERVER_STATUS code in turn. Any status that
			// matches none of them falls through to the generic error message.
			final String status = productResp.getStatus();
            final Context context = getContext();
            if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) { // 成功
            	// Records the text only after success, so a rejected comment does not start a wait
            	// for similar text.
            	AdShieldFilter.recordContent(inputContent);
				setPublishType(R.string.comment_product_success);
    			StatisticsUtil.sendEvent(ProductCommentEditBar.this.getContext(),
                        "shop_comment_success");
    			if (hasScore) {
                    // 带评分的评论
                    StatisticsUtil.sendEvent(context,
                            "shop_second_comment_success");                    
                }
				
				// This pairs with the hasStateChanged(85, productId) call in publishComment.
				AdShieldFilter.saveState(85, productId);
				// The scheduler may be absent, so it is reset only when NotifyCountManager returns
				// one.
				PushAlarmScheduler alarmScheduler = NotifyCountManager.getInstance().getAlarmScheduler();
            	if(alarmScheduler!=null){
            		alarmScheduler.reset(getContext());
            	}
				// The listener receives the full response only on success.
				if (publishListener != null) {
					publishListener.onPublish(productResp);
					
				}
            } else if (SERVER_STATUS.CONTAIN_KEYWORDS.getServerStatus().equals(status)) { // 敏感字眼
				setPublishType(R.string.warning_contain_reject_words);

            } else if (SERVER_STATUS.USER_FORBIDEN.getServerStatus().equals(status)) { // 用户名被屏蔽
            	setPublishType(R.string.comment_product_userForbiden);
            } else if (SERVER_STATUS.STATUS_NOT_EXISTS.getServerStatus().equals(status)) { //商品已下架
            	setPublishType(R.string.comment_product_notExists);
            } else if (SERVER_STATUS.STATUS_ERROR.getServerStatus()
                    .equals(status)) { // 系统错误
            	setPublishType(R.string.comment_product_error);
            } else if (SERVER_STATUS.IMEI_FORBIDEN.getServerStatus()
                    .equals(status)) { // 该用户被屏蔽
                // Uses the context saved in initView, not the one fetched above for statistics.
                DialogUtils.showImeiForbiddenDialog(ProductCommentEditBar.this.context);
            } else { // 默认
            	setPublishType(R.string.comment_product_error);
            }
        }

		@Override
        public final void cancel() {
			// Clears the flag here too, because a cancelled task may never reach onResult.
			isPublishing=false;
			super.cancel();
		}
	}
}
