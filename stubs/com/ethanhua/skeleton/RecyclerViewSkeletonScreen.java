// Stand-in for Skeleton (com.ethanhua.skeleton), not served by any registry: shows a placeholder adapter (count copies of a loading layout, tinted, optionally pulsing) in a RecyclerView and puts the real adapter back on hide().
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swaps a RecyclerView between a placeholder adapter built from the Builder's settings and the
 * real adapter; unlike the library, which wraps each placeholder in a shimmer layout with a moving
 * band, this stub only fades each placeholder's alpha and never draws a band.
 */
public class RecyclerViewSkeletonScreen {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;
    private final SkeletonAdapter skeletonAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        skeletonAdapter = new SkeletonAdapter(builder);
    }

    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
    }

    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> actualAdapter;
        private int itemLayout;
        private int itemCount = 10;
        private boolean shimmer = true;
        private int shimmerDuration = 1000;
        private int shimmerColorRes;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.actualAdapter = adapter;
            return this;
        }

        public Builder load(int skeletonLayoutRes) {
            this.itemLayout = skeletonLayoutRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        /** The slant of the shimmer band; the pulse that stands in for it has none. */
        public Builder angle(int shimmerAngle) {
            return this;
        }

        public Builder count(int itemCount) {
            this.itemCount = itemCount;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            this.shimmerDuration = shimmerDuration;
            return this;
        }

        /** The colour resource of the shimmer. */
        public Builder color(int shimmerColorRes) {
            this.shimmerColorRes = shimmerColorRes;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static final class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Builder builder;

        SkeletonAdapter(Builder builder) {
            this.builder = builder;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(builder.itemLayout, parent, false);
            // Unlike the library, which paints the shimmer highlight in this colour, this stub
            // tints the placeholder's own background with it, and leaves the item as inflated when
            // the background is null or no colour resource was set.
            if (builder.shimmerColorRes != 0) {
                Drawable background = item.getBackground();
                if (background != null) {
                    background.mutate().setColorFilter(new PorterDuffColorFilter(
                            ContextCompat.getColor(parent.getContext(), builder.shimmerColorRes), PorterDuff.Mode.SRC_ATOP));
                }
            }
            if (builder.shimmer) {
                // a pulse in place of the slanted shimmer band
                ObjectAnimator pulse = ObjectAnimator.ofFloat(item, View.ALPHA, 1f, 0.4f);
                pulse.setDuration(builder.shimmerDuration / 2);
                pulse.setRepeatMode(ValueAnimator.REVERSE);
                pulse.setRepeatCount(ValueAnimator.INFINITE);
                item.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(@NonNull View v) {
                        pulse.start();
                    }

                    @Override
                    public void onViewDetachedFromWindow(@NonNull View v) {
                        pulse.cancel();
                        v.setAlpha(1f);
                    }
                });
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return builder.itemCount;
        }
    }
}
