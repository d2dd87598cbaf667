/*
 * Selects the video content type for the listing the base content worker builds; request and
 * parsing are inherited.
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;

/**
 * Video listing: content type 3.
 */
public class GetSmileVideosWorker extends BaseGetSmileContentWorker {

	public GetSmileVideosWorker(Context context) {
		super(context);
	}

	@Override
	protected String getContentType() {
		return TYPE_VIDEOS;
	}

}
