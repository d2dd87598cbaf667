/*
 * Shows one article out of a list passed in the intent, with previous and next buttons and, on
 * tablets, a list of related articles. onCreate reads the league, the list and the selected
 * article, and finishes when the list is null or empty. It falls back to the first article and
 * lets subclasses filter the list. Setup that needs laid-out views waits for the first pre-draw in
 * initializeAfterViews, which builds the PrevNextDirector and, on tablets, the related
 * RecyclerView. Both a prev/next click and an adapter selection go through onArticleSelected,
 * which updates mCurrent and rebinds the buttons. It also rebuilds the related list without the
 * current article or the ones already shown in the buttons.
 */
package com.galvimex.andbeinsports_v2.activity;

import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvara.andcontent.R;
import com.bumptech.glide.Glide;
import com.galvimex.andbeinsports_v2.adapter.RelatedArticlesAdapter;
import com.galvimex.andbeinsports_v2.view.SpacingItemDecoration;
import com.galvimex.beinmaster.activity.MelsazaChromecastActivity;
import com.galvimex.beinmaster.bo.menu.MenuItem;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.ArticleCategory;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AbsDetailActivity extends MelsazaChromecastActivity implements RelatedArticlesAdapter.OnArticleSelectedListener {

    public static final String PARAM_ARTICLE = "param_article";
    /**
     * Carries the whole article list, whose order defines previous and next.
     */
    public static final String PARAM_RELATED = "param_related";
    /**
     * The value under this key is read as an Article, not as a number.
     */
    public static final String PARAM_SELECTED = "param_index";
    /**
     * Created in initializeAfterViews from the children of prev_next_parent.
     */
    protected PrevNextDirector prevNextDirector;
    protected MenuItem mLeague;
    protected ArrayList<Article> mArticles;
    protected Article mCurrent;
    /**
     * Stays null on non-tablets, which turns showRelatedFor into a no-op.
     */
    protected RelatedArticlesAdapter relatedAdapter;

    /**
     * Moves one step from the current article's position, based on the id PrevNextDirector gave
     * the clicked view. Example: with five articles and the current one at index 2, previous
     * selects index 1. At index 0, previous stays at 0. A button with nothing to show has been
     * made non-clickable by setActive(false).
     */
    private View.OnClickListener onPrevNextClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            int index = mArticles.indexOf(mCurrent);
            // view id 0 is the previous button, 1 the next one
            switch (view.getId()) {
                case 0:
                    index = index == 0 ? 0 : index - 1;
                    break;
                case 1:
                    index = index == mArticles.size() ? mArticles.size() : index + 1;
                    break;
            }
            // onArticleSelected then rebinds the buttons and refreshes the related list.
            mCurrent = mArticles.get(index);
            onArticleSelected(mCurrent);

        }
    };

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(getHomeIndicatorId());
        }
        final ImageButton logo = (ImageButton) findViewById(R.id.logo_button);
        if (logo != null) {
            logo.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    finish();
                }
            });
        }
        mLeague = getIntent().getParcelableExtra("league");
        mArticles = getIntent().getParcelableArrayListExtra(PARAM_RELATED);
        mCurrent = getIntent().getParcelableExtra(PARAM_SELECTED);
        // The rest of the setup needs a non-empty list, so the activity closes instead.
        if (mArticles == null || mArticles.isEmpty()) {
            finish();
            return;
        }
        // Chosen before filterSelectedArticles runs, so the selection is taken from the unfiltered
        // list.
        if (mCurrent == null) {
            mCurrent = mArticles.get(0);
        }
        mArticles = filterSelectedArticles(mArticles);
        final View coordinatorLayout = findViewById(R.id.coordinator_layout);
        // Returns true, so this frame draws normally; the listener is removed so the setup runs
        // once.
        coordinatorLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                coordinatorLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                initializeAfterViews();
                return true;
            }
        });
    }

    /**
     * The toolbar's up arrow closes the activity like the logo button does.
     */
    @Override public boolean onOptionsItemSelected(android.view.MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Resolves the themed up indicator attribute to a drawable resource id.
     */
    @DrawableRes protected int getHomeIndicatorId() {
        final TypedValue typedValue = AppHelper.resolveAttribute(this, R.attr.beinHomeIndicator);
        return typedValue.resourceId;
    }

    /**
     * Hook for subclasses to narrow the article list; the default returns it unchanged.
     */
    protected ArrayList<Article> filterSelectedArticles(ArrayList<Article> articles) {
        return articles;
    }

    /**
     * Works on a shallow clone, so mArticles keeps its order. Excluded and current articles are
     * removed using Article.equals. The rest is sorted by shared category count, highest first.
     * Example: if the current article has categories A and B, one with A and B (2) comes before
     * one with only A (1). Collections.sort is stable, so ties keep list order.
     */
    protected ArrayList<Article> filterRelatedArticles(ArrayList<Article> articles, List<Article> exclude, final Article current) {
        final ArrayList<Article> result = (ArrayList<Article>) articles.clone();
        result.removeAll(exclude);
        result.remove(current);
        Collections.sort(result, new Comparator() {
            @Override public int compare(Object lhs, Object rhs) {
                return compareCategories((Article) lhs, (Article) rhs);
            }

            public int compareCategories(Article first, Article second) {
                // Subtracting first's count from second's gives a descending order.
                return getCategoryMatchesCount(second, current) - getCategoryMatchesCount(first, current);
            }
        });
        return result;
    }

    /**
     * Counts how many of first's categories appear in second's; a category repeated in first is
     * counted each time.
     */
    protected int getCategoryMatchesCount(Article first, Article second) {
        int count = 0;
        for (ArticleCategory category : first.articleCategories) {
            if (second.articleCategories.contains(category)) {
                count++;
            }
        }
        return count;
    }

    @LayoutRes protected abstract int getLayoutId();

    protected void initializeAfterViews() {
        prevNextDirector = new PrevNextDirector((ViewGroup) findViewById(R.id.prev_next_parent), onPrevNextClickListener);
        prevNextDirector.bind(mArticles, mCurrent);

        // Related articles are built only on tablets.
        if (AppHelper.isTablet()) {
            relatedAdapter = new RelatedArticlesAdapter(this);

            RecyclerView relatedRecycler = (RecyclerView) findViewById(R.id.relatedVideos);
            // Spacing between rows comes from the m4 dimension.
            relatedRecycler.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.m4)));
            relatedRecycler.setLayoutManager(new LinearLayoutManager(this));
            relatedRecycler.setAdapter(relatedAdapter);

            showRelatedFor(mCurrent);
        }
    }

    /**
     * Called by the related adapter and by the prev/next click listener.
     */
    @Override public void onArticleSelected(Article article) {
        mCurrent = article;
        prevNextDirector.bind(mArticles, mCurrent);
        showRelatedFor(article);
    }

    protected void showRelatedFor(@NonNull Article article) {
        if (relatedAdapter != null && mArticles != null && !mArticles.isEmpty()) {
            // Articles already in the previous/next buttons are left out so they don't show twice.
            List<Article> exclude = prevNextDirector.getDisplayed();
            List<Article> filtered = filterRelatedArticles(mArticles, exclude, article);
            relatedAdapter.setData(filtered);
            relatedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the previous and next article views to the neighbours of the current article and
     * records which articles they show.
     */
    static class PrevNextDirector {

        /**
         * One entry per child of parent; bind addresses indexes 0 and 1, so a list of two or more
         * articles needs at least two children.
         */
        public List<PrevNextItem> items = new ArrayList<>(2);
        /**
         * Rebuilt on every bind; showRelatedFor reads it as the exclusion list.
         */
        List<Article> displayed = new ArrayList<>();
        public ViewGroup parent;

        public PrevNextDirector(@NonNull ViewGroup parent, @NonNull View.OnClickListener listener) {
            this.parent = parent;
            for (int i = 0; i < parent.getChildCount(); i++) {
                final View child = parent.getChildAt(i);
                // the first child becomes the previous button (id 0), the others the next button (id 1)
                child.setId(i == 0 ? 0 : 1);
                child.setOnClickListener(listener);
                items.add(new PrevNextItem(child, i == 0));
            }
        }


        public void setVisibility(int visibility) {
            parent.setVisibility(visibility);
        }

        /**
         * Example with five articles: at index 0, previous is -1 and next is 1, so the previous
         * button is deactivated and displayed is [article 1]. At index 4, next equals the size, so
         * the next button is deactivated. At index 2, both buttons are bound. With zero or one
         * article, both are deactivated and displayed stays empty.
         */
        public void bind(@NonNull List<Article> items, Article current) {
            int index = items.indexOf(current);

            final int previous = index > 0 ? index - 1 : -1;
            final int next = index < items.size() - 1 ? index + 1 : items.size();
            displayed.clear();
            switch (items.size()) {
                case 0:
                case 1:
                    for (PrevNextItem item : this.items) {
                        item.setActive(false);
                    }
                    break;
                default:
                    if (previous < 0) {
                        this.items.get(0).setActive(false);
                        this.items.get(1).bind(items.get(next));
                        displayed.add(items.get(next));
                    } else if (next >= items.size()) {
                        this.items.get(0).bind(items.get(previous));
                        this.items.get(1).setActive(false);
                        displayed.add(items.get(previous));
                    } else {
                        this.items.get(0).bind(items.get(previous));
                        this.items.get(1).bind(items.get(next));
                        displayed.add(items.get(previous));
                        displayed.add(items.get(next));
                    }
            }
        }

        public List<Article> getDisplayed() {
            return displayed;
        }

        class PrevNextItem {
            public View root;
            public ImageView image;
            public View playIcon;
            public TextView headline;

            /**
             * Starts true; bind reactivates an item that setActive(false) turned off.
             */
            private boolean active = true;

            /**
             * The flag picks the label and whether the arrow icon sits at the start or end edge;
             * relative drawables follow the layout direction.
             */
            public PrevNextItem(@NonNull View root, boolean previous) {
                this.root = root;
                this.image = (ImageView) root.findViewById(com.google.android.material.R.id.image);
                this.playIcon = root.findViewById(R.id.iconPlay);
                this.headline = (TextView) root.findViewById(R.id.headline);
                final TextView articleButton = (TextView) root.findViewById(R.id.article);

                if (previous) {
                    articleButton.setText(R.string.prev_article);
                    articleButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ContextCompat.getDrawable(root.getContext(), R.drawable.ic_prev_left),
                            null,
                            null,
                            null);
                } else {
                    articleButton.setText(R.string.next_article);
                    articleButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(root.getContext(), R.drawable.ic_next_right),
                            null);
                }
            }

            public void bind(@NonNull Article article) {
                if (!active) {
                    setActive(true);
                }
                // The video placeholder is used for video articles; every other content type gets
                // the news placeholder.
                int res = article.contentType == Article.ContentType.VIDEO_TYPE ? R.drawable.placeholder_video_square : R.drawable.placeholder_news_square;
                headline.setText(article.getHeadline());
                // Glide shows the placeholder until the thumbnail loads, then center-crops it into
                // the image without a fade.
                Glide.with(root.getContext())
                        .load(article.imageThumbnail)
                        .placeholder(res)
                        .centerCrop()
                        .dontAnimate()
                        .into(image);
            }

            /**
             * The activated state drives styling, and clickability blocks clicks on an empty
             * button. The headline is cleared in both cases; bind sets it again after
             * reactivating.
             */
            public void setActive(boolean active) {
                this.active = active;
                root.setActivated(active);
                root.setClickable(active);
                headline.setText(null);
                if (!this.active) {
                    image.setImageBitmap(null);
                }
            }
        }
    }
}
