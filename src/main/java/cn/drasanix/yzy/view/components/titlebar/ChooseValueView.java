/*
 * A selection row with a title, a value text, an arrow icon and a delete icon, filled from XML
 * attributes or from the setters. Clicking the value text notifies the registered OnListener, so
 * the caller can open its own picker. A text watcher on the value shows the arrow while the
 * trimmed text is empty and the delete icon once it is not. The delete icon clears the value,
 * which swaps them back. Child views are found through getView, which caches lookups by id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.drasanix.yzy.R;

/**
 * 选择后标题展示View
 **/
public class ChooseValueView extends LinearLayout {

    private View mView;
    private TextView title;
    private ImageView arrowIcon;
    private ImageView deleteIcon;
    private TextView titleValue;
    private OnListener listener;
    /**
     * Id-to-view cache that getView fills lazily. It is created in initViews, so getView must not
     * be called before that.
     */
    private SparseArray<View> mViews;

    public ChooseValueView(Context context) {
        this(context, null);
    }

    public ChooseValueView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChooseValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChooseValueView);
        if (array == null) {
            return;
        }
        // Values are read by position in the ChooseValueView styleable array, so these indices
        // must match that styleable's attribute order. All values are copied out before recycle,
        // because the array can't be used after it.
        String titleStr = array.getString(2);
        String titleValueStr = array.getString(4);
        String hintStr = array.getString(5);
        array.recycle();

        // With attachToRoot true the children are added under this LinearLayout, and the inflater
        // returns this view, so mView is the root that getView searches.
        mView = LayoutInflater.from(context).inflate(R.layout.view_choose_value, this, true);
        initViews(mView);
        title = (TextView) getView(R.id.title);
        titleValue = (TextView) getView(R.id.title_value);
        titleValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With no listener set, the click does nothing.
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
                String text = s.toString().trim();
                // 文本为空时，显示右侧选择箭头
                arrowIcon.setVisibility(TextUtils.isEmpty(text) ? VISIBLE : GONE);
                // 文本不为空时，显示删除内容按钮
                deleteIcon.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            }
        });
        // Both icons must be looked up before the first setText below, because that call fires the
        // watcher, which uses them.
        arrowIcon = (ImageView) getView(R.id.arrow_icon);
        deleteIcon = (ImageView) getView(R.id.delete_icon);
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher with empty text, so the arrow comes back and
                // the delete icon hides.
                titleValue.setText("");
            }
        });

        title.setText(TextUtils.isEmpty(titleStr) ? "" : titleStr);
        titleValue.setText(TextUtils.isEmpty(titleValueStr) ? "" : titleValueStr);
        // A missing or empty hint attribute falls back to the default prompt text.
        titleValue.setHint(TextUtils.isEmpty(hintStr) ? "请选择" : hintStr);
    }

    private void initViews(View view) {
        mViews = new SparseArray<>();
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mView.findViewById(viewId);
            // A missing id stores null, so the next call for it searches again instead of
            // returning a cached view.
            mViews.put(viewId, view);
        }
        return mViews.get(viewId);
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    public interface OnListener {
        void onItemListener();
    }

    public void setTitle(String titleStr) {
        title.setText(TextUtils.isEmpty(titleStr) ? "" : titleStr);
    }

    public void setTitleValue(String titleValueStr) {
        // Null and empty both become an empty string. Setting the text also runs the watcher, so
        // the icons update.
        titleValue.setText(TextUtils.isEmpty(titleValueStr) ? "" : titleValueStr);
    }
}
