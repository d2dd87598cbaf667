/*
 * Lists Cast media tracks in a spinner-style adapter and shows each one as a numbered audio label
 * instead of its own name. The closed view and the drop-down view both cache the title view in a
 * ViewHolder stored as the row's tag, and both use the same labelling rule.
 */
package com.galvimex.beinmaster.view.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.cast.MediaTrack;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.utils.adapter.BaseCustomListAdapter;

import java.util.List;

public class ChromeCastAudioTrackAdapter extends BaseCustomListAdapter<MediaTrack> {

    /**
     * Prefix shared by every label, since each track name is reduced to "Audio 2" or "Audio 1".
     */
    private static final String AUDIO = "Audio ";

    public static final String LANGUAGE = "language";
    public static final String NAME = "name";

    public ChromeCastAudioTrackAdapter(List<MediaTrack> objects) {
        super(objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Drop-down rows are inflated here when no recycled view is given; doGetView reads the tag
        // at once, so it depends on receiving a non-null view.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(getLayoutId(), parent, false);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        }

        MediaTrack mediaTrack = getItem(position);
        if (mediaTrack != null && mediaTrack.getName() != null) {
            String title;
            // Any name containing the character 2 becomes "Audio 2", for example "Track 2" and
            // also "Track 12"; every other name, such as "Track 3", becomes "Audio 1".
            if (mediaTrack.getName().contains("2")) {
                title = AUDIO + "2";
            } else {
                title = AUDIO + "1";
            }
            viewHolder.title.setText(title);
        }

        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chrome_cast_audio_track;
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, MediaTrack object) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        }

        MediaTrack mediaTrack = getItem(position);
        // A null track or name leaves the title untouched, so a recycled row keeps its previous
        // label.
        if (mediaTrack != null && mediaTrack.getName() != null) {
            String title;
            if (mediaTrack.getName().contains("2")) {
                title = AUDIO + "2";
            } else {
                title = AUDIO + "1";
            }
            viewHolder.title.setText(title);
        }

        return convertView;
    }

    @Override
    public MediaTrack getItem(int position) {
        // Returns the base adapter's item unchanged, including null.
        return super.getItem(position) != null ? super.getItem(position) : null;
    }

    public class ViewHolder {
        public TextView title;
    }
}
