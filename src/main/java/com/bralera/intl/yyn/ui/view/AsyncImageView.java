/*
 * Wraps a Fresco drawee view with helpers that set the placeholder or failure image and load an
 * image from a URL, URI or file path. Most helpers update the hierarchy and call setImageURI,
 * while the sized and blurred variants build an ImageRequest and a new controller that replaces
 * the current one. When inflated from XML without a placeholder attribute, and on the plain setUrl
 * calls, the placeholder is a color drawable from ColorRotator.nextColor().
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.bralera.intl.yyn.utils.ColorRotator;

/**
 * 封装 SimpleDraweeView，异步加载图片
 */
public class AsyncImageView extends SimpleDraweeView {

    public AsyncImageView(Context context) {
        this(context, null); 
    } 

    public AsyncImageView(Context context, AttributeSet set) { 
        this(context, set, 0); 
    } 

    public AsyncImageView(Context context, AttributeSet set, int defStyle) { 
        super(context, set, defStyle); 

        // Only XML inflation checks the attribute; the one-argument constructor passes a null set
        // and gets no rotated placeholder here.
        if (set != null) {
            TypedArray arr = context.obtainStyledAttributes(set, R.styleable.SimpleDraweeView);
            try {
                boolean hasPlaceHolder = arr.hasValue(R.styleable.SimpleDraweeView_placeholderImage);
                if (!hasPlaceHolder) {
                    this.getHierarchy().setPlaceholderImage(ColorRotator.nextColor());
                }
            } finally {
                // Recycling in finally returns the TypedArray even if the hierarchy call throws.
                arr.recycle();
            }
        }

    } 

    public void setPlaceholderImage(Drawable drawable) {
        getHierarchy().setPlaceholderImage(drawable);
    }

    public void setDefaultImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType scaleType){
        getHierarchy().setActualImageScaleType(scaleType);
    }


    public void setUri(Uri uri, int placeholderRef) {
        // A placeholderRef of 0 keeps the current placeholder, and a null uri leaves the current
        // image in place.
        if (placeholderRef != 0) {
            getHierarchy().setPlaceholderImage(placeholderRef);
        }
        if (uri != null) {
            setImageURI(uri);
        }
    }

    public void setUrl(String url) {
        // Each call takes the next color from ColorRotator as placeholder.
        setUrl(url, ColorRotator.nextColor());
    }

    public void setUrl(String url, ColorDrawable placeholder) {
        if (placeholder != null) {
            getHierarchy().setPlaceholderImage(placeholder);
        }

        if (url != null) {
            setImageURI(Uri.parse(url));
        }
    }

    /**
     * The given drawable becomes the failure image, not the placeholder; the placeholder is a
     * rotated color.
     */
    public void setUrl(String url, Drawable placeholder) {
        getHierarchy().setFailureImage(placeholder);
        setUrl(url, ColorRotator.nextColor());
    }

    public void setUrl(String url, int placeholderRef) {
        if (placeholderRef != 0) {
            getHierarchy().setPlaceholderImage(placeholderRef);
        }

        if (url != null) {
            setImageURI(Uri.parse(url));
        }
    }

    public void setUri(Uri uri, int width, int height) {
        if (uri != null) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);

            // Asks the pipeline to decode the image downscaled toward width by height, which
            // limits memory for large sources.
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            builder.setResizeOptions(resizeOptions);

            ImageRequest imageRequest = builder.build();

            PipelineDraweeControllerBuilder _builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder();
            _builder.setImageRequest(imageRequest);
            // Passing the current controller lets the builder reuse it rather than allocate a new
            // one.
            _builder.setOldController(this.getController());

            this.setController(_builder.build());
        }
    }

    public void setFilePath(String path) {
        setImageURI(Uri.parse("file://" + path));
    }

    public void setImageUrlWithBlur(String url, int time, int round, int scale) {
        // url must be non-null, since it is parsed without a check.
        Uri uri = Uri.parse(url);
        setImageUrlWithBlur(uri, time, round, scale);
    }

    public void setImageUrlWithBlur(Uri uri, int time, int round, int scale) {
        // The postprocessor receives the decoded bitmap before it is displayed, with time, round
        // and scale passed unchanged.
        BlurPostprocessor postprocessor = new BlurPostprocessor(time, round, scale);

        loadImage(uri, postprocessor);
    }

    private void loadImage(Uri uri, Postprocessor processor) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Auto-rotate applies the image's orientation metadata before the postprocessor runs.
        builder.setRotationOptions(RotationOptions.autoRotate());
        builder.setPostprocessor(processor);

        ImageRequest imageRequest = builder.build();

        PipelineDraweeControllerBuilder _builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder();
        _builder.setImageRequest(imageRequest);
        _builder.setOldController(getController());

        setController(_builder.build());
    }

}
