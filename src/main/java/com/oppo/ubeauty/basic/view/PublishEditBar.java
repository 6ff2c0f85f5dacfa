/*
 * Builds a comment bar with an input field, a face-icon button, a submit button and a swipeable
 * face panel, and switches between the soft keyboard and that panel. initView inflates the layout,
 * wires the listeners, caps the input length and fills the panel (a ShortcutDock) with GridView
 * pages of up to 24 icons in 6 columns. Listener objects built with this bar are set on the field,
 * the grids and the view tree, and the static helpers give them access to private behaviour.
 * Keyboard and panel changes are queued as handler messages. Each send first removes pending
 * messages of the same kind, so only the newest request of each kind is pending. The submit button
 * style tracks whether the field holds text.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.FaceIconManager;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论编辑栏<br/>
 *  含有表情图标按钮和输入框控件<br/>
 */
public class PublishEditBar extends RelativeLayout implements View.OnClickListener {

    private final int                        pageSize                  = 10;
    EditText                                 contentEditText;                                                // 输入框控件
    ImageView                                faceButton;                                                     // 表情图标按钮
    public PublishListener                   publishListener;
    PanelListener                            panelListenerY;
    PanelListener                            panelListenerZ;
    protected Button                         submitButton;                                                   // 提交发送按钮
    View                                     publishLayout;
    ShortcutDock                             faceSelector;
    FaceIconManager                     faceModel;                                                      // 表情图标对象
    private ToastHelper              publishPresenter;
    private boolean                          hasText;                                                        // 是否有输入内容
    int[]                                    faceIds;
    private final int                        msgFaceHidden             = 1;                            // 消息:表情面板隐藏
    private final int                        msgFaceShown              = 2;                            // 消息:表情面板显示
    private final int                        msgKeyboardHidden         = 3;                            // 消息:键盘隐藏
    private final int                        msgKeyboardShown          = 4;                            // 消息:键盘显示
    int                                      reserved1, reserved2, reserved3, reserved4, reserved5;
    private GridPagerAdapter                 facePagerAdapter;                                               // 表情分页适配器
    /**
     * Read only once, by initView, when it builds the LengthLimitFilter. The default of 140 is
     * already set by then because field initializers run before the constructor body.
     */
    private int                              maxTextLength             = 140;                          // 最大输入长度
    Rect                                     visibleRect               = new Rect();
    /**
     * Written by hideEditBar from the panel's visibility just before it hides the panel.
     */
    private boolean                          faceWasVisible            = false;                        // 表示面板前一状态
    private InputFilter inputFilter   = new PublishEditBarInputFilter(this);                             // 输入过滤器
    private OnTouchListener           touchListener = new PublishEditBarTouchListener(this);             // 输入框触摸监听器
    private TextWatcher                      textWatcher               = new PublishEditBarTextWatcher(this);
    private AdapterView.OnItemClickListener faceClickListener        = new PublishEditBarItemClickListener(this);    // 表情点击监听器
    /**
     * Receives the four msg* codes sent by sendFaceMessage and sendFaceMessageDelayed; release
     * removes all of them.
     */
    private Handler                          handler                   = new PublishEditBarHandler(this);
    public PublishEditBar(Context context){
        super(context);
        initView(context);
    }

    public PublishEditBar(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 加载显示布局
        LayoutInflater.from(context).inflate(R.layout.basic_publish_editbar, this);
        publishLayout = findViewById(R.id.publish_layout);
        faceButton = (ImageView) findViewById(R.id.img_face);
        submitButton = (Button) findViewById(R.id.btn_submit);
        contentEditText = (EditText) findViewById(R.id.edittext_content);
        faceSelector = (ShortcutDock)findViewById(R.id.face_selector);
        // 设置点击响应
        faceButton.setOnClickListener(this);
        contentEditText.setOnClickListener(this);
        faceModel = FaceIconManager.getInstance(context);
        publishPresenter = new ToastHelper(context);
        faceIds = new int[2];
        // 设置TextWatcher
        contentEditText.addTextChangedListener(textWatcher);
        // Filters run in array order, so inputFilter sees each edit before the length cap of
        // maxTextLength characters trims it.
        contentEditText.setFilters(new InputFilter[] {inputFilter, new LengthLimitFilter(maxTextLength)});
        contentEditText.setOnTouchListener(touchListener);

        // 获取表情ID，每页24个（6列）
        int[] resIds = faceModel.getFaceResIds();
        int totalCount = faceModel.getFaceCount();
        // Ceiling of totalCount / 24. For example, 50 icons give 2 + 1 = 3 pages, 48 give exactly
        // 2, and no icons give no pages.
        int pageCount = totalCount % 24 != 0 ? totalCount / 24 + 1 : totalCount / 24;
        List<GridView> pages = new ArrayList<GridView>();
        for(int i = 0; i < pageCount; i++){
            GridView grid = new GridView(getContext());
            grid.setGravity(Gravity.CENTER_HORIZONTAL);
            grid.setNumColumns(6);
            grid.setBackgroundResource(R.drawable.basic_comment_face_bg);
            grid.setSelector(android.R.color.transparent);
            if(grid.getAdapter() == null){
                Integer[] pageData;
                // Every page but the last holds 24 icons and the last holds the remainder, so with
                // 50 icons page 2 gets an array of 50 - 48 = 2.
                if(i < pageCount - 1){
                    pageData = new Integer[24];
                }else{
                    pageData = new Integer[totalCount - i * 24];
                }
                int pageOffset = i * 24;
                for(int j = 0; j < 24; j++){
                    int offset = j + pageOffset;
                    // Stops at the end of the icon list, which keeps the shorter last-page array
                    // from being indexed past its length. With 50 icons, page 2 copies offsets 48
                    // and 49 and stops at 50.
                    if(offset >= totalCount){
                        break;
                    }
                    pageData[j] = resIds[offset];
                }
                grid.setAdapter(new FaceGridAdapter(getContext(), pageData));
            }
            // Every page shares the same click listener.
            grid.setOnItemClickListener(faceClickListener);
            pages.add(grid);
        }
        getContext();
        facePagerAdapter = new GridPagerAdapter(pages);
        faceSelector.setAdapter(facePagerAdapter);
        // 设置键盘显示、隐藏监听
        getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener());
    }

    // 以下静态方法供同包内的监听器类调用
    static void onContentChanged(PublishEditBar bar, CharSequence content) {
        bar.updateSubmitState(content);
    }

    /**
     * 根据编辑内容更新提交按钮显示状态
     */
    private void updateSubmitState(CharSequence content) {
        // Empty or null content applies the grey no-input style on every call. Non-empty content
        // switches to the white active style only on the change from empty, because hasText stops
        // the same resources being set on each keystroke.
        if(content == null || content.length() <= 0){
            hasText = false;
            submitButton.setTextColor(getResources().getColor(R.color.product_detail_publish_editbar_hint_color));
            submitButton.setBackgroundResource(R.drawable.basic_publish_editbar_btn_no_input);
        }else{
            if(!hasText){
                submitButton.setTextColor(Color.WHITE);
                submitButton.setBackgroundResource(R.drawable.shopping_buy);
                hasText = true;
            }
        }
    }

    /**
     * 发送键盘显示或隐藏的消息
     */
    private void sendFaceMessage(boolean shown) {
        // Maps to the keyboard message codes, not the panel ones. Both keyboard codes are cleared
        // first so a show and a hide are never queued together, and even with zero delay the
        // message runs after the current event returns.
        int what = shown ? msgKeyboardShown : msgKeyboardHidden;
        handler.removeMessages(msgKeyboardShown);
        handler.removeMessages(msgKeyboardHidden);
        handler.sendEmptyMessageDelayed(what, 0L);
    }

    /**
     * 延迟发送表情面板显示或隐藏的消息
     */
    private void sendFaceMessageDelayed(boolean shown, long delay) {
        // Same pattern for the panel codes, so a later call cancels an earlier delayed one. For
        // example, tapping the face button and then the field within 200 ms leaves only the hide
        // pending.
        int what = shown ? msgFaceShown : msgFaceHidden;
        handler.removeMessages(msgFaceHidden);
        handler.removeMessages(msgFaceShown);
        handler.sendEmptyMessageDelayed(what, delay);
    }

    /**
     * 隐藏表情面板并显示键盘
     */
    private void showKeyboardState() {
        // Hides the panel without delay, then requests the keyboard, then restores the face icon
        // so the next tap on that button opens the panel again.
        sendFaceMessageDelayed(false, 0L);
        sendFaceMessage(true);
        faceButton.setImageResource(R.drawable.basic_publish_editbar_face);
    }

    private void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener() {
        return new PublishEditBarLayoutListener(this);
    }

    static void switchToKeyboard(PublishEditBar bar) {
        bar.showKeyboardState();
    }

    static void hideSoftInput(PublishEditBar bar) {
        bar.hideKeyboard();
    }

    /**
     * Requests the keyboard for the input field itself, while hideKeyboard works through the
     * field's window token.
     */
    static void showSoftInput(PublishEditBar bar) {
        ((InputMethodManager) bar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(bar.contentEditText, 0);
    }

    /**
     * Empty hook for subclasses. LengthLimitFilter calls it when an edit will be cut short, before
     * the cut is made.
     */
    protected void onLengthExceeded() {}

    public final void setPublishType(int type) {
        if(publishPresenter != null){
            publishPresenter.showResource(type);
        }
    }

    public final void setPublishTarget(String target) {
        if(publishPresenter != null){
            publishPresenter.show(target);
        }
    }

    /**
     * 隐藏表情图标并且隐藏键盘
     */
    public final void hideEditBar() {
        hideKeyboard();
        // The panel's visibility is stored before it is forced to GONE. The bar itself becomes
        // INVISIBLE, so it keeps its space in the layout.
        faceWasVisible = faceSelector.getVisibility() == VISIBLE;
        faceSelector.setVisibility(View.GONE);
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示编辑框默认的提示语句
     */
    public final void showDefaultHint() {
        setEditTextHint(this.getResources().getString(R.string.shopping_publish_editbar_hint_text));
    }

    /**
     * 释放资源
     */
    public void release() {
        // All four message codes are removed so that no panel or keyboard change runs after
        // release.
        handler.removeMessages(msgFaceHidden);
        handler.removeMessages(msgFaceShown);
        handler.removeMessages(msgKeyboardHidden);
        handler.removeMessages(msgKeyboardShown);
        if(publishPresenter != null){
            publishPresenter.cancel();
        }
    }

    /**
     * 获取输入内容
     * 
     * @return 输入框中的内容
     */
    public CharSequence getInputContent() {
        return contentEditText.getText();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.edittext_content:
                // Tapping the field always returns from the panel to the keyboard.
                showKeyboardState();
                break;
            case R.id.img_face:
                // 显示或隐藏表情面板
                if(faceSelector.getVisibility() == VISIBLE){
                    // An open panel means the button shows the keyboard icon, so this tap switches
                    // back to typing.
                    showKeyboardState();
                }else{
                    // 延迟显示面板，避免系统键盘消失到重新出现的闪烁
                    sendFaceMessage(false);
                    sendFaceMessageDelayed(true, 200);
                    // The button now shows a keyboard icon, matching what its next tap does:
                    // return to the keyboard.
                    faceButton.setImageResource(R.drawable.basic_publish_editbar_keyboard);
                }
                break;
        }
    }

    /**
     * 设置输入框提示语句
     */
    protected void setEditTextHint(CharSequence text) {
        contentEditText.setHint(text);
    }

    /**
     * 设置编辑框内容
     * 
     * @param content String 输入框中的内容
     */
    public void setInputContent(CharSequence content) {
        contentEditText.setText(content);
        if(content != null){
            // Moves the caret to the end of the new text. A null value skips this, and
            // updateSubmitState then applies the empty style.
            contentEditText.setSelection(content.length());
        }
        updateSubmitState(content);
    }

    /**
     * 设置PublishListener以接收发布回调
     * 
     * @param listener 发布回调
     */
    public void setPublishListener(PublishListener listener) {
        publishListener = listener;
    }

    public interface PanelListener {}

    /**
     * 发布监听
     */
    public interface PublishListener {
        /**
         * 发布
         * 
         * @param content 发布内容
         */
        void onPublish(Object content);

        UlikeUser getCurrentUser();
    }
    
    /**
     * 内容输入长度限制
     */
    private final class LengthLimitFilter extends InputFilter.LengthFilter {
        private int maxLength;

        public LengthLimitFilter(int max) {
            super(max);
            maxLength = max;
        }

        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed. For example, dest length 138 with
            // nothing replaced and 5 characters typed or pasted gives allow = 140 - 138 = 2 < 5,
            // so the hook fires and LengthFilter keeps only the first 2 characters.
            int allow = maxLength - (dest.length() - (dend - dstart));
            if(allow < end - start){
                onLengthExceeded();
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }
}
