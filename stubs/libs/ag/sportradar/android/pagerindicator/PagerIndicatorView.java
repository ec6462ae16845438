/*
 * Stand-in for the maker's pager indicator library (ag.sportradar.android.pagerindicator), which no registry
 * here serves. A row of dots, one per page of the pager it is given, with the current page's dot in the
 * accent colour; it redraws whenever the pager's page or page count changes.
 */
package ag.sportradar.android.pagerindicator;

import ag.sportradar.android.pagerindicator.listener.ViewPager2PagerListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PagerIndicatorView extends View {

    private final float dot;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager2PagerListener pager;

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot = 8 * getResources().getDisplayMetrics().density;
    }

    /** Follows the given pager from now on. */
    public void setPager(ViewPager2PagerListener pager) {
        this.pager = pager;
        pager.setOnChangeListener(() -> {
            requestLayout();
            invalidate();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pager == null ? 0 : pager.getCount();
        int width = (int) (Math.max(2 * count - 1, 0) * dot) + getPaddingLeft() + getPaddingRight();
        int height = (int) dot + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null) {
            return;
        }
        int count = pager.getCount();
        float start = (getWidth() - Math.max(2 * count - 1, 0) * dot) / 2 + dot / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? Color.rgb(0xE6, 0x51, 0x00) : Color.LTGRAY);
            canvas.drawCircle(start + 2 * i * dot, getHeight() / 2f, dot / 2, paint);
        }
    }
}
