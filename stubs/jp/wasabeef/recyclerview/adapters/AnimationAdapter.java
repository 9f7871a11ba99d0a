// Replacement for the recyclerview-animators wrapping adapters (shared part), written from the app's calls.
package jp.wasabeef.recyclerview.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Wraps another adapter and shows exactly what it shows: view types, counts, ids, holders and
 * binding are the wrapped adapter's, and its change notifications are passed on. Each position
 * bound for the first time is animated on one view property, from startValue to the rest value.
 */
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every row animates for 300 ms, the library's default, with no setter here to change it or to
     * animate rows more than once.
     */
    private static final long DURATION = 300;

    private final RecyclerView.Adapter mAdapter;
    private final Property<View, Float> mProperty;
    private final float mRestValue;
    private final Map<View, Animator> mRunning = new WeakHashMap<>();
    private int mLastAnimatedPosition = -1;
    private RecyclerView mRecyclerView;

    AnimationAdapter(RecyclerView.Adapter adapter, Property<View, Float> property, float restValue) {
        mAdapter = adapter;
        mProperty = property;
        mRestValue = restValue;
        super.setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    /** Value the property starts from when the row appears. */
    protected abstract float startValue(View view);

    /** Width of the list, or of the screen before the list is laid out. */
    protected int listWidth(View view) {
        if (mRecyclerView != null && mRecyclerView.getWidth() > 0) {
            return mRecyclerView.getWidth();
        }
        return view.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        mAdapter.onBindViewHolder(holder, position, payloads);
        final View view = holder.itemView;
        // On a re-bound row the library clears alpha, scale, translation and rotation together,
        // but this stub cancels only its own animation and resets just its one property.
        stop(view);
        // The bound position is compared here, where the library reads the holder's adapter
        // position.
        if (position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            // No interpolator is set, so the animator's default applies instead of the library's
            // linear one.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, mProperty, startValue(view), mRestValue);
            animator.setDuration(DURATION);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRunning.get(view) == animation) {
                        mRunning.remove(view);
                    }
                    mProperty.set(view, mRestValue);
                }
            });
            mRunning.put(view, animator);
            animator.start();
        }
    }

    /** Ends this adapter's animation of view, if any, and puts the property at rest. */
    private void stop(View view) {
        Animator running = mRunning.remove(view);
        if (running != null) {
            running.cancel();
        }
        mProperty.set(view, mRestValue);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        stop(holder.itemView);
        mAdapter.onViewRecycled(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return mAdapter.onFailedToRecycleView(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mAdapter.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        mAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = null;
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }
}
