/*
 * Draws a row of dots for the pages of a ViewPager that the view finds by itself when attached. It
 * walks up its ancestors and searches each one's subtree depth first. On attach it registers for
 * page and adapter changes and takes the pager's current item as selected; on detach it
 * unregisters and drops the pager, so a reattach searches again. A page selection only repaints,
 * while an adapter swap requests a new layout, because the dot count sets the measured width.
 */
package es.brararex.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, the current page's dot in the selected colour. It follows the
 * first ViewPager found around it in the layout (nobody hands it one).
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mSelectedColor = Color.WHITE;
    private int mUnselectedColor = Color.GRAY;
    private ViewPager mViewPager;
    private int mSelected;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes scale with screen density: at density 2 the radius is 8px and the gap is 16px.
        mRadius = 4 * density;
        mSpacing = 8 * density;
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        mUnselectedColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Climbs one parent at a time and stops at the first ancestor whose subtree holds a
        // ViewPager, or when the parent is no longer a ViewGroup. The search inside each ancestor
        // also revisits this view's own branch.
        for (ViewParent parent = getParent(); mViewPager == null && parent instanceof ViewGroup; parent = parent.getParent()) {
            mViewPager = findViewPager((ViewGroup) parent);
        }
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
            mViewPager.addOnAdapterChangeListener(this);
            // Without this, mSelected would stay 0, so a pager already on page 2 would not have
            // its third dot marked until the next page change.
            mSelected = mViewPager.getCurrentItem();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.removeOnAdapterChangeListener(this);
            mViewPager = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Searches depth first in child order: the first ViewPager met wins, even one nested deep
     * inside an earlier sibling.
     */
    private static ViewPager findViewPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) return (ViewPager) child;
            if (child instanceof ViewGroup) {
                ViewPager found = findViewPager((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns 0 when no pager was found or the pager has no adapter, so nothing is measured or
     * drawn.
     */
    private int getCount() {
        return mViewPager != null && mViewPager.getAdapter() != null ? mViewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example: 3 dots with radius 8px and gap 16px give 3*16 + 2*16 = 80px plus padding. With
        // zero pages, max keeps the gap term from going negative.
        int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float dotsWidth = count * 2 * mRadius + Math.max(0, count - 1) * mSpacing;
        // Centres the dot row in the padded area and starts x at the first dot's centre: a 100px
        // width, no padding and an 80px row give 10 + 8 = 18.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - dotsWidth) / 2 + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mSelected ? mSelectedColor : mUnselectedColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        requestLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected index changes, so a repaint is enough and no new measure is needed.
        mSelected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
