/*
 * Draws a page indicator for a ViewPager: a row of childCount dots in mStrokeColor, with one dot
 * in mFillColor that slides over them as pages scroll. setViewPager stores the pager and the dot
 * count and registers a page-change listener. Each onPageScrolled call turns position plus offset
 * into mIndicatorTranslateX and invalidates, so onDraw paints the row and then the moving dot
 * shifted by that amount. Dot size and gap come from dp defaults that layout attributes can
 * override, and onMeasure fits the view to the row once a pager with children is set.
 */
package cn.drasanix.yzy.view.components.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.drasanix.yzy.R;

public class IndicatorLayout extends View {

    private static final int DEFAULT_FILL_INDICATOR_COLOR = 0xFF000000;
    private static final int DEFAULT_STROKE_INDICATOR_COLOR = 0xFFFF0000;

    /**
     * 显示的指示器尺寸大小默认值
     */
    private static final int DEFAULT_INDICATOR_CIRCLE_LENGTH = 6;
    /**
     * 显示的指示器距离默认值
     */
    private static final int DEFAULT_INDICATOR_DISTANCE = 10;

    /**
     * --------------属性----------------
     * 实心指示器颜色
     */
    private int mFillColor = DEFAULT_FILL_INDICATOR_COLOR;
    /**
     * 空心指示器颜色
     */
    private int mStrokeColor = DEFAULT_STROKE_INDICATOR_COLOR;
    /**
     * 指示器尺寸
     */
    private float mCircleLength;
    /**
     * 指示器间距
     */
    private float mIndicatorDistance;
    /**
     * --------------属性----------------
     */

    /**
     * 实心点画笔
     */
    private Paint mFillPaint;
    /**
     * 更多子项时使用空心点画笔
     */
    private Paint mStrokePaint;
    /**
     * 滑动时实心点随手势移动的偏移距离
     */
    private float mIndicatorTranslateX;

    /**
     * 与{@link IndicatorLayout}配套使用的viewpager
     */
    private ViewPager mViewPager;

    /**
     * 显示子项个数
     */
    private int childCount = 0;

    public IndicatorLayout(Context context) {
        super(context);
        init(context, null);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 绘制空心圆
     */
    private void drawStrokeCircle(Canvas canvas) {

        // 计算绘制位置
        float translateX = mCircleLength / 2;
        // Dots are centred vertically. The row starts at the left edge, with the first dot's
        // centre one radius in.
        float translateY = this.getHeight() / 2;

        // 圆圈之间的距离
        float offset = mCircleLength + mIndicatorDistance;

        // 半径
        float radius = mCircleLength / 2;
        // Each centre lies one dot size plus one gap after the previous one. With childCount 0
        // nothing is drawn here, though onDraw still paints the moving dot.
        for (int i = 0; i < childCount; i++) {


            canvas.drawCircle(translateX, translateY, radius, mStrokePaint);
            translateX += offset;


        }

    }


    /**
     * 指示器滚动处理
     */
    private void indicatorScroll(int position, float positionOffset) {
        // Example: with 12 px dots and 20 px gaps, position 1 and offset 0.5 give (1 + 0.5) * 32 =
        // 48 px, halfway between the second and third dots.
        mIndicatorTranslateX = (position + positionOffset) * (mCircleLength + mIndicatorDistance);
        invalidate();
    }


    /**
     * 初始化，读取和修改属性
     */
    private void init(Context context, AttributeSet attributeSet) {
        // Pixel defaults from the dp constants: at density 2, 6 dp becomes 12 px and 10 dp becomes
        // 20 px. Attributes read below replace them.
        mCircleLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_INDICATOR_CIRCLE_LENGTH, this.getResources().getDisplayMetrics());
        mIndicatorDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_INDICATOR_DISTANCE, this.getResources().getDisplayMetrics());

        /**
         * 读取布局属性
         */
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.IndicatorLayout);
        if (typedArray == null) {
            return;
        }

        // Positional indices into the IndicatorLayout styleable array. Each read falls back to the
        // default or current value when the attribute is absent.
        mFillColor = typedArray.getColor(2, DEFAULT_FILL_INDICATOR_COLOR);
        mStrokeColor = typedArray.getColor(0, DEFAULT_STROKE_INDICATOR_COLOR);
        mCircleLength = typedArray.getDimension(3, mCircleLength);
        mIndicatorDistance = typedArray.getDimension(1, mIndicatorDistance);

        typedArray.recycle();

        // 初始化画笔
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // 实心
        mFillPaint = new Paint();
        mFillPaint.setColor(mFillColor);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setAntiAlias(true);

        // 空心
        mStrokePaint = new Paint();
        mStrokePaint.setColor(mStrokeColor);
        // Both paints use the FILL style, so only their colours tell the row and the moving dot
        // apart.
        mStrokePaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setAntiAlias(true);
    }

    /**
     * 计算{@link IndicatorLayout}的高度
     *
     * @return {@link IndicatorLayout} 应该给出的高度
     */
    private int measuredHeight(int height) {
        int mode = MeasureSpec.getMode(height);
        height = MeasureSpec.getSize(height);
        // The height is the dot size, capped by the spec size: 12 px dots under a 100 px spec give
        // 12.
        return Math.min(height, (int) mCircleLength);
    }

    /**
     * 计算{@link IndicatorLayout}的宽度
     */
    private int measuredWidth(int width) {
        int mode = MeasureSpec.getMode(width);
        width = MeasureSpec.getSize(width);
        // The width is childCount dots plus one gap fewer, capped by the spec size: 3 dots of 12
        // px with 20 px gaps give 36 + 40 = 76.
        return Math.min(width, ((int) mCircleLength) * childCount + (int) ((childCount - 1) * mIndicatorDistance));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 先绘制空心
        drawStrokeCircle(canvas);

        // 再绘制实心
        canvas.save();
        // Only the moving dot is shifted. save and restore keep the translation from reaching
        // later drawing.
        canvas.translate(mIndicatorTranslateX, 0);
        canvas.drawCircle(mCircleLength / 2, this.getHeight() / 2, mCircleLength / 2, mFillPaint);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 计算指示器的宽高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until a pager with at least one child view is set, the size stays what View.onMeasure
        // chose. getChildCount counts the pager's child views, not the childCount field.
        if (mViewPager != null && mViewPager.getChildCount() > 0) {
            setMeasuredDimension(measuredWidth(widthMeasureSpec), measuredHeight(heightMeasureSpec));
        }
    }

    /**
     * 设置配置的{@link ViewPager}，方便滚动监听使用
     */
    public void setViewPager(ViewPager mViewPager, int position, int childCount) {

        this.mViewPager = mViewPager;
        // childCount is taken as passed, not read from the pager. It sets how many dots are drawn
        // and how wide the view measures.
        this.childCount = childCount;

        // Only onPageScrolled moves the dot; page selection and scroll state changes are not used.
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Moves the pager to the given page; the dot follows through the scroll callback
        // registered above.
        this.mViewPager.setCurrentItem(position);

    }


}
