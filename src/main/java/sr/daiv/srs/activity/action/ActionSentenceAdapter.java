/*
 * Binds ActionSentence records to timeline rows. Each row shows the foreign and Chinese text, the
 * action time, and a marker icon chosen from the action type. A row's view type is the timeline
 * shape computed from its position and the item count, and the holder applies it once to its
 * TimelineView. The Context is captured when a holder is created and reused when binding. An
 * optional click listener reports the row's current adapter position.
 */
package sr.daiv.srs.activity.action;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import sr.daiv.srs.bean.ActionSentence;
import sr.daiv.srs.en.R;
import sr.daiv.srs.views.timeline.TimelineView;

public class ActionSentenceAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so in-place changes made elsewhere show after notifyDataSetChanged.
     */
    private ArrayList<ActionSentence> sentences;
    /**
     * Set in createSentenceHolder; bindSentence relies on it, which works because RecyclerView
     * creates a holder before binding it.
     */
    private Context context;

    public ActionSentenceAdapter(ArrayList<ActionSentence> sentences) {
        this.sentences = sentences;
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    class SentenceViewHolder extends RecyclerView.ViewHolder {
        public TextView sentenceText;
        public TextView timeText;
        public TimelineView timelineView;

        public SentenceViewHolder(View itemView, int viewType) {
            super(itemView);
            sentenceText = (TextView) itemView.findViewById(R.id.sen_info_tv);
            timeText = (TextView) itemView.findViewById(R.id.act_time_tv);
            timelineView = (TimelineView) itemView.findViewById(R.id.time_marker);
            // The line shape is fixed at creation, which holds because holders are only reused for
            // rows with the same view type.
            timelineView.initLine(viewType);
        }
    }


    private OnItemClickListener listener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the page shows no rows instead of failing.
        return sentences != null ? sentences.size() : 0;
    }

    public SentenceViewHolder createSentenceHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated without a parent, so layout params from the parent are not applied to the row's
        // root.
        View v = View.inflate(parent.getContext(), R.layout.layout_action_timeline, null);
        return new SentenceViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSentence((SentenceViewHolder) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindSentence(final SentenceViewHolder holder,
                             int position) {

        ActionSentence sen = sentences.get(position);
        holder.sentenceText.setText(sen.getForeign() + '\n' + sen.getChinese());

        holder.timeText.setText(sen.getActionTime());
        holder.timeText.setTextColor(context.getResources().getColor(R.color.colorAccent));
        // Types 1 and 2 get right and wrong practice markers, and 3 and 4 get star on and off
        // markers. Any other value leaves whatever marker the reused holder last had.
        switch (sen.getActionType()) {
            case 1:
                holder.timelineView.setMarker(context.getResources().getDrawable(R.mipmap.ic_practice_right));
                break;
            case 2:
                holder.timelineView.setMarker(context.getResources().getDrawable(R.mipmap.ic_practice_wrong));
                break;
            case 3:
                holder.timelineView.setMarker(context.getResources().getDrawable(R.mipmap.ic_star_on));
                break;
            case 4:
                holder.timelineView.setMarker(context.getResources().getDrawable(R.mipmap.ic_star_off));
                break;
        }

        // The listener must be set before rows are bound, because rows bound earlier get no click
        // handler.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than using the bound position, which may be stale
                    // after inserts or removals.
                    int position = holder.getAdapterPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * 获得Item的view类型
     */
    @Override
    public int getItemViewType(int position) {
        // Depends on the total count, so adding rows can change the type of existing ones.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSentenceHolder(parent, viewType);
    }
}
