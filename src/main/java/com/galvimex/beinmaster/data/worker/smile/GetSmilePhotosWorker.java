/*
 * Lists photo items from the Smile contents endpoint; all querying and parsing come from the base,
 * with the type set to TYPE_PHOTOS.
 */
package com.galvimex.beinmaster.data.worker.smile;

import android.content.Context;

public class GetSmilePhotosWorker extends BaseGetSmileContentWorker {

	public GetSmilePhotosWorker(Context context) {
		super(context);
	}

	@Override
	protected String getContentType() {
		return TYPE_PHOTOS;
	}

}
