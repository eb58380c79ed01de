/*
 * Shows a list of strings in a dialog, lets the user tap one row to mark it, and on OK hands the
 * marked index to an OnFinishListener. The constructor first wraps each string in a
 * SelectPopupItem in init, then initList gives that array to the inner adapter and attaches it to
 * the RecyclerView, so init must run first. The index mFocus is shared state: row clicks write it,
 * binding reads it to highlight a row, and the OK button reports it. Cancel and the close icon
 * only dismiss, without a callback.
 */
package com.renmeren.roseweb.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeren.roseweb.R;
import com.renmeren.roseweb.common.FastScrollRecyclerView;
import com.renmeren.roseweb.common.SelectPopupItem;
import com.renmeren.roseweb.ui.view.BaseDialog;

import java.util.ArrayList;

public class ListViewSelectDialog extends BaseDialog implements View.OnClickListener {
    private final String LOG_TAG = ListViewSelectDialog.class.getSimpleName();
    /**
     * This field hides the protected mContext of BaseDialog; the adapter below keeps its own copy
     * taken when it is built.
     */
    private Context mContext = null;
    private String Head = null;
    private TextView mTvTitle;
    private TextView mTvApplyBtn;
    private TextView mTvCancelBtn;
    private ImageView mIvClose;
    private RecyclerView mRvList;
    private ArrayList<String> mItemList = null;
    private ArrayList<SelectPopupItem> mArr;
    private ListViewSelectDialogAdapter mAdapter;
    /**
     * Index of the marked row, or -1 when none is marked; the inner adapter and its view holders
     * read and write it directly because they are non-static inner classes.
     */
    private int mFocus = -1;
    private OnFinishListener mListener = null;
    /**
     * Focus is the row marked at start; pass -1 for none.
     */
    public ListViewSelectDialog(Context context,String Head,ArrayList<String> ItemList,int Focus) {
        super(context, R.style.CustomDialogTheme);
        mContext = context;
        this.Head = Head;
        mItemList = ItemList;
        mFocus = Focus;
        init();
        initList();
    }
    /**
     * The adapter has already captured the old context in initList, so calling this after
     * construction does not change the context used for row colours.
     */
    public void setContext(Context context) {
        mContext = context;
    }
    private void init() {
        // While the dialog is shown, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.dialog_listview_select);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(Head);
        mTvApplyBtn = findViewById(R.id.tv_apply_btn);
        mTvCancelBtn= findViewById(R.id.tv_cancel_btn);
        mIvClose = findViewById(R.id.iv_popup_close);
        mTvApplyBtn.setText(R.string.alert_dialog_ok);
        mTvCancelBtn.setText(R.string.close);
        mTvApplyBtn.setOnClickListener(this);
        mTvCancelBtn.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        // Each string becomes one SelectPopupItem in the same order, so a row position equals the
        // index in ItemList; an empty list gives an empty dialog.
        mArr = new ArrayList<>();
        for(int i=0;i<mItemList.size();i++){
            SelectPopupItem item = new SelectPopupItem(mItemList.get(i));
            mArr.add(item);
        }
    }

    private void initList(){
        mRvList = findViewById(R.id.rv_select_content_list);
        ((FastScrollRecyclerView)mRvList).setFlingScrollMove(false);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ListViewSelectDialogAdapter(mContext);
        mAdapter.setData(mArr);
        mRvList.setAdapter(mAdapter);
        // A focus of 0 or -1 leaves the list at its top; for example, a focus of 12 scrolls until
        // row 12 is on screen.
        if(mFocus > 0)
            mRvList.scrollToPosition(mFocus);
    }
    public void setListener(OnFinishListener mListener){
        this.mListener = mListener;
    }

    public interface OnFinishListener{
        public void FinishPopup(int position);
    }
    public class ListViewSelectDialogAdapter extends RecyclerView.Adapter<ListViewSelectDialogAdapter.ViewHolder> {
        private Context mContext;
        private ArrayList<SelectPopupItem> mArr;
        public ListViewSelectDialogAdapter(Context context) {
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_listview_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Keeps the given list reference and rebinds every row.
         */
        public void setData(ArrayList<SelectPopupItem> arr) {
            mArr = arr;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (mArr != null)
                return mArr.size();
            else
                return 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SelectPopupItem item = mArr.get(position);
            // Only the row equal to mFocus gets the main colour, the selected icon and input
            // focus; every other row is reset to white because view holders are recycled.
            if(mFocus == position) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.main_color));
                holder.ivSelect.setSelected(true);
                holder.itemView.requestFocus();
            } else {
                holder.tvTitle.setTextColor(Color.WHITE);
                holder.ivSelect.setSelected(false);
            }
            holder.tvTitle.setText(item.getTitle());
        }
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView ivSelect;
            public TextView tvTitle;
            public ViewHolder(View view) {
                super(view);
                ivSelect = view.findViewById(R.id.iv_select);
                tvTitle = view.findViewById(R.id.tv_title);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the tapped row and rebinds all rows, so the old highlight is
                        // cleared. For example, tapping row 3 while row 0 is marked repaints both
                        // rows. If the holder has no adapter position, mFocus becomes -1 (no
                        // selection).
                        mFocus = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The listener is called only when a row is marked, but the dialog closes in either case.
        if(v.getId() == R.id.tv_apply_btn) {
            if(mFocus != -1)
                mListener.FinishPopup(mFocus);
            dismiss();
        }
        else if(v.getId() == R.id.iv_popup_close || v.getId() == R.id.tv_cancel_btn){
            dismiss();
        }
    }
}
