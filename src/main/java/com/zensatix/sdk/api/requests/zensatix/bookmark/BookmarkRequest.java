/*
 * Request body passed to BookmarkApi's add calls, with blog and post ids under the hyphenated keys
 * "blog-id" and "post-id"; it extends DBFlow's BaseModel.
 */
package com.zensatix.sdk.api.requests.zensatix.bookmark;

import com.google.gson.annotations.SerializedName;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class BookmarkRequest extends BaseModel implements Serializable {

    @SerializedName("blog-id")
    protected int blogId;

    @SerializedName("post-id")
    protected long postId;

}
