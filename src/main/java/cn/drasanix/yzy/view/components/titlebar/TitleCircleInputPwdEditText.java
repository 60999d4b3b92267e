/*
 * Wraps an inflated layout holding an optional title, a text input, a checkbox that toggles
 * masking of the input, and a delete icon that clears it. The two-argument constructor inflates
 * the layout and reads XML attributes into fields. onFinishInflate then looks up the child views,
 * applies those fields and attaches listeners, so the public setters rely on both steps having
 * run. Focus changes and text edits share the isFocus flag to decide whether the delete icon
 * shows. Text edits, focus and masking changes are reported to one optional IInputCheckListener.
 */
package cn.drasanix.yzy.view.components.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drasanix.yzy.R;

/**
 *
 "HiddenPwdAlterEditText"
 介绍：封装界面输入内容
 1、输入框获取焦点并输入内容则会显示删除图标，点击删除图标可取消输入内容
 2、增加删除图标，显隐密码图标
 3、完善相关接口
 */
public class TitleCircleInputPwdEditText extends RelativeLayout {
    private TextView mTitleTv;
    private EditText mInputContentEt;
    private CheckBox mIsShowPwdBt;
    private ImageView mDeleteBt;

    /**
     * Minimum title width in pixels, read from attribute index 4; it stays 0 when the attribute is
     * absent.
     */
    private float mTextMinSize;
    private boolean mIsShowTitle;
    /**
     * Last focus state of the input, written by its focus listener and read by delButtonStatus on
     * each text change.
     */
    private boolean isFocus;
    private boolean isShowPwdSwitch;
    private IInputCheckListener mListener;

    private String mTitleString;
    private String mInputHint;

    /********************************************************************************
     *******************************  外部接口部分  **********************************
     ******************************************************************************
     */
    //定义输入内容及焦点变化接口
    public interface IInputCheckListener{
        //密码显隐按钮状态变化
        void onCheckedChanged(boolean isCheck);
        //输入框焦点，以及输入的内容
        void onFocusChange(boolean isFocus, String content);
        //输入框内容发生变化
        void onChanged(String content);
    }

    public void setOnInputCheckListener(IInputCheckListener listener){
        this.mListener = listener;
    }

    /**
     * setText fires the text watcher, so the listener gets onChanged with the new text before the
     * cursor is moved to the end and focus is requested; the isEmpty check also guards
     * content.length() against null.
     */
    public void setContent(String content){
        mInputContentEt.setText(content);
        if (!TextUtils.isEmpty(content)) {
            mInputContentEt.setSelection(content.length());
        }
        mInputContentEt.requestFocus();
    }

    public String getContent(){
        return mInputContentEt.getText().toString();
    }
    public void setContentHint(String hint){
        mInputContentEt.setHint(hint);
    }
    public void setContentHint(int resourceID){
        mInputContentEt.setHint(resourceID);
    }
    public void setTitle(String title){
        mTitleTv.setText(title);
    }
    public void setTitle(int resourceID){
        mTitleTv.setText(resourceID);
    }
    public void setInputType(int inputType){
        mInputContentEt.setInputType(inputType);
    }
    @Override
    public void clearFocus(){
        mInputContentEt.clearFocus();
    }
    /**
     * Turning off focusability as well as enabled keeps the input from taking focus; setEnableEdit
     * reverses both.
     */
    public void setDisEnableEdit(){
        mInputContentEt.setFocusable(false);
        mInputContentEt.setEnabled(false);
    }
    public void setEditTextColor(int colorId){
        mInputContentEt.setTextColor(colorId);
    }
    public void setEnableEdit(){
        mInputContentEt.setFocusable(true);
        mInputContentEt.setEnabled(true);
    }
    /**
     * A null drawable is ignored, leaving the current icon in place.
     */
    public void setmDeleteBtImage(Drawable drawable){
        if(drawable != null){
            mDeleteBt.setImageDrawable(drawable);
        }
    }
    public void setmInputContentEtSize(float size){
        mInputContentEt.setTextSize(size);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /********************************************************************************
     *******************************  以下为内部实现部分  *******************************
     ********************************************************************************
     */
    public TitleCircleInputPwdEditText(Context context) {
        super(context);
    }

    public TitleCircleInputPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout makes the inflated views its children, so findViewById in
        // initView can find them.
        inflater.inflate(R.layout.component_view_title_pwd_edit, this, true);
        initTypeArray(context, attrs);
    }

    /**
     * 功能介绍：初始化相关的控件，以及设置相关的属性
     */
    private void initTypeArray(Context context, AttributeSet attrs) {
        //获取自定义属性的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TitleInputLayout);
        if(typedArray == null){
            return;
        }
        // Indices are positions in the TitleInputLayout styleable array. A missing dimension keeps
        // the current mTextMinSize, and missing booleans default to false, so the title and switch
        // stay hidden.
        mTextMinSize = typedArray.getDimension(4, mTextMinSize);
        mIsShowTitle = typedArray.getBoolean(2, false);
        isShowPwdSwitch = typedArray.getBoolean(1, false);
        mTitleString = typedArray.getString(3);
        mInputHint = typedArray.getString(0);
        // Recycling releases the array, so it must not be read after this.
        typedArray.recycle();
    }

    /**
     * 功能介绍：初始化界面相关数据（标题，输入内容，hint等）
     */
    private void initView() {
        //1、标题部分
        mTitleTv = (TextView) findViewById(R.id.title);
        if (mIsShowTitle) {
            mTitleTv.setVisibility(View.VISIBLE);
            // A null title attribute becomes an empty string.
            String title = (TextUtils.isEmpty(mTitleString)) ? "" : mTitleString;
            mTitleTv.setText(title);
            mTitleTv.setMinWidth((int) mTextMinSize);
        }else{
            mTitleTv.setVisibility(View.GONE);
        }

        //2、界面输入部分
        mInputContentEt = (EditText) findViewById(R.id.input_content);
        mInputContentEt.setHint(mInputHint);
        //默认以明文显示输入内容
        mInputContentEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        //3、加入密码显隐按钮
        mIsShowPwdBt = (CheckBox) findViewById(R.id.password_switch);
        mIsShowPwdBt.setVisibility(isShowPwdSwitch ? View.VISIBLE : View.GONE);
        //4、增加删除按钮
        mDeleteBt = (ImageView)findViewById(R.id.del_button);
        // The delete icon starts hidden until focus and text are both present.
        mDeleteBt.setVisibility(View.GONE);

        //配置输入框、删除按钮、显隐按钮的触摸监听
        addListener();
    }

    //设置监听事件
    private void addListener() {

        //显隐按钮设置
        mIsShowPwdBt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means masked: typing "abc" and then checking shows dots, and unchecking
                // shows "abc" again.
                if (isChecked) {
                    //设置hidden-----> 密码样式显示，实际是隐藏掉密码输入
                    mInputContentEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    mInputContentEt.setSelection(mInputContentEt.getText().length());
                } else {
                    //明文显示
                    mInputContentEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mInputContentEt.setSelection(mInputContentEt.getText().length());
                }
                if(mListener != null){
                    mListener.onCheckedChanged(isChecked);
                }
            }
        });
        //输入框焦点变化监听，如果输入框有内容且有焦点则显示删除按钮，否则不显示
        mInputContentEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon is shown only when focus arrives with non-empty text. Losing focus uses
                // INVISIBLE, which, unlike GONE, keeps the icon's space in the layout.
                if (hasFocus && !TextUtils.isEmpty(mInputContentEt.getText().toString())) {
                    // 此处为得到焦点时的处理内容
                    mDeleteBt.setVisibility(VISIBLE);

                } else {
                    // 此处为失去焦点或无内容时的处理内容
                    mDeleteBt.setVisibility(INVISIBLE);
                }
                // Stored after the visibility update so later text changes can check focus in
                // delButtonStatus.
                isFocus = hasFocus;
            }
        });

        ///添加TextChangedListener监听输入框的变化
        mInputContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                delButtonStatus();
                // Listeners receive trimmed text, so "  ab " is reported as "ab". delButtonStatus
                // runs first and may already have sent onFocusChange with the untrimmed text.
                checkListener(s.toString().trim());
            }
        });
        //删除按钮点击事件
        mDeleteBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which reports an empty string to
                // onChanged; hiding the icon here repeats what delButtonStatus already did.
                mInputContentEt.setText("");
                mDeleteBt.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 功能介绍：检查输入框的状态
     */
    private void checkListener(String content) {
        if (mListener != null) {
            mListener.onChanged(content);
        }
    }
    private void delButtonStatus(){
        //如果输入框有内容且输入框已经选中，那么显示删除按钮
        if (isFocus && !TextUtils.isEmpty(mInputContentEt.getText().toString())) {
            mDeleteBt.setVisibility(View.VISIBLE);
            if(mListener != null){
                mListener.onFocusChange(true, mInputContentEt.getText().toString());
            }
        } else {
            mDeleteBt.setVisibility(View.GONE);
        }
    }
}
