/*
 * Request body that adds a cartoon parameter object and an image descriptor to the base request
 * fields, serialized by Gson under the keys cartoon_param and image.
 */
package com.torvitec.video.common.network.body;

import com.google.gson.annotations.SerializedName;

import com.torvitec.video.common.network.dto.S3ImageInfo;

public class CartoonRequestBody extends BaseRequestBody {


    @SerializedName("cartoon_param")
    protected CartoonParam cartoonParam;
    public final CartoonParam getCartoonParam() {
        return cartoonParam;
    }
    public final void setCartoonParam(CartoonParam cartoonParam) {
        this.cartoonParam = cartoonParam;
    }



    @SerializedName("image")
    protected S3ImageInfo image;
    public final S3ImageInfo getImage() {
        return image;
    }
    public final void setImage(S3ImageInfo s3ImageInfo) {
        this.image = s3ImageInfo;
    }




}
