/*
 * One pager page: a RecyclerView timeline of ActionSentence records shown through
 * ActionSentenceAdapter, where tapping a row opens a single-sentence card dialog. The list comes
 * in through the constructor and is shared with the activity, which refills it and then calls
 * notifyDataChanged.
 */
package sr.daiv.srs.activity.action;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.materialviewpager.header.MaterialViewPagerHeaderDecorator;

import java.util.ArrayList;

import sr.daiv.srs.activity.fragment.CardSingleSenSupportFragment;
import sr.daiv.srs.bean.ActionSentence;
import sr.daiv.srs.en.R;
import sr.daiv.srs.util.DebugLog;

@SuppressLint("ValidFragment")
public class ActionPageFragment extends Fragment {


    @BindView(R.id.recyclerView_actionpage)
    RecyclerView recyclerView_actionpage;


    ArrayList<ActionSentence> sentences;
    private ActionSentenceAdapter adapter;

    public ActionPageFragment() {
    }

    /**
     * The list is held by reference and is not stored in arguments. A fragment rebuilt through the
     * no-argument constructor has null sentences, which the adapter shows as zero rows.
     */
    public ActionPageFragment(ArrayList<ActionSentence> sentences) {
        this.sentences = sentences;
    }

    public static ActionPageFragment newInstance(ArrayList<ActionSentence> sentences) {
        return new ActionPageFragment(sentences);
    }

    private void setupAdapter() {

        adapter = new ActionSentenceAdapter(sentences);
        recyclerView_actionpage.setAdapter(adapter);

        adapter.setOnItemClickListener(new ActionSentenceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from the adapter at click time and indexes the same shared list
                // the rows were bound from.
                CardSingleSenSupportFragment.newInstance(10, 2.5f, true, false, sentences.get(position))
                        .show(getFragmentManager(), "单句子页面");
            }
        });

    }

    public void notifyDataChanged() {
        // adapter is created in onViewCreated, so this may only be called after the page's view
        // exists.
        adapter.notifyDataSetChanged();
        DebugLog.log("ActionPageFragment notifyDataSetChanged");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview_action, container, false);
        /** 必须得有下面这句话，否则会崩 */
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView_actionpage.setLayoutManager(layoutManager);
        recyclerView_actionpage.setHasFixedSize(true);
        // The header decorator leaves room at the top of the list for the MaterialViewPager
        // header.
        recyclerView_actionpage.addItemDecoration(new MaterialViewPagerHeaderDecorator());
        setupAdapter();
    }

}
