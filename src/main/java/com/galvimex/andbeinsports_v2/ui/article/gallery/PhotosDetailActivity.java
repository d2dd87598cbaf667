/*
 * Album detail screen opened after a gallery tap. It takes the album from the last click stored by
 * LocalCacheClickManager, shows its headline and a share button, and asks the API for the full
 * album by its id. Either reply leads to showPhotos, which picks the phone or tablet layout, fills
 * the list and calls AppHelper.switchViewSwitcher. The request is kept so onDestroy can cancel it.
 */
package com.galvimex.andbeinsports_v2.ui.article.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.adapter.AlbumDetailGroupRecyclerAdapter;
import com.galvimex.andbeinsports_v2.adapter.AlbumDetailsRecyclerAdapter;
import com.galvimex.andbeinsports_v2.analytics_firebase.AnalyticsManager;
import com.galvimex.andbeinsports_v2.analytics_firebase.monitoring.MonitoringScreen;
import com.galvimex.andbeinsports_v2.view.SpacingItemDecoration;
import com.galvimex.beinmaster.activity.BaseToolBarActivity;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.smile.LocalCacheClickManager;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.EventClick;
import com.galvimex.beinmaster.bo.smile.GalleryClick;
import com.galvimex.beinmaster.bo.smile.Media;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.LongTapEventsHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * One photo album: the gallery the user tapped (read from LocalCacheClickManager), its title and
 * its photos. Phones show the first photo large above a grid of the others; tablets show rows of
 * three with the first one large. A photo opens the full-screen gallery at that photo. The full
 * album is asked for by its id; when that fails the photos of the list copy are shown.
 */
public class PhotosDetailActivity extends BaseToolBarActivity {

    /**
     * The album from the click; its media is the fallback list.
     */
    private Article mArticle;
    private Disposable mAlbumSubscription;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PhotosDetailActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photos_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AnalyticsManager.INSTANCE.getInstance() != null) {
            AnalyticsManager.INSTANCE.getInstance().track(MonitoringScreen.PhotosDetailActivity.INSTANCE.serialize());
        }
        final EventClick click = LocalCacheClickManager.getInstance().getLastClick();
        // No click, or a click that is not a gallery click, shows the request error and closes the
        // screen, so the cast below only ever sees a GalleryClick.
        if (click == null || click.getClickType() != EventClick.ClickType.GALLERY_TYPE) {
            Toast.makeText(this, getString(R.string.requestError), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mArticle = ((GalleryClick) click).article;
        ((TextView) findViewById(R.id.text_title)).setText(mArticle.getHeadline());
        // Shares the click's copy of the album, not the one loaded from the API.
        findViewById(R.id.share).setOnClickListener(v -> LongTapEventsHelper.shareContent(this, mArticle));

        // The reply is handled on the main thread because showPhotos touches views; disposing it
        // in onDestroy stops a late reply from reaching a destroyed screen.
        mAlbumSubscription = BeinApi.getSmileApiManager()
                .getHighlightInfo(AppHelper.getNumberFromString(mArticle.id), PreferenceHelper.getSiteId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Article>() {
                    @Override
                    public void onSuccess(Article article) {
                        // The loaded album is only used if it has photos; null or empty media
                        // falls back to the click's copy.
                        showPhotos(article.media != null && !article.media.isEmpty() ? article.media : mArticle.media);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is not shown; the click's photos are used instead, and
                        // showPhotos turns a null list into an empty one.
                        showPhotos(mArticle.media);
                    }
                });
    }

    private void showPhotos(final List<Media> photos) {
        final List<Media> media = photos != null ? photos : new ArrayList<>();
        final String title = mArticle.getHeadline();
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        final ImageView mainPhoto = findViewById(R.id.image);
        // Tablets hide the large photo and give the whole list, first photo included, to the
        // grouped adapter.
        if (AppHelper.isTablet()) {
            mainPhoto.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new AlbumDetailGroupRecyclerAdapter(title, media));
        } else {
            // An empty album on a phone hides the large photo and sets no adapter, so the list
            // stays blank.
            if (media.isEmpty()) {
                mainPhoto.setVisibility(View.GONE);
            } else {
                // The grid leaves out the first photo, which is shown large here.
                final Media first = media.get(0);
                ImageHelper.loadImage(mainPhoto, first.imageThumbnail, R.drawable.placeholder_photo);
                // Opens the gallery at index 0 with a copy of the whole list, so paging covers
                // every photo.
                mainPhoto.setOnClickListener(v -> startActivity(
                        AlbumGalleryActivity.getLaunchIntent(this, new ArrayList<>(media), 0, title)));
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.m4)));
                recyclerView.setAdapter(new AlbumDetailsRecyclerAdapter(AlbumDetailsRecyclerAdapter.CROP_ITEM_TYPE, title, media));
            }
        }
        // Runs on every path, an empty album included, once the list is set up.
        AppHelper.switchViewSwitcher(this);
    }

    @Override
    public void onDestroy() {
        // mAlbumSubscription is still null here when onCreate closed the screen early.
        AppHelper.releaseDisposable(mAlbumSubscription);
        super.onDestroy();
    }
}
