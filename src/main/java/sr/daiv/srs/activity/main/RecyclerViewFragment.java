/*
 * Shows one tab of subcategories as a vertical list, each subcategory paired with its learning
 * rate. onCreateView binds the RecyclerView and loads the data. onViewCreated then builds the
 * adapter over the items and scores lists, and onResume recomputes the rates and redraws. The
 * adapter keeps these same list objects, so scores must be refilled in place rather than replaced.
 */
package sr.daiv.srs.activity.main;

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
import java.util.List;

import sr.daiv.srs.bean.WordEntry;
import sr.daiv.srs.dao.SentenceDao;
import sr.daiv.srs.en.R;

/**
 * Lint is silenced for the int constructor, which also keeps tabIndex in the arguments. A fragment
 * recreated by the framework goes through the empty one and takes tabIndex back from them.
 */
@SuppressLint("ValidFragment")
public class RecyclerViewFragment extends Fragment {
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	private SentenceDao dataHelper;
	private ArrayList<WordEntry> items;
	/**
	 * Parallel to items: scores.get(i) is the learn rate of items.get(i), filled in the same loop
	 * order.
	 */
	private List<Float> scores;
	private RecyclerView.Adapter adapter;
	private int tabIndex;

	public RecyclerViewFragment(){

	}
	public RecyclerViewFragment(int type){
		super();
		this.tabIndex = type;
		Bundle args = new Bundle();
		args.putInt("tabIndex", type);
		setArguments(args);
	}

	/**
	 * Goes through the int constructor, so tabIndex also lands in the arguments bundle.
	 */
	public static RecyclerViewFragment newInstance(int type){
		final RecyclerViewFragment recyclerViewFragment =new RecyclerViewFragment(type);
		return recyclerViewFragment;
	}

	private void initData(){
		if(dataHelper==null){
			dataHelper = new SentenceDao(getActivity());
		}
		// Read from the arguments rather than the field, so a fragment rebuilt through the empty
		// constructor still finds its tab. tabIndex must be a valid index into the array below, or
		// the lookup throws.
		tabIndex = getArguments().getInt("tabIndex");
		int[] classify_root_id = getResources().getIntArray(R.array.main_items_title_id);
		int cur_classid = classify_root_id[tabIndex];//当前页对应的大类id
		items = dataHelper.getSubClassifies(cur_classid);
		scores = new ArrayList<>();
		refreshScores();
	}

	private void refreshScores(){
		// Cleared and refilled, not replaced, because the adapter holds this same list object.
		scores.clear();
		for(WordEntry word : items){
			float rate = dataHelper.getLearnRate(word.getRowId());
			scores.add(rate);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recyclerview_main, container, false);
		ButterKnife.bind(this,rootView);
		initData();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshScores();
		// The adapter already exists here, because onViewCreated runs before onResume and creates
		// it.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.addItemDecoration(new MaterialViewPagerHeaderDecorator());
		// items and scores were filled by initData during onCreateView, which runs just before
		// this method.
		adapter = new ClassifyRecyclerViewAdapter(items,getActivity(),scores);
		mRecyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}



}
