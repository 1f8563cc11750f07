/*
 * Fluent base builder for FlexibleDividerDecoration; each setter returns this, cast to the
 * subclass type T, so a chain can keep calling subclass methods.
 */
package com.peldevo.arm.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Builder of a FlexibleDividerDecoration: the divider's colour, its size in pixels, and whether the
 * last item gets one too. Without a colour the divider is empty space of that size.
 */
@SuppressWarnings("unchecked")
public abstract class BaseBuilder<T extends BaseBuilder> {
    static final int DEFAULT_SIZE = 2;

    protected final Context context;
    /**
     * Boxed: null means no colour was set, which makes the decoration use empty space instead of a
     * painted line.
     */
    Integer color;
    int size = DEFAULT_SIZE;
    boolean showLastDivider;

    public BaseBuilder(Context context) {
        this.context = context;
    }

    public T color(int color) {
        this.color = color;
        return (T) this;
    }

    /**
     * Resolves the resource to a colour value immediately, through the builder's context.
     */
    public T colorResId(int colorResId) {
        return color(ContextCompat.getColor(context, colorResId));
    }

    public T size(int size) {
        this.size = size;
        return (T) this;
    }

    /**
     * Nothing in the builder turns this off once it is set.
     */
    public T showLastDivider() {
        showLastDivider = true;
        return (T) this;
    }

    /**
     * Called before the decoration is built. Colour and size never conflict, so there is nothing to
     * reject.
     */
    protected void checkBuilderParams() {
    }
}
