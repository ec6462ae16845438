/*
 * Stand-in for the pager indicator library's ViewPager2 adapter: tells PagerIndicatorView (see there) how many
 * pages a ViewPager2 has, which one is shown, and when either changes.
 */
package ag.sportradar.android.pagerindicator.listener;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ViewPager2PagerListener {

    private final ViewPager2 pager;

    public ViewPager2PagerListener(ViewPager2 pager) {
        this.pager = pager;
    }

    public int getCount() {
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Runs the listener when the page changes or the pager's adapter reports changed data. */
    public void setOnChangeListener(Runnable listener) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                listener.run();
            }
        });
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    listener.run();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    listener.run();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    listener.run();
                }
            });
        }
    }
}
