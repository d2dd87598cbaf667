/*
 * Lists news items from the Smile contents endpoint; all querying and parsing come from the base,
 * with the type set to TYPE_NEWS.
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;

public class GetSmileArticlesWorker extends BaseGetSmileContentWorker {

	public GetSmileArticlesWorker(Context context) {
		super(context);
	}

	@Override
	protected String getContentType() {
		return TYPE_NEWS;
	}

}
