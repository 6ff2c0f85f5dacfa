/*
 * Comment input bar for a dress look. A tap on the submit button runs onPublishClick, which checks
 * the network, interdictory words, the AdShieldFilter state for this look, empty input, login and
 * an in-flight publish before it starts a CommentPublishTask. That task's publishComment builds an
 * UlikeComment from the trimmed input, underMessageId, underTypeId and the optional replyTarget,
 * then sends it through UlikeCommentServiceImpl. A thrown error sets publishError and is posted
 * through handler2 to onPublishError, while onResult handles the returned comment, so a null
 * result after an error is not reported twice. The publishing flag keeps publishes from
 * overlapping and is cleared on result, error and cancel.
 */
package com.oppo.ubeauty.dress.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.bean.ReplyTarget;
import com.oppo.ubeauty.basic.common.AdShieldFilter;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.InterdictoryFilter;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.model.PushAlarmScheduler;
import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.DialogUtils;
import com.oppo.ubeauty.basic.view.PublishEditBar;
import com.oppo.ulike.ulikeBeautyTools.exception.ContainKeyWordsException;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedCurrentException;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedPIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedUpperIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.ForbidUserException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedPIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUnderIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUnderTypeIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUpperIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeCommentService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.UlikeCommentServiceImpl;
import com.oppo.ulike.v2.model.UlikeComment;
import com.oppo.ulike.v2.model.UlikeUser;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 发布评论工具栏
 */
public class DressCommentEditBar extends PublishEditBar {
    
    /**
     * 评论所属的类型，2为造型评论
     */
    private int underTypeId=2;
    
    /**
     * Created by DialogUtils on the first publish and shown again on later ones; hideKeyboard
     * dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Id of the look the comment belongs to, -1 until setUnderMessageId is called; it is sent as
     * the comment's underId and is the key for the AdShieldFilter check and save.
     */
    long underMessageId = -1;
    /**
     * The most recently started task; release cancels it.
     */
    CommentPublishTask publishTask;
    /**
     * userId and userSerNo are copied from the current user in onPublishClick and read later by
     * publishComment and onResult.
     */
    String userId;
    String userSerNo;
    /**
     * Set when publishComment catches an error, so onResult does not replace the specific message
     * from onPublishError with the generic publish_fail; onResult clears it again.
     */
    private boolean publishError;
    /**
     * True from task start until onResult, onPublishError or cancel; a click in between gets the
     * is_publishing message.
     */
    boolean publishing;
    /**
     * When non-null the new comment is a reply, and publishComment takes its upper id, upper user
     * id and parent id from this target.
     */
    private ReplyTarget replyTarget;
    /**
     * Handler bound to the Looper of the thread that built the bar; publishComment posts errors
     * through it, and once release nulls it errors are no longer posted.
     */
    private Handler handler2;

    public DressCommentEditBar(Context context) {
        super(context);
        showKeyboardState();
    }

    public DressCommentEditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        showKeyboardState();
    }

    /**
     * 点击发布按钮的选择
     */
    void onPublishClick() {
        // Each failed check sets its own message and raises cancel; a task starts only when every
        // check passes.
        boolean cancel = false;

        // No network
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setPublishType(R.string.no_network_warning);
            cancel = true;
        } else {
            // The input is trimmed, so text made only of whitespace counts as empty below.
            String content = getInputContent().toString().trim();

            String ql = getResources().getString(R.string.quotes);
            String splitChar = getResources().getString(R.string.caesura_sign);
            // A null result and an empty list both mean no interdictory words were found.
            List<String> interdictory = InterdictoryFilter.getInstance(getContext().getApplicationContext()).findInterdictoryWords(content);
            boolean hasInterdictory = false;
            if (interdictory != null && interdictory.size() > 0) {
                hasInterdictory = true;
                // For the words [a, b] the text is ql a splitChar b ql; the break at i == len - 1
                // keeps a separator off the end.
                StringBuilder sb = new StringBuilder();
                sb.append(ql);
                int len = interdictory.size();
                for (int i = 0; i < len; i++) {
                    String str = interdictory.get(i);
                    sb.append(str);
                    if (i == len - 1)
                        break;
                    sb.append(splitChar);
                }

                sb.append(ql);
                // This warning goes through setPublishTarget with the formatted list, not through
                // setPublishType like the other checks.
                setPublishTarget(getResources().getString(R.string.interdictory_words_warning, sb.toString()));
            }
            
            // The checks run in a fixed order, so only the first one that fails sets its message:
            // interdictory words, the AdShieldFilter state, empty input, login, then an in-flight
            // publish.
            if(hasInterdictory){
                cancel = true;
            }else if(!AdShieldFilter.hasStateChanged(34, underMessageId)){
            	setPublishType(R.string.warning_30_seconds_limit);
            	cancel = true;
            }else if (TextUtils.isEmpty(content)) {
                setPublishType(R.string.have_no_input);
                cancel = true;
            } else {
                UlikeUser user = null;
                // Without a publishListener there is no user, so the user is asked to log in.
                if (publishListener != null)
                    user = publishListener.getCurrentUser();
                if (user == null) {
                    setPublishType(R.string.warning_of_not_login);
                    cancel = true;
                } else {
                    // Stored on the bar because the task reads them later.
                    userId = user.getId();
                    userSerNo = user.getSerNo();
                    if (publishing) {
                        setPublishType(R.string.is_publishing);
                        cancel = true;
                    }
                }
            }
        }

        if (!cancel) {
            // The network is checked again just before starting; if it dropped after the first
            // check, net_error is set instead.
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                if (publishTask == null || !publishing) {
                    // Set before the task starts, so a repeat click is refused until onResult,
                    // onPublishError or cancel clears it.
                    publishing = true;
                    if (progressDialog == null){
                        progressDialog = DialogUtils.showProgressDialog(getContext());
                    }else{
                        progressDialog.show();
                    }
                        
                    // A new task is made for each publish and replaces the reference to the
                    // previous one.
                    publishTask = new CommentPublishTask();
                    publishTask.execute(new Integer[0]);
                }
            } else {
                setPublishType(R.string.net_error);
            }
        }
    }

    /**
     * 发布错误
     */
    void onPublishError(Exception exception) {
        // The flag is cleared and the progress dialog dismissed before the exception is mapped to
        // a message.
        publishing = false;
        hideKeyboard();
        // ClientProtocolException is itself an IOException, so it is tested before the general
        // IOException branch.
        if (exception instanceof ClientProtocolException) {
            setPublishType(R.string.publish_fail);
        } else if (exception instanceof HttpException) {
            setPublishType(R.string.upgrade_network_error);
        } else if (exception instanceof IOException) {
            // ConnectTimeoutException is also an IOException; a timeout gets refresh_failure and
            // any other I/O error gets publish_fail.
            if (exception instanceof ConnectTimeoutException) {
                setPublishType(R.string.refresh_failure);
            } else {
                setPublishType(R.string.publish_fail);
            }
        } else if (exception instanceof DeletedUpperIdException) {
            setPublishType(R.string.warning_upperId_deleted);
        } else if (exception instanceof NotLinkedSerNoException) {
            // no message for this case
        } else if (exception instanceof NotLinkedUserIdException) {
            // This case opens the IMEI-forbidden dialog instead of setting a message.
            DialogUtils.showImeiForbiddenDialog(getContext());
        } else if (exception instanceof DeletedPIdException) {
            setPublishType(R.string.warning_pId_deleted);
        } else if (exception instanceof DeletedCurrentException) {
            setPublishType(R.string.warning_current_deleted);
        } else if (exception instanceof ForbidUserException) {
            setPublishType(R.string.warning_forbid_user);
        } else if (exception instanceof NotLinkedPIdException || exception instanceof NotLinkedUpperIdException ||
                exception instanceof NotLinkedUnderIdException || exception instanceof NotLinkedUnderTypeIdException) {
            setPublishType(R.string.publish_fail);
        } else if(exception instanceof ContainKeyWordsException){
            setPublishType(R.string.warning_contain_reject_words);
        }else{
            // Any exception not matched above falls back to publish_fail.
            setPublishType(R.string.publish_fail);
        }
    }

    /**
     * Inner class, so it reads and writes the bar's fields such as publishing and publishError
     * directly.
     */
    private final class CommentPublishTask extends ThreadTask {

        @Override
        protected final Object doInBackground(Object... params) {
            // Returns null both when the input was empty and when the service call threw.
            return publishComment();
        }

        @Override
        protected final void onResult(Object result) {
            UlikeComment comment = (UlikeComment) result;
            publishing = false;

            // hideKeyboard here closes the progress dialog.
            hideKeyboard();
            if (comment == null) {
                // After an error, onPublishError has already set a specific message, so
                // publish_fail is set only for a null result with no error, such as empty input;
                // the flag is then reset for the next publish.
                if (!publishError) {
                    setPublishType(R.string.publish_fail);
                }
                publishError = false;
            } else {
                //成功计数: 区分一级评论和二级评论
                if(comment.getUnderTypeId() == 2) {//2造型评论
                    // Only underTypeId 2 reaches this point; PId 0 sends the first-level event and
                    // any other PId sends the second-level one.
                    if(comment.getPId() == 0) {//No PId, 非二级评论
                        StatisticsUtil.sendEvent(getContext(), "dress_comment_success");
                    }
                    else {//二级评论
                        StatisticsUtil.sendEvent(getContext(), "dress_second_comment_success");
                    }
                }
                
                // Saves the state that the hasStateChanged check in onPublishClick reads for this
                // underMessageId, so the next publish on this look is checked against this one.
                AdShieldFilter.saveState(34, underMessageId);
                
                StatisticsUtil.recordActionEvent(getContext(), userId);
                
                // The scheduler may be absent, hence the null check before reset.
                PushAlarmScheduler sheduler = NotifyCountManager.getInstance().getAlarmScheduler();
                if (sheduler != null) {
                    sheduler.reset(getContext());
                }
                setPublishType(R.string.publish_success);
                // The listener gets the comment the service returned, not the one publishComment
                // built.
                if(publishListener != null){
                	publishListener.onPublish(comment);
                }
                
            }
        }

        @Override
        public final void cancel() {
            // publishing is cleared before the base cancel so that a later click can start a new
            // task.
            publishing = false;
            super.cancel();
        }
    }

    /**
     * Called by both constructors: it resets publishError, creates handler2 on the constructing
     * thread and routes submit clicks to onPublishClick through CommentClickListener.
     */
    private void showKeyboardState() {
        publishError = false;
        handler2 = new Handler();
        submitButton.setOnClickListener(new CommentClickListener(this));
    }

    /**
     * 关闭进度对话框
     */
    final void hideKeyboard() {
        // Does nothing before a dialog has been created or while it is not showing.
        if (progressDialog != null) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 发布评论操作
     */
    private UlikeComment publishComment() {
        // Returns the service's comment, or null on empty input or on any exception.
        UlikeComment result = null;
        UlikeComment comment = null;
        // The input is read again at this point, so the text sent is the text present when the
        // task runs.
        String contentOriginal = getInputContent().toString().trim();
        if (!TextUtils.isEmpty(contentOriginal)) {
            // Each newline becomes a space, so "a\nb" is sent as "a b".
            String content = Pattern.compile("\n").matcher(contentOriginal).replaceAll(" ");
            comment = new UlikeComment();
            comment.setContent(content);
            comment.setUserId(userId);
            comment.setUnderId(underMessageId);
            
            comment.setUnderTypeId(underTypeId);

            // For a reply, upperId and upperUserId name the comment being answered, while PId is
            // the thread root: the target's own id when its PId is 0, otherwise the target's PId,
            // so replies to replies stay under the same root.
            if (replyTarget != null) {
                comment.setUpperId(replyTarget.getCommentId());
                comment.setUpperUserId(replyTarget.getUserId());
                if (replyTarget.getPId() == 0){
                    comment.setPId(replyTarget.getCommentId());
                }else{
                    comment.setPId(replyTarget.getPId());
                }
                    
            }
            comment.setPublishTime(System.currentTimeMillis());
        }
        // A new HTTP client and service are built on every call.
        UlikeCommentService service = new UlikeCommentServiceImpl(NetworkUtils.createHttpClient(getContext()));
        if (comment != null) {

            try {
                result = service.publishComment(comment, userSerNo);
            } catch (Exception e) {
                publishError = true;
                // If release has already nulled handler2, the error is not reported.
                if (handler2 != null)
                    handler2.post(new PublishErrorRunnable(this, e));
            }
        }
        return result;
    }

    /**
     * 输入内容长度超出
     */
    @Override
    protected final void onLengthExceeded() {
        setPublishType(R.string.comment_too_long);
    }

    @Override
    public final void release() {
        // Closes the dialog and cancels the running task, which also clears publishing; nulling
        // handler2 stops later errors from being posted back.
        hideKeyboard();
        if (publishTask != null)
            publishTask.cancel();
        if (handler2 != null)
            handler2 = null;
        super.release();
    }
    
    public long getUnderMessageId() {
        return underMessageId;
    }

    /**
     * Set this before publishing, or the comment is sent with underId -1.
     */
    public void setUnderMessageId(long underMessageId) {
        this.underMessageId = underMessageId;
    }

}
