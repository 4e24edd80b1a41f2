package carbon.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Carbon (replacement): a list of groups that expand into their children when tapped.
 */
public class ExpandableRecyclerView extends RecyclerView {
    /** Told when a child row is tapped. */
    public interface OnChildItemClickedListener {
        void onChildItemClicked(int groupIndex, int childIndex);
    }

    public ExpandableRecyclerView(Context context) {
        this(context, null);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** A group row; it shows whether its group is open. */
    public abstract static class GroupViewHolder extends ViewHolder {
        public GroupViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void expand();

        public abstract void collapse();

        public abstract void setExpanded(boolean expanded);

        public abstract boolean isExpanded();
    }

    /** Lays out each group row followed, while it is open, by its child rows. */
    public abstract static class Adapter<GVH extends GroupViewHolder, CVH extends ViewHolder> extends RecyclerView.Adapter<ViewHolder> {
        /** Told of a tapped child with its positions and (parcelable) item. */
        public interface OnChildClickedListener {
            void onChildItemClicked(int childIndex, int groupIndex, Parcelable item);
        }

        private static final int TYPE_GROUP = -1;
        private final Set<Integer> expanded = new HashSet<>();
        private OnChildItemClickedListener listener;
        private OnChildClickedListener childListener;

        public abstract GVH onCreateGroupViewHolder(ViewGroup parent);

        public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

        public abstract int getGroupItemCount();

        public abstract int getChildItemCount(int groupIndex);

        public abstract Object getGroupItem(int groupIndex);

        public abstract Object getChildItem(int groupIndex, int childIndex);

        public int getChildItemViewType(int groupIndex, int childIndex) {
            return 0;
        }

        public void setOnChildItemClickedListener(OnChildItemClickedListener listener) {
            this.listener = listener;
        }

        public void setOnChildItemClickedListener(OnChildClickedListener listener) {
            this.childListener = listener;
        }

        public boolean isExpanded(int groupIndex) {
            return expanded.contains(groupIndex);
        }

        /** Opens or closes a group. */
        public void toggleGroup(int groupIndex) {
            if (!expanded.remove(groupIndex)) expanded.add(groupIndex);
            notifyDataSetChanged();
        }

        /** {group, child} of a list position; child is -1 for a group row. */
        private int[] locate(int position) {
            for (int g = 0; g < getGroupItemCount(); g++) {
                if (position == 0) return new int[]{g, -1};
                position--;
                int children = isExpanded(g) ? getChildItemCount(g) : 0;
                if (position < children) return new int[]{g, position};
                position -= children;
            }
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (int g = 0; g < getGroupItemCount(); g++) {
                count += 1 + (isExpanded(g) ? getChildItemCount(g) : 0);
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            int[] at = locate(position);
            return at[1] < 0 ? TYPE_GROUP : getChildItemViewType(at[0], at[1]);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int[] at = locate(position);
            if (at[1] < 0) onBindGroupViewHolder((GVH) holder, at[0]);
            else onBindChildViewHolder((CVH) holder, at[0], at[1]);
        }

        /** Shows the group's state; a tap opens or closes it. */
        public void onBindGroupViewHolder(GVH holder, int groupIndex) {
            holder.setExpanded(isExpanded(groupIndex));
            holder.itemView.setOnClickListener(v -> {
                if (isExpanded(groupIndex)) holder.collapse();
                else holder.expand();
                toggleGroup(groupIndex);
            });
        }

        /** A tap on the child tells the listeners. */
        public void onBindChildViewHolder(CVH holder, int groupIndex, int childIndex) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onChildItemClicked(groupIndex, childIndex);
                if (childListener != null)
                    childListener.onChildItemClicked(childIndex, groupIndex, (Parcelable) getChildItem(groupIndex, childIndex));
            });
        }
    }
}
