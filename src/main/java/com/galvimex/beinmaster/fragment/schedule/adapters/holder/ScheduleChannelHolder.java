/*
 * Binds one channel row, made of an icon and a horizontal inner list of that channel's events
 * driven by its own ScheduleItemAdapter. When a drag or fling stops, the inner list snaps to an
 * item chosen by the last scroll direction. While the row is attached to a window the holder
 * listens on the default EventBus, and an EPGScrollEvent for its channelId moves the list one item
 * forward.
 */
package com.galvimex.beinmaster.fragment.schedule.adapters.holder;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.fragment.schedule.adapters.ScheduleItemAdapter;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScheduleChannelHolder extends RecyclerView.ViewHolder {

    public final ImageView channelIcon;
    public final View channelParent;
    public final RecyclerView scheduleEventsList;
    /**
     * Compared against incoming scroll events; while it is null no event matches, because equals
     * returns false for null.
     */
    public String channelId;
    public ScheduleItemAdapter scheduleItemAdapter;
    public LinearLayoutManager linearLayoutManager;

    /**
     * Direction of the latest scroll delta, written in onScrolled and read once scrolling goes
     * idle.
     */
    private boolean isLeft = false;

    public ScheduleChannelHolder(View itemView, final Activity activity) {
        super(itemView);
        channelIcon = itemView.findViewById(R.id.channelIcon);
        channelParent = itemView.findViewById(R.id.channelIconParent);
        scheduleEventsList = itemView.findViewById(R.id.scheduleEventsList);
        scheduleItemAdapter = new ScheduleItemAdapter(activity);
        scheduleEventsList.setAdapter(scheduleItemAdapter);
        linearLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        scheduleEventsList.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration decoration = AppHelper.isContentBuild()? new ContentChannelDecorator(getAdapterPosition()) : new ConnectChannelDecorator(getAdapterPosition());
        scheduleEventsList.addItemDecoration(decoration);
        scheduleEventsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    final int visibleItem;
                    // A positive dx means the list was moving toward later items, so the last
                    // visible item becomes the snap target: with items 3 to 5 visible that is 5,
                    // and after a backward or zero move it is 3.
                    if (isLeft) {
                        visibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    } else {
                        visibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    }

                    // NO_POSITION comes back when the list has no laid-out children, and in that
                    // case no snap is attempted.
                    if (visibleItem != RecyclerView.NO_POSITION) {
                        recyclerView.smoothScrollToPosition(visibleItem);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isLeft = dx > 0;
            }
        });

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Tying registration to attach and detach keeps each holder registered at most
                // once at a time, which matters because EventBus throws when the same subscriber
                // registers twice.
                EventBus.getDefault().register(ScheduleChannelHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(ScheduleChannelHolder.this);
            }
        });
    }


    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EventBusHelper.EPGScrollEvent event){
        if ((event.getChannelId().equals(channelId))) {
            Log.d("EventBus", "Scroll");
            // Jumps without animation to the item after the first visible one; with nothing
            // visible, -1 + 1 gives position 0.
            scheduleEventsList.scrollToPosition(linearLayoutManager.findFirstVisibleItemPosition() + 1);
        }
    }
}
