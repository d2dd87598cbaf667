/*
 * Builds highlight groups without making a request of its own. It runs GetSmileContentCluster,
 * then a GetFavouritesArticleListWorker over each cluster's content ids. Each cluster title is
 * paired with its article list, and the list of pairs is stored under "result" in the input
 * Bundle.
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;
import android.os.Bundle;
import androidx.core.util.Pair;

import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.bo.smile.ContentCluster;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.util.ArrayList;

public class GetSmileHighlightsWorker extends BeInBaseWorker {

	public GetSmileHighlightsWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle start(Bundle args) {
		if (args == null) {
			args = new Bundle();
		}
		GetSmileContentCluster contentCluster = new GetSmileContentCluster(mContext);
		// args goes to the cluster worker, which writes its own keys such as "RESULT" and "json"
		// into it as well.
		Bundle bundle = contentCluster.start(args);
		ArrayList<Pair<String, ArrayList<Article>>> grouped = new ArrayList<>();
		if (bundle != null) {
			ArrayList<ContentCluster> contentClusters = bundle.getParcelableArrayList("RESULT");
			if (contentClusters != null) {
				ArrayList<Article> grouping = null;
				// Clusters are handled one after another, each waiting for its own article
				// requests to finish.
				for (ContentCluster cluster : contentClusters) {
					if (cluster != null) {
						GetFavouritesArticleListWorker listWorker = new GetFavouritesArticleListWorker(mContext, cluster.contexts);
						grouping = listWorker.start(new Bundle()).getParcelableArrayList("RESULT");
						if (grouping != null) {
							grouped.add(Pair.create(cluster.title, grouping));
						}
					}
				}
			}
		}
		args.putSerializable("result", grouped);
		return args;
	}

	/**
	 * parseJson and getUrl are not reached because start is replaced entirely.
	 */
	@Override
	public Bundle parseJson(String json, Bundle result) {
		return result;
	}

	@Override
	public String getUrl(Bundle params) {
		return null;
	}
}
