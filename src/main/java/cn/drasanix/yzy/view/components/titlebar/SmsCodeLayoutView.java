/*
 * Input row with an edit field, a clear button and a get-code button, styled from the
 * SmsCodeLayoutLayout attributes. The two-argument constructor inflates the layout and reads the
 * attributes, and onFinishInflate then looks up the children, applies those attributes and
 * attaches listeners; the one-argument constructor does neither. Focus changes and edits show or
 * hide the clear button, and each edit is trimmed and reported to an IInputCheckListener unless
 * changeCodeStyle is set. The get-code button calls ISmsCodeLayoutListener, while setTimer,
 * stopTimer and setSmsCodeButtonStyle drive its countdown and enabled state through one lazily
 * created SmsCodeTimer.
 */
package cn.drasanix.yzy.view.components.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.SmsCodeTimer;

/**
 * 获取短信验证码的输入框
 */
public class SmsCodeLayoutView extends RelativeLayout {
    /**
     * setSmsCodeButtonStyle(String) can enable the get-code button only when the input is exactly
     * this many characters long.
     */
    private static final int PHENOM_LENGTH = 11;
    public EditText mInputPhoneEt;
    private ImageView mDelBt;
    private TextView mGetSmsCodeBt;
    private RelativeLayout rootLayout;
    /**
     * Mirrors the field's focus state, so that delButtonStatus can decide visibility on each edit.
     */
    private boolean isFocus;
    private String mInputHint;
    private int hintColor;
    private int textColor;
    private Drawable layoutBg;
    private Drawable deleteSrc;
    private SmsCodeTimer mTimer;
    private Context mContext;
    private ISmsCodeLayoutListener mListener;
    private IInputCheckListener mTextListener;

    /**
     * When true, edits no longer reach IInputCheckListener; the clear button still updates.
     */
    private boolean changeCodeStyle = false;

    public void setOnInputCheckListener(IInputCheckListener textListener) {
        mTextListener = textListener;
    }

    public interface IInputCheckListener {
        void onChanged(String s);
    }

    public SmsCodeLayoutView(Context context) {
        super(context);
        this.mContext = context;
    }

    public SmsCodeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_sms_code_layout_new, this, true);
        initTypeArray(context, attrs);
    }

    public void setChangeCodeStyle(boolean changeCodeStyle) {
        this.changeCodeStyle = changeCodeStyle;
    }

    /**
     * 初始化自定义属性
     */
    private void initTypeArray(Context context, AttributeSet attrs) {
        // Attributes are read by index into the styleable array: 0 hint, 1 clear-button drawable,
        // 2 hint color, 5 background, 6 text color. Colors fall back to white when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmsCodeLayoutLayout);
        mInputHint = typedArray.getString(0);
        hintColor = typedArray.getColor(2, getResources().getColor(R.color.white));
        textColor = typedArray.getColor(6, getResources().getColor(R.color.white));
        layoutBg = typedArray.getDrawable(5);
        deleteSrc = typedArray.getDrawable(1);
        // All values are already held in fields, so the array can be recycled before initView uses
        // them.
        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mInputPhoneEt = findViewById(R.id.input_content);
        mInputPhoneEt.setHint(mInputHint);
        mInputPhoneEt.setTextColor(textColor);
        mInputPhoneEt.setHintTextColor(hintColor);
        mGetSmsCodeBt = findViewById(R.id.get_sms_code);
        mDelBt = findViewById(R.id.del_button);
        rootLayout = findViewById(R.id.root_layout);
        rootLayout.setBackground(layoutBg);
        // The clear button starts hidden until the field has both focus and text.
        mDelBt.setVisibility(GONE);
        mDelBt.setImageDrawable(deleteSrc);
        addListener();
    }

    private void addListener() {
        mInputPhoneEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isHasFocus) {
                // Losing focus hides the button with INVISIBLE, which keeps its space, whereas
                // delButtonStatus hides it with GONE.
                if (isHasFocus && !TextUtils.isEmpty(mInputPhoneEt.getText().toString())) {
                    mDelBt.setVisibility(VISIBLE);
                } else {
                    mDelBt.setVisibility(INVISIBLE);
                }
                isFocus = isHasFocus;
            }
        });
        mInputPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                delButtonStatus();
                if (!changeCodeStyle) {
                    // Reported text is trimmed, so "  123 " arrives as "123".
                    checkListener(editable.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before the edit is applied, so it checks the old text; afterTextChanged
                // then settles visibility on the new text.
                delButtonStatus();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        mDelBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher above, which hides the button and reports
                // an empty string to IInputCheckListener.
                mInputPhoneEt.setText("");
            }
        });
        mGetSmsCodeBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.getSmsCode();
                }
            }
        });
    }

    private void checkListener(String input) {
        if (mTextListener != null) {
            mTextListener.onChanged(input);
        }
    }

    public void setOnSmsCodeLayoutListener(ISmsCodeLayoutListener listener) {
        this.mListener = listener;
    }

    private void delButtonStatus() {
        if (isFocus && !TextUtils.isEmpty(mInputPhoneEt.getText().toString())) {
            mDelBt.setVisibility(VISIBLE);
        } else {
            mDelBt.setVisibility(GONE);
        }
    }

    @Override
    public void clearFocus() {
        mInputPhoneEt.clearFocus();
    }

    public void setInputPhoneEtSize(float textSize) {
        mInputPhoneEt.setTextSize(textSize);
    }

    public void setContent(String content) {
        mInputPhoneEt.setText(content);
    }

    public void setContentHint(String hint) {
        mInputPhoneEt.setHint(hint);
    }

    public String getContent() {
        return mInputPhoneEt.getText().toString();
    }

    public void setLayoutBg(Drawable boxBg) {
        rootLayout.setBackground(boxBg);
    }

    /**
     * Creates the timer if needed, so stopping works even before any start, then calls cancel and
     * onFinish in that order.
     */
    private void finishTimer() {
        if (mTimer == null) {
            mTimer = new SmsCodeTimer(mContext, mGetSmsCodeBt, "获取验证码");
        }
        mTimer.cancel();
        mTimer.onFinish();
    }

    /**
     * The timer is shared with finishTimer and bound to the get-code button with a fixed label.
     */
    public void setTimer() {
        if (mTimer == null) {
            mTimer = new SmsCodeTimer(mContext, mGetSmsCodeBt, "获取验证码");
        }
        mTimer.start();
    }

    /**
     * Sets the button state directly, without the length or timer checks of the String overload.
     */
    public void setSmsCodeButtonStyle(boolean canClick) {
        mGetSmsCodeBt.setEnabled(canClick);
    }

    /**
     * Example: a 10-character input disables the button, and an 11-character input also disables
     * it while a countdown is running. Only an 11-character input with no timer, or with a stopped
     * one, enables it.
     */
    public void setSmsCodeButtonStyle(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != PHENOM_LENGTH) {
            mGetSmsCodeBt.setEnabled(false);
        } else if (mTimer != null && mTimer.isRunning()) {
            mGetSmsCodeBt.setEnabled(false);
        } else {
            mGetSmsCodeBt.setEnabled(true);
        }
    }

    public void stopTimer() {
        finishTimer();
    }

    public interface ISmsCodeLayoutListener {
        void getSmsCode();
    }
}
