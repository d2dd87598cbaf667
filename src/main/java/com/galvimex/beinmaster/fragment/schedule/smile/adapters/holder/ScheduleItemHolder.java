/*
 * Holds one programme cell inside a channel row and tracks whether it is past, on air or upcoming.
 * While attached to a window, it receives EPGEventUpdate ticks from the default EventBus. Each
 * tick advances its ProgramTimeLineControl, and once progress equals the control's maximum the
 * cell marks itself old. It then posts an EPGScrollEvent carrying its channelId, which the
 * matching ScheduleChannelHolder uses to move that channel's list forward by one item.
 */
package com.galvimex.beinmaster.fragment.schedule.smile.adapters.holder;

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

    /**
     * Lets lint check that state is only assigned one of the three constants above.
     */
    @IntDef({STATE_OLD, STATE_ACTUAL, STATE_FUTURE})
    public @interface State {}

    public final TextView competitionName;
    public final TextView titleEvent;
    public final TextView titleSport;
    public final ProgramTimeLineControl programTimeLineControl;
    public final ImageView channelIcon;
    public final View itemParent;
    public final ViewSwitcher status;
    @State
    public int state;
    public String channelId;

    public ScheduleItemHolder(View itemView) {
        super(itemView);
        competitionName = (TextView) itemView.findViewById(R.id.competitionName);
        titleEvent = (TextView) itemView.findViewById(R.id.titleEvent);
        titleSport = (TextView) itemView.findViewById(R.id.titleSport);
        programTimeLineControl = (ProgramTimeLineControl) itemView.findViewById(R.id.programTimeLineControl);
        channelIcon = (ImageView) itemView.findViewById(R.id.channelIcon);
        itemParent = itemView.findViewById(R.id.itemParent);
        status = (ViewSwitcher) itemView.findViewById(R.id.view_switcher);
        // Every new holder starts as upcoming until the binding code assigns its real state.
        state = STATE_FUTURE;

        // Registration follows window attachment, so cells scrolled off screen or recycled stop
        // getting ticks until they are shown again.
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

    @Subscribe
    public void onEvent(final EventBusHelper.EPGEventUpdate event) {
        // Past programmes are skipped, and because state becomes STATE_OLD right before posting,
        // each programme posts its scroll event at most once.
        if (state != STATE_OLD) {
            Log.d("Event bus", "Update progress");
            programTimeLineControl.updateProgress();
            final int progress = programTimeLineControl.getProgressState();
            if (progress == programTimeLineControl.getProgressMax()) {
                state = STATE_OLD;
                Log.d("Event bus", "Update recycler");
                // channelId must have been set during binding, or the event matches no channel
                // row.
                EventBus.getDefault().post(new EventBusHelper.EPGScrollEvent(channelId));
            }
        }
    }
}
