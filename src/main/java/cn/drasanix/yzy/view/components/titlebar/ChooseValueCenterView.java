/*
 * A labelled row whose value field is an EditText that passes clicks to an OnListener, with a
 * title, an optional required marker, an optional bottom line and an arrow icon. init reads the
 * styleable, inflates the layout into this view, fetches the children through getView's cache, and
 * then applies the attribute values. After any text change the arrow shows only while the value is
 * empty, so the arrow attribute sets its state only until the first edit.
 */
package cn.drasanix.yzy.view.components.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.drasanix.yzy.R;

public class ChooseValueCenterView extends LinearLayout {
    private View mView;
    /**
     * Cache of child views by id, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    private OnListener listener;
    private ImageView arrowIcon;
    private View bottomLineView;
    private TextView title;
    private EditText titleValue;
    private TextView titleRequired;

    /**
     * Chains through the two-argument constructor to the three-argument one, so every constructor
     * ends in init.
     */
    public ChooseValueCenterView(Context context) {
        this(context, null);
    }

    public ChooseValueCenterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChooseValueCenterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public ChooseValueCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Attributes are read by raw position (0, 1, 2, 3, 5) in the ChooseValueView styleable.
        // Reordering that styleable shifts them.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChooseValueView);
        if (array == null) {
            return;
        }
        final String titleTxt = array.getString(2);
        final String hintTxt = array.getString(5);
        final boolean requiredFlag = array.getBoolean(3, false);
        final boolean bottomLineFlag = array.getBoolean(0, false);
        final boolean arrowFlag = array.getBoolean(1, false);
        array.recycle();

        // With attachToRoot true, inflate returns this view itself, so getView searches this
        // view's own subtree.
        mView = LayoutInflater.from(context).inflate(R.layout.view_center_choose_value, this, true);
        initViews(mView);
        title = (TextView) getView(R.id.title);
        titleValue = (EditText) getView(R.id.title_value);
        titleRequired = (TextView) getView(R.id.required_tv);
        bottomLineView = getView(R.id.bottom_line);
        // Clicks on the value field go to the listener; with no listener set, a click does
        // nothing.
        titleValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemListener();
                }
            }
        });
        titleValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String valueStr = s.toString().trim();
                // arrowIcon is assigned below, after this watcher is added; that works because the
                // watcher fires only on later text changes.
                arrowIcon.setVisibility(TextUtils.isEmpty(valueStr) ? VISIBLE : GONE);
            }
        });
        arrowIcon = (ImageView) getView(R.id.arrow_icon);
        title.setText(TextUtils.isEmpty(titleTxt) ? "" : titleTxt);
        // The hint defaults to 请选择 when the attribute is missing or empty.
        titleValue.setHint(TextUtils.isEmpty(hintTxt) ? "请选择" : hintTxt);
        arrowIcon.setVisibility(arrowFlag ? VISIBLE : GONE);
        // INVISIBLE keeps the marker's space in the layout when it is hidden.
        titleRequired.setVisibility(requiredFlag ? VISIBLE : View.INVISIBLE);
        bottomLineView.setVisibility(bottomLineFlag ? VISIBLE : GONE);
    }

    private void initViews(View mView) {
        mViews = new SparseArray<>();
    }


    public View getView(int resId) {
        // Each id is looked up once and cached; a null result counts as a miss, so a missing id is
        // searched again on every call.
        if (mViews.get(resId) == null) {
            View view = mView.findViewById(resId);
            mViews.put(resId, view);
        }
        return mViews.get(resId);
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    public interface OnListener {
        void onItemListener();
    }


    public void setTitle(String title) {
        this.title.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void setTitleValue(String value) {
        // Null or empty becomes an empty string, which shows the arrow through the watcher;
        // setTitleValue("A") hides it, and setTitleValue(null) shows it even when the arrow
        // attribute was false.
        this.titleValue.setText(TextUtils.isEmpty(value) ? "" : value);
    }
}
