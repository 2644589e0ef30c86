/*
 * Typed subclass of Glide's RequestBuilder whose overrides exist so that every chained option call
 * returns GlideRequest instead of the base builder type, letting a chain such as load, then
 * centerCrop, then placeholder keep this type to the end. Each override adds no behaviour: it
 * calls the superclass method and casts the result. The cast holds because the superclass returns
 * this same builder or a clone of it, and clone keeps the runtime class. Instances come from
 * GlideRequests.as, which creates fresh builders, and from the copy constructor, which
 * getDownloadOnlyRequest uses. The class keeps no state of its own; all options live in the
 * superclass.
 */
package com.zenrivio.zzd.util.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copy constructor: starts a builder for a new result class that carries over the settings of
     * another builder; getDownloadOnlyRequest relies on it to turn this request into a File
     * request.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Fresh builder bound to one Glide instance and request manager; GlideRequests.as is the
     * creation point that calls it.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    /**
     * Built from this request through the copy constructor and then given the inherited
     * DOWNLOAD_ONLY_OPTIONS, so a download started from this builder also comes back as a
     * GlideRequest and not a plain RequestBuilder.
     */
    @Override protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }


    
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float value) {
      // This cast, like every one below, is safe only while the superclass hands back this object
      // or its clone; an override that built a different builder type would fail here at run time.
      return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
    }

    
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
      return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
      return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
      return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
      return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    
    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
      return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    
    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
      return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    
    /**
     * The int overloads take an Android resource id, while the Drawable overloads take an object
     * already in hand; both go to the same superclass option.
     */
    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
      return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    
    @Override
    public GlideRequest<TranscodeType> fallback(Drawable drawable) {
      return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    
    @Override
    public GlideRequest<TranscodeType> fallback(int resourceId) {
      return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    
    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
      return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    
    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
      return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    
    @Override
    public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
      return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
      return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    
    /**
     * Fixes the decoded size in pixels instead of taking it from the target view; the one-argument
     * form below uses the same value for width and height, so override(200) acts as override(200,
     * 200).
     */
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
      return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    
    @Override
    public GlideRequest<TranscodeType> override(int size) {
      return (GlideRequest<TranscodeType>) super.override(size);
    }

    
    @Override
    public GlideRequest<TranscodeType> signature(Key key) {
      return (GlideRequest<TranscodeType>) super.signature(key);
    }

    
    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
      return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    
    @Override
    public GlideRequest<TranscodeType> decode(Class<?> clazz) {
      return (GlideRequest<TranscodeType>) super.decode(clazz);
    }

    
    @Override
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
      return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    
    @Override
    public GlideRequest<TranscodeType> encodeQuality(int value) {
      return (GlideRequest<TranscodeType>) super.encodeQuality(value);
    }

    
    @Override
    public GlideRequest<TranscodeType> frame(long value) {
      return (GlideRequest<TranscodeType>) super.frame(value);
    }

    
    @Override
    public GlideRequest<TranscodeType> format(DecodeFormat format) {
      return (GlideRequest<TranscodeType>) super.format(format);
    }

    
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
      return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    
    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
      return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    
    @Override
    public GlideRequest<TranscodeType> timeout(int value) {
      return (GlideRequest<TranscodeType>) super.timeout(value);
    }

    
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
      return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
      return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
      return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    
    @Override
    public GlideRequest<TranscodeType> fitCenter() {
      return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
      return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    
    @Override
    public GlideRequest<TranscodeType> centerInside() {
      return (GlideRequest<TranscodeType>) super.centerInside();
    }

    
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
      return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    
    @Override
    public GlideRequest<TranscodeType> circleCrop() {
      return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    
    /**
     * transform requires the transformation to apply to the loaded resource, while the
     * optionalTransform forms below skip resource types it cannot handle.
     */
    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
      return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    
    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
      return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    
    /**
     * Deprecated form of the varargs transform above; it is kept only to pass the call through
     * with the same return type.
     */
    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    @Deprecated
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
      return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    
    @Override
    public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
      return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> clazz, Transformation<Y> transformation) {
      return (GlideRequest<TranscodeType>) super.optionalTransform(clazz, transformation);
    }

    
    @Override
    public <Y> GlideRequest<TranscodeType> transform(Class<Y> clazz, Transformation<Y> transformation) {
      return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
    }

    
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
      return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
      return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    
    /**
     * Merges another set of options into this builder; options given as GlideOptions keep working
     * here because GlideOptions is passed on as a BaseRequestOptions.
     */
    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> o) {
      return (GlideRequest<TranscodeType>) super.apply(o);
    }

    
    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
      return (GlideRequest<TranscodeType>) super.transition(options);
    }

    
    /**
     * listener replaces any listeners set before, while addListener below appends to them, so
     * calling listener after addListener drops the earlier one.
     */
    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
      return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    
    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
      return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    
    /**
     * Gives a whole second request to run when this one fails, unlike the Drawable and resource-id
     * error overloads, which only show an image.
     */
    @Override
    public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> builder) {
      return (GlideRequest<TranscodeType>) super.error(builder);
    }

    
    @Override
    public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> builder) {
      return (GlideRequest<TranscodeType>) super.thumbnail(builder);
    }

    
    @Override
    @SafeVarargs
    public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... builders) {
      return (GlideRequest<TranscodeType>) super.thumbnail(builders);
    }

    
    /**
     * Loads a smaller copy of the same model first, at the given fraction of the full size, for
     * example 0.25f for a quarter-size preview.
     */
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
      return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    
    /**
     * Each load overload only records the model to fetch; nothing is started until the builder is
     * handed a target later.
     */
    @Override
    public GlideRequest<TranscodeType> load(Object model) {
      return (GlideRequest<TranscodeType>) super.load(model);
    }

    
    @Override
    public GlideRequest<TranscodeType> load(Bitmap bitmap) {
      return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    
    @Override
    public GlideRequest<TranscodeType> load(Drawable drawable) {
      return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    
    @Override
    public GlideRequest<TranscodeType> load(String string) {
      return (GlideRequest<TranscodeType>) super.load(string);
    }

    
    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
      return (GlideRequest<TranscodeType>) super.load(uri);
    }

    
    @Override
    public GlideRequest<TranscodeType> load(File file) {
      return (GlideRequest<TranscodeType>) super.load(file);
    }

    
    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
      return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    
    /**
     * Deprecated overload kept so that a URL argument still resolves to a method returning
     * GlideRequest.
     */
    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    @Deprecated
    public GlideRequest<TranscodeType> load(URL url) {
      return (GlideRequest<TranscodeType>) super.load(url);
    }

    
    @Override
    public GlideRequest<TranscodeType> load(byte[] model) {
      return (GlideRequest<TranscodeType>) super.load(model);
    }

    
    /**
     * Returns an independent copy, so options added to the copy leave this builder unchanged; the
     * cast is needed because the superclass declares its own return type.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
      return (GlideRequest<TranscodeType>) super.clone();
    }
}
