/*
 * Fetches a list of articles by their ids, one Smile content request per id, through the aggregate
 * worker base. getCallableWorkers wraps each id in a callable that runs
 * GetSmileHighlightInfoWorker. The base runs those callables, and handleResults gathers the
 * articles into one list under "RESULT".
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.data.worker.base.BaseAggregateWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GetFavouritesArticleListWorker extends BaseAggregateWorker {

	private List<String> ids;

	public GetFavouritesArticleListWorker(Context context, List<String> ids) {
		super(context);

		this.ids = ids;
	}

	@Override
	protected int getCountThread() {
		// The aggregate base is given 3 here as its thread count.
		return 3;
	}

	@Override
	protected List<Callable<Bundle>> getCallableWorkers() {
		List<Callable<Bundle>> callables = new ArrayList<>();
		// ids must not be null; a duplicate id gives a duplicate request and a duplicate article.
		for (String id : ids) {
			callables.add(new HighlightInfoCallable(mContext, id));
		}
		return callables;
	}

	@Override
	protected void handleResults(List<Bundle> results, Bundle bundle) {
		ArrayList<Article> articles = new ArrayList<Article>();

		for (Bundle b : results) {
			Article article = b.getParcelable("RESULT");
			// A result with no article under "RESULT" is skipped, so the list may be shorter than
			// ids.
			if (article != null) {
				articles.add(article);
			}
		}

		if (bundle == null) {
			bundle = new Bundle();
		}

		bundle.putParcelableArrayList("RESULT", articles);
	}

	private static class HighlightInfoCallable implements Callable<Bundle> {
		private final Context context;
		private final String id;

		public HighlightInfoCallable(Context context, String id) {
			this.context = context;
			this.id = id;
		}

		@Override
		public Bundle call() throws Exception {
			return fetchHighlightInfo();
		}

		public Bundle fetchHighlightInfo() throws Exception {
			Bundle params = new Bundle();
			// "ID" is the key GetSmileHighlightInfoWorker.getPath reads, and its start returns
			// null on any failure.
			params.putString("ID", id);
			GetSmileHighlightInfoWorker smileHighlightInfoWorker = new GetSmileHighlightInfoWorker(context);
			Bundle b = smileHighlightInfoWorker.start(params);
			return b;
		}
	}

}
