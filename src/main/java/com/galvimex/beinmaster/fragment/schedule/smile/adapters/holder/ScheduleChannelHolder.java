/*
 * Holds one channel row of the schedule: an icon plus a horizontal list of that channel's events,
 * fed by a ScheduleItemAdapter. When a scroll comes to rest, the list smooth-scrolls toward an
 * edge item, picking the last visible item after a rightward scroll step and the first visible
 * item otherwise. While the row is attached to a window, the holder is registered on the default
 * EventBus. An EPGScrollEvent whose id matches channelId moves the list one item forward.
 * channelId is not set here, so the binding code must assign it before any event can match.
 */
package com.galvimex.beinmaster.fragment.schedule.smile.adapters.holder;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.fragment.schedule.smile.adapters.ScheduleItemAdapter;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScheduleChannelHolder extends RecyclerView.ViewHolder {

    public ImageView channelIcon;
    public View channelParent;
    public RecyclerView scheduleEventsList;
    public ScheduleItemAdapter scheduleItemAdapter;

    private boolean isLeft = false;
    public String channelId;
    public LinearLayoutManager linearLayoutManager;

    public ScheduleChannelHolder(final View itemView, Activity activity) {
        super(itemView);
        channelIcon = (ImageView) itemView.findViewById(R.id.channelIcon);
        channelParent = itemView.findViewById(R.id.channelIconParent);
        scheduleEventsList = (RecyclerView) itemView.findViewById(R.id.scheduleEventsList);
        scheduleEventsList.setAdapter(scheduleItemAdapter = new ScheduleItemAdapter(activity));
        scheduleEventsList.setLayoutManager(linearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        scheduleEventsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Base spacing in pixels, resolved once when the decoration is created: m5 on tablets,
            // m3 otherwise.
            int size = itemView.getContext().getResources().getDimensionPixelSize(AppHelper.isTablet() ? R.dimen.m5 : R.dimen.m3);

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                if (AppHelper.isTablet()) {
                    // getAdapterPosition() is this channel row's position in the outer list, so
                    // the first channel row gets size / 2 above each event and later rows get size
                    // / 4.
                    rect.top = getAdapterPosition() == 0 ? size / 2 : size / 4;
                    rect.bottom = getAdapterPosition() == parent.getAdapter().getItemCount() - 1 ? size / 2 : size / 4;
                    // Inside the tablet branch the ternary always yields size / 2.
                    rect.left = rect.right = AppHelper.isTablet() ? size / 2 : size;
                } else {
                    // On phones, with a size of 16 px, each event gets 8 px above and below and 16
                    // px left and right.
                    rect.top = rect.bottom = size / 2;
                    rect.left = rect.right = size;
                }
            }
        });

        scheduleEventsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The snap only happens once scrolling has stopped, so it never fights an ongoing
                // drag or fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int item;
                    // isLeft holds the direction of the last scroll step; a positive dx means the
                    // content moved toward later items, so the last visible item is the target.
                    if (isLeft) {
                        item = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    } else {
                        item = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    }
                    // -1 is RecyclerView.NO_POSITION, returned when no item is visible, for
                    // example with an empty adapter.
                    if (item != -1) {
                        recyclerView.smoothScrollToPosition(item);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Overwritten on every scroll step, so only the final step before the idle state
                // decides the snap direction.
                isLeft = dx > 0;
            }
        });

        // Tying register and unregister to window attachment keeps each call paired. Recycled rows
        // that are off screen then receive no scroll events, and EventBus never sees a second
        // register for the same subscriber.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(ScheduleChannelHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(ScheduleChannelHolder.this);
            }
        });
    }

    @Subscribe
    public void onEvent(final EventBusHelper.EPGScrollEvent event) {
        // equals is called on the event's id, so a null channelId simply never matches.
        if (event.getChannelId().equals(channelId)) {
            Log.d("EventBus", "Scroll");
            // Jumps without animation to the item after the first visible one, for example from 3
            // to 4. ScheduleItemHolder posts this event when a programme finishes.
            scheduleEventsList.scrollToPosition(linearLayoutManager.findFirstVisibleItemPosition() + 1);
        }
    }
}
