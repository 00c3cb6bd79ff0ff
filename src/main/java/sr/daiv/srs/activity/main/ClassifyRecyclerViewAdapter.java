/*
 * Supplies the category cards of a RecyclerView from two parallel lists. items gives each card its
 * Chinese label and row id, and studyRatios gives, at the same index, the fraction of that
 * category already studied. Every position uses the one card layout. Tapping the label opens
 * DetailActivity for that category, and tapping the wave opens ClassifyActionFragment with the
 * card's percent. getItemCount counts only items, so studyRatios must be at least as long.
 */
package sr.daiv.srs.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sr.daiv.srs.activity.detail.DetailActivity;
import sr.daiv.srs.bean.WordEntry;
import sr.daiv.srs.en.R;
import sr.daiv.srs.views.WaveLoadingView;
import sr.daiv.srs.views.transition.ActivityTransitionLauncher;

public class ClassifyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<WordEntry> items;
    Activity activity;
    private List<Float> studyRatios;

    public ClassifyRecyclerViewAdapter(List<WordEntry> items, Activity activity,List<Float> studyRatios) {
        this.items = items;
        this.activity = activity;
        this.studyRatios=studyRatios;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1: {
                ClassifyHolder classifyHolder = (ClassifyHolder) holder;
                classifyHolder.classify_label.setText(items.get(position).getChinese());
                // The listener reads items at the position it was bound with, and each rebind of
                // this holder installs a new listener.
                classifyHolder.classify_label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityTransitionLauncher.with(activity).launch(new Intent(activity, DetailActivity.class).putExtra("classifyID", items.get(position).getRowId())
                                .putExtra("classifyZh", items.get(position).getChinese()), v);
                    }
                });
                // The ratio is scaled and truncated: 0.237 gives 23, so the wave shows; 0.019
                // gives 1, and because the test is strictly greater than 1 the wave stays hidden.
                int percent= (int) (studyRatios.get(position)*100);
                // 掌握比例超过 1% 才显示波浪进度
                if (percent>1){
                    classifyHolder.waveStudyRatioView.setVisibility(View.VISIBLE);
                    classifyHolder.waveStudyRatioView.setPercent((percent));
                    classifyHolder.waveStudyRatioView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final ClassifyActionFragment blurDialogFragment = ClassifyActionFragment
                                    .newInstance(10, 2.5f, true, false,percent);
                            // The framework fragment manager is used because
                            // ClassifyActionFragment extends the non-support BlurDialogFragment.
                            blurDialogFragment.show(activity.getFragmentManager(), "分类掌握数据");
                        }
                    });
                }else {
                    // Holders are recycled, so the wave has to be hidden explicitly here;
                    // otherwise a card would keep the visible wave of the item it showed before.
                    classifyHolder.waveStudyRatioView.setVisibility(View.GONE);
                }
            }
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so onBindViewHolder always takes its card branch.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Types 0 and 1 both inflate the card layout; any other type would leave holder null.
        switch (viewType) {
            case 0:
            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_card_classify, parent, false);
                holder = new ClassifyHolder(view) {
                };
            }
        }
        return holder;
    }

    public static class ClassifyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classify_label)
        TextView classify_label;
        @BindView(R.id.wave)
        WaveLoadingView waveStudyRatioView;

        public ClassifyHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills classify_label and waveStudyRatioView before
            // onBindViewHolder first uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
