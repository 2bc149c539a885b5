package com.cn.brisarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over mDatas whose rows are drawn by the registered ItemViewDelegates; the
 * first delegate whose isForViewType accepts an item draws it. Optional head rows come before the
 * data and foot rows after it. Positions handed to convert and to OnItemClickListener are indexes
 * into mDatas, so with one head row the adapter row 4 is data position 3.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private static final int TYPE_HEAD_BASE = 100000;
    private static final int TYPE_FOOT_BASE = 200000;

    protected Context mContext;
    protected List<T> mDatas;

    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    private final List<Integer> mHeadLayoutIds = new ArrayList<>();
    private final List<Integer> mFootLayoutIds = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * The list is used as given, not copied: callers change it and then notify the adapter.
     */
    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    /**
     * Adds a head row with this layout above the data; convertHead binds it.
     */
    public void addHeadView(int layoutId) {
        mHeadLayoutIds.add(layoutId);
        notifyDataSetChanged();
    }

    /**
     * Adds a foot row with this layout below the data; convertFoot binds it.
     */
    public void addFootView(int layoutId) {
        mFootLayoutIds.add(layoutId);
        notifyDataSetChanged();
    }

    public int getHeadViewCount() {
        return mHeadLayoutIds.size();
    }

    public int getFootViewCount() {
        return mFootLayoutIds.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    private int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean isHead(int position) {
        return position < getHeadViewCount();
    }

    private boolean isFoot(int position) {
        return position >= getHeadViewCount() + getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return TYPE_HEAD_BASE + position;
        }
        if (isFoot(position)) {
            return TYPE_FOOT_BASE + position - getHeadViewCount() - getDataCount();
        }
        int dataPosition = position - getHeadViewCount();
        T item = mDatas.get(dataPosition);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, dataPosition)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + dataPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOT_BASE) {
            return ViewHolder.createViewHolder(mContext, parent, mFootLayoutIds.get(viewType - TYPE_FOOT_BASE));
        }
        if (viewType >= TYPE_HEAD_BASE) {
            return ViewHolder.createViewHolder(mContext, parent, mHeadLayoutIds.get(viewType - TYPE_HEAD_BASE));
        }
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
        setListener(holder);
        return holder;
    }

    /**
     * Clicks on a data row go to the listener set at click time, with the row's data position.
     */
    private void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - getHeadViewCount();
                if (mOnItemClickListener != null && position >= 0 && position < getDataCount()) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition() - getHeadViewCount();
                if (mOnItemClickListener != null && position >= 0 && position < getDataCount()) {
                    return mOnItemClickListener.onItemLongClick(v, holder, position);
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isHead(position)) {
            convertHead(holder);
        } else if (isFoot(position)) {
            convertFoot(holder);
        } else {
            int dataPosition = position - getHeadViewCount();
            mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(dataPosition), dataPosition);
        }
    }

    /**
     * Binds a head row. Does nothing here; subclasses fill their head layout.
     */
    public void convertHead(ViewHolder holder) {
    }

    /**
     * Binds a foot row. Does nothing here; subclasses fill their foot layout.
     */
    public void convertFoot(ViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        return getHeadViewCount() + getDataCount() + getFootViewCount();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * position is the index of the clicked row in the data list.
         */
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
