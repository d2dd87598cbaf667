/*
 * Full-screen album viewer, started through getLaunchIntent with the photos, start index and title
 * as extras. onCreate reads these extras and fills the pager through the inner adapter. The
 * adapter inflates one page per photo and removes it when the pager drops it, and the page-change
 * listener keeps the counter and caption in step. A missing list becomes empty, so the screen
 * opens with an empty pager instead of failing.
 */
package com.galvimex.andbeinsports_v2.ui.article.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.beinmaster.activity.BaseToolBarActivity;
import com.galvimex.beinmaster.bo.smile.Media;
import com.galvimex.beinmaster.helpers.ImageHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Full-screen photos of an album, one a page, opening at the tapped photo; shows the album title,
 * the photo's caption and "n / total".
 */
public class AlbumGalleryActivity extends BaseToolBarActivity {

    private static final String EXTRA_MEDIA = "extra_media";
    private static final String EXTRA_POSITION = "extra_position";
    private static final String EXTRA_TITLE = "extra_title";

    /**
     * Never null after onCreate; the adapter and showPhotoInfo both read it.
     */
    private ArrayList<Media> mMedia;
    private TextView mCounter;
    private TextView mCaption;

    public static Intent getLaunchIntent(Context context, ArrayList<Media> media, int position, String title) {
        return new Intent(context, AlbumGalleryActivity.class)
                .putParcelableArrayListExtra(EXTRA_MEDIA, media)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_TITLE, title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AnalyticsManager.INSTANCE.getInstance() != null) {
            AnalyticsManager.INSTANCE.getInstance().track(MonitoringScreen.AlbumGalleryActivity.INSTANCE.serialize());
        }
        mMedia = getIntent().getParcelableArrayListExtra(EXTRA_MEDIA);
        if (mMedia == null) {
            mMedia = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.text_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        mCounter = findViewById(R.id.photos_count);
        mCaption = findViewById(R.id.caption);

        final ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PhotosPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPhotoInfo(position);
            }
        });
        // Clamps the requested index into 0 to size-1: with 5 photos, 7 becomes 4 and -2 becomes
        // 0; with no photos, min gives -1 and max raises it to 0.
        final int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), mMedia.size() - 1));
        viewPager.setCurrentItem(position, false);
        // Called directly because setCurrentItem does not fire onPageSelected when the page does
        // not change, as for index 0.
        showPhotoInfo(position);
    }

    private void showPhotoInfo(int position) {
        // Reached with an empty album, where position 0 is out of range, so both texts are
        // cleared.
        if (position < 0 || position >= mMedia.size()) {
            mCounter.setText(null);
            mCaption.setText(null);
            return;
        }
        // Shown one-based: position 0 of 12 reads "1 / 12".
        mCounter.setText(String.format(Locale.getDefault(), "%d / %d", position + 1, mMedia.size()));
        final Media media = mMedia.get(position);
        // A caption that is empty or the literal text "null" falls back to altText.
        final String caption = !TextUtils.isEmpty(media.caption) && !TextUtils.equals(media.caption, "null")
                ? media.caption : media.altText;
        mCaption.setText(caption);
    }

    private class PhotosPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mMedia.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is its own key object, because instantiateItem returns the inflated view
            // itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_album_gallery_photo, container, false);
            // Loads imageThumbnail without cropping, so the whole photo stays visible.
            ImageHelper.loadNotCropImage((ImageView) page.findViewById(R.id.image), mMedia.get(position).imageThumbnail, R.drawable.placeholder_photo);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
