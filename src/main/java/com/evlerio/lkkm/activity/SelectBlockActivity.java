/*
 * Lets the user search for a residential block by typing. Each edit of the search box starts an
 * AMap POI keyword search, and the titles of the returned points fill a list. afterTextChanged
 * shows the list or an empty placeholder, depending on whether the box has text, and then calls
 * searchPoi. The search listener writes into the shared addresses list and tells the inner adapter
 * to redraw. lastQuery records the newest query so that a reply to an older keyword is dropped.
 */
package com.evlerio.lkkm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evlerio.lkkm.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;

public class SelectBlockActivity extends BaseActivity implements TextWatcher {
    private EditText searchEdit;
    private ListView listView;
    /**
     * Titles shown by SiteAdapter. searchPoi's listener clears and refills this same list object,
     * so the adapter reads the current contents without being rebuilt.
     */
    private List<String> addresses;
    private SiteAdapter adapter;
    private View emptyView;
    /**
     * The most recent query sent by searchPoi. The result listener compares against it by
     * reference, so a reply to an earlier keyword that arrives after a newer search has started is
     * discarded instead of overwriting the list.
     */
    private PoiSearch.Query lastQuery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectblock);
        initTitleBar();
        initViews();
        loadData();
    }
    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.ed_search_block);
        emptyView = findViewById(R.id.view_select_block);
        searchEdit.addTextChangedListener(this);
        addresses = new ArrayList<>();
        listView = (ListView) findViewById(R.id.list_select_block);
        adapter = new SiteAdapter();
        listView.setAdapter(adapter);
    }


    /**
     * Starts an asynchronous AMap POI search for the keyword, on the first page, with up to 20
     * items and empty type and city filters.
     */
    public void searchPoi(String keyWord, String ad) {

        Log.d("daleita",    "我传是什么"+keyWord);
        PoiSearch.Query query = new PoiSearch.Query(keyWord,"","");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        lastQuery = query;
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                if (query != lastQuery) return;
                // The list is cleared before the result code is checked, so a failed search leaves
                // an empty list rather than the previous keyword's titles.
                addresses.clear();
                if(AMapException.CODE_AMAP_SUCCESS == resultCode){
                    ArrayList<PoiItem> poiItems = poiResult.getPois();
                    for (int j = 0; j <poiItems.size() ; j++) {
                        Log.d("daleita","你的地址"+poiItems.get(j).getTitle());
                        addresses.add(poiItems.get(j).getTitle());
                    }
                }
                // Notifying after both success and failure makes the ListView show either the
                // cleared list or the refilled one.
                adapter.notifyDataSetChanged();

            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();

    }



    private void initTitleBar(){
        View titleLayout = findViewById(R.id.title_layout);
        TextView tvTitleText = (TextView) titleLayout.findViewById(R.id.tv_title_text);
        tvTitleText.setText("选择小区");
        View ivBack = titleLayout.findViewById(R.id.img_title_left);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit. With text, the list replaces the placeholder view; with an empty box,
     * the placeholder comes back. A search is still sent for empty or all-space text, because the
     * text is trimmed and passed on unconditionally.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length()>0){
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        searchPoi(searchEdit.getText().toString().trim(),"");
    }

    private void loadData() {
    }

    // The layout is set directly in onCreate.
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        return null;
    }


    /**
     * Reads positions straight from the activity's addresses list, and getCount follows its size,
     * so notifyDataSetChanged is all that a refill needs.
     */
    public class SiteAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh and filled with the title at that position in addresses.
            View view = View.inflate(SelectBlockActivity.this,R.layout.view_site_item,null);
            TextView textView = (TextView) view.findViewById(R.id.tv_site_text);
            textView.setText(addresses.get(position));
            return view;
        }
    }

}
