/*
 * Shows an HTML-formatted comment cut to linesLimit lines, with a toggle text that either expands
 * and collapses it in place or, in dialog mode, hands the full text to a listener. setContentText
 * stores the text, lifts the line limit and arms a one-shot check. The next onMeasure measures the
 * full text, compares its line count with linesLimit, applies the collapsed or expanded state and
 * measures again. The expand flag is shared by that check and the toggle click, and
 * OnExpandListener hears only of changes made by clicks.
 */
package cn.drasanix.yzy.view.components.titlebar;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.utils.DimensUtils;

/**
 * 热点评论展示的View
 **/
public class CommendContainerView extends RelativeLayout {

    private Context context;
    // 测量使用
    private boolean calculate = true;

    // 全文状态判断
    private boolean expand = false;
    /**
     * Default toggle labels; setMoreText can replace either one.
     */
    private String expandText = "查看全部";
    private String closeText = "收起";

    // 显示全文
    private boolean isShowDialog = false;
    private CommendShowFunListener mListener;

    /**
     * Number of lines shown when collapsed. A changed value is applied at the next check armed by
     * setContentText, or at the next collapsing click.
     */
    private int linesLimit = 1;
    private TextView commendTextView;
    private TextView moreTextView;
    private OnExpandListener expandListener;
    /**
     * Raw text from the last setContentText, never null. The dialog listener receives this string,
     * not the rendered HTML.
     */
    private String content = "";

    public interface OnExpandListener {
        void onExpandListener(boolean isExpand);
    }

    public interface CommendShowFunListener {
        void showDialogListener(String content);
    }

    public CommendContainerView(Context context) {
        this(context, null);
    }

    public CommendContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommendContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        inflate(context, R.layout.view_commend_container, this);
        commendTextView = (TextView) findViewById(R.id.text_value);
        moreTextView = (TextView) findViewById(R.id.more);

        moreTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In dialog mode the click only forwards content and leaves the expand state and
                // line limit as they are. mListener must be set before this mode is used.
                if (isShowDialog) {
                    // 显示弹窗-全文
                    mListener.showDialogListener(content);
                } else {
                    if (expand) {
                        expand = false;
                        moreTextView.setText(expandText);
                        // 折叠回原来行数
                        commendTextView.setMaxLines(linesLimit);
                        commendTextView.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        expand = true;
                        moreTextView.setText(closeText);
                        // Integer.MAX_VALUE lifts the line limit, and clearing ellipsize shows the
                        // text in full.
                        commendTextView.setMaxLines(Integer.MAX_VALUE);
                        commendTextView.setEllipsize(null);
                    }
                    if (expandListener != null) {
                        // Fired only for clicks, not when onMeasure applies the state.
                        expandListener.onExpandListener(expand);
                    }
                }
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 截取显示
        if (!calculate) {
            // The flag is reset first, so the re-measure below and any later passes skip this
            // block until new text arrives.
            calculate = true;
            // The first measure ran with no line limit, because setContentText cleared it, so
            // getLineCount is the full length. Example: linesLimit 1, text wrapping to 3 lines and
            // expand false give one ellipsized line and a visible toggle reading expandText.
            if (commendTextView.getLineCount() > linesLimit) {
                if (expand) {
                    commendTextView.setMaxLines(Integer.MAX_VALUE);
                    commendTextView.setEllipsize(null);
                    moreTextView.setText(closeText);
                } else {
                    commendTextView.setMaxLines(linesLimit);
                    commendTextView.setEllipsize(TextUtils.TruncateAt.END);
                    moreTextView.setText(expandText);
                }
                moreTextView.setVisibility(VISIBLE);
            } else {
                // Text that fits needs no toggle, so the toggle is hidden whatever the expand
                // state.
                commendTextView.setMaxLines(Integer.MAX_VALUE);
                commendTextView.setEllipsize(null);
                moreTextView.setVisibility(GONE);
            }
            // 重新测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setCommendShowFunListener(
            CommendShowFunListener mListener) {
        this.mListener = mListener;
    }

    public void setCommendTextViewColor(int color) {
        commendTextView.setTextColor(color);
    }

    public void setCommendTextViewSize(float size) {
        commendTextView.setTextSize(size);
    }

    public void setContentText(String text) {
        // Null becomes empty, so content is never null.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        content = text;
        if (TextUtils.isEmpty(text)) {
            calculate = true;
            commendTextView.setVisibility(GONE);
            moreTextView.setVisibility(GONE);
        } else {
            // Arms the check in the next onMeasure. Both views are shown until that check decides
            // whether the toggle stays.
            calculate = false;
            commendTextView.setVisibility(VISIBLE);
            moreTextView.setVisibility(VISIBLE);
        }
        // The limit is lifted so the coming measure counts every line.
        commendTextView.setMaxLines(Integer.MAX_VALUE);
        commendTextView.setEllipsize(null);

        // content is parsed as HTML, so tags in it format the text rather than appear in it.
        commendTextView.setText(Html.fromHtml(content));
    }

    /**
     * @param expand 前置设定状态为展开, 后置在于测算时的状态校验
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void setLinesLimit(int lines) {
        this.linesLimit = lines;
    }

    public void setMoreColor(int color) {
        moreTextView.setTextColor(color);
    }

    public void setMoreSize(float size) {
        moreTextView.setTextSize(size);
    }

    /**
     * The first argument replaces the expand label and the second the collapse label. Extra
     * arguments are ignored, and passing none leaves both unchanged. The toggle's shown text
     * changes only at the next click or check.
     */
    public void setMoreText(String... texts) {
        for (int i = 0; i < texts.length; i++) {
            if (i == 0) {
                expandText = texts[0];
            } else if (i == 1) {
                closeText = texts[1];
            }
        }
    }

    public void setShowDialog(boolean isShow) {
        isShowDialog = isShow;
        int paddingVertical = DimensUtils.dp2px(context, 3.0F);
        int paddingHorizontal = DimensUtils.dp2px(context, 12.0F);
        LayoutParams layoutParams = (LayoutParams) moreTextView.getLayoutParams();
        // In dialog mode the toggle is aligned left with its horizontal padding on the right.
        // Otherwise it is aligned right with the padding on the left.
        if (isShowDialog) {
            moreTextView.setPadding(0, paddingVertical, paddingHorizontal, paddingVertical);
            layoutParams.addRule(ALIGN_PARENT_LEFT);
        } else {
            moreTextView.setPadding(paddingHorizontal, paddingVertical, 0, paddingVertical);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
        }
        moreTextView.setLayoutParams(layoutParams);
    }
}
