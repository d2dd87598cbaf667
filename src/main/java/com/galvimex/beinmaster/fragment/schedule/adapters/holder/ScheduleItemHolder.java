/*
 * Binds one event cell of a channel schedule and tracks whether that event is past, current or
 * upcoming. Each EPGEventUpdate on the default EventBus advances the timeline control while the
 * event is not yet past. Once progress reaches its maximum, the cell marks itself past and posts
 * an EPGScrollEvent for its channel, which the channel row uses to move its list one item forward.
 */
package com.galvimex.beinmaster.fragment.schedule.adapters.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.EventBusHelper;
import com.galvimex.beinmaster.view.ProgramTimeLineControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScheduleItemHolder extends RecyclerView.ViewHolder {

    public static final int STATE_OLD = 0;
    public static final int STATE_ACTUAL = 1;
    public static final int STATE_FUTURE = 2;

    public final TextView titleEvent;
    public final TextView titleSport;
    public final ProgramTimeLineControl programTimeLineControl;
    public final ImageView channelIcon;
    public final View itemParent;
    public final ViewSwitcher status;
    public String channelId;
    /**
     * Public so the binding code can set it; onEvent only ever moves it to STATE_OLD.
     */
    @State public int state;

    /**
     * Lets lint flag any value given to state other than the three constants.
     */
    @IntDef({STATE_ACTUAL, STATE_FUTURE, STATE_OLD})
    public @interface State{}

    public ScheduleItemHolder(View itemView) {
        super(itemView);
        titleEvent = itemView.findViewById(R.id.titleEvent);
        titleSport = itemView.findViewById(R.id.titleSport);
        programTimeLineControl = itemView.findViewById(R.id.programTimeLineControl);
        channelIcon = itemView.findViewById(R.id.channelIcon);
        itemParent = itemView.findViewById(R.id.itemParent);
        status = itemView.findViewById(R.id.view_switcher);
        state = STATE_FUTURE;

        // Because the cell listens only while attached, cells scrolled off screen stop receiving
        // updates.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(ScheduleItemHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(ScheduleItemHolder.this);
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EventBusHelper.EPGEventUpdate event){
        // Past events are skipped entirely, so a cell posts its scroll event at most once until
        // state is set again.
        if (state != STATE_OLD) {
            Log.d("Event bus", "Update progress");
            programTimeLineControl.updateProgress();
            if (programTimeLineControl.getProgressState() == programTimeLineControl.getProgressMax()) {
                state = STATE_OLD;
                Log.d("Event bus", "Update recycler");
                EventBus.getDefault().post(new EventBusHelper.EPGScrollEvent(channelId));
            }
        }
    }
}
