/*
 * Shows sentences as cards with the foreign text and the Chinese text, highlighting the current
 * search keyword in the Chinese text. The list is the caller's own object, so changes made there
 * appear once the caller notifies the adapter. Clicks go through an optional listener that must be
 * set before rows are bound.
 */
package sr.daiv.srs.activity.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sr.daiv.srs.bean.Sentence;
import sr.daiv.srs.en.R;
import sr.daiv.srs.util.Highlighter;

public class SearchRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Sentence> sentences;
    private Context context;
    /**
     * Static, so it is shared by every adapter instance. An empty string turns highlighting off.
     */
    public static String keyword="";
    private SearchRecycleAdapter.OnItemClickListener listener;
    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_tv_ch)
        TextView search_tv_ch;
        @BindView(R.id.search_tv_fori)
        TextView search_tv_fori;
        public SearchViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
    public SearchRecycleAdapter(Context context, List<Sentence> list){
        this.context = context;
        this.sentences = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_card_search, parent, false);
        return new SearchViewHolder(v) {
        };
    }

    @Override
    public int getItemCount() {
        return sentences.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        SearchViewHolder holder = (SearchViewHolder)viewHolder;
        holder.search_tv_fori.setText(sentences.get(position).getForeign());
        if (!"".equals(keyword)){
            // Every occurrence of the keyword is wrapped in the brace marker passed to
            // Highlighter: "ab cd ab" with keyword "ab" becomes "{ab} cd {ab}". The colors are
            // ARGB with full alpha, a red highlight on grey text.
            CharSequence spannable = Highlighter.of(sentences.get(position).getChinese().replace(keyword,"{"+keyword+"}"))
                    .marker("{}")
                    .highlightColor(0xFFE6454A)
                    .textColor(0xFF666666)
                    .build();
            holder.search_tv_ch.setText(spannable);
        }else{
            holder.search_tv_ch.setText(sentences.get(position).getChinese());
        }
        // The listener is attached only at bind time, so rows bound before setOnItemClickListener
        // is called get no click handling until they are rebound.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound one, so a row that
                    // moved since binding reports its current index. This value can be
                    // RecyclerView.NO_POSITION.
                    int pos = viewHolder.getAdapterPosition();
                    listener.onItemClick(viewHolder.itemView, pos);
                }
            });
        }

    }
    public void setOnItemClickListener(SearchRecycleAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}
