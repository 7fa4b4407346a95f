/*
 * Repair notice screen with two top tabs. The inbox tab shows a vertical pager holding a
 * waiting-notice fragment and a feedback fragment. The notices tab shows a form for sending a
 * notice, with a list of earlier notices below it. The launching intent's "show_type" picks the
 * starting tab. The history list is filled from a network call when the screen opens, and notices
 * are sent through a POST from the form. The layout is set and the views are found in onCreate,
 * not through getLayoutId or initData.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.AppUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.bean.HistoryListBean;
import com.evlerio.lkkm.fragment.WaitNoticeFragment;
import com.evlerio.lkkm.fragment.FeedbackFragment;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.wiget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IPresenter;
import network.ApiUrls;
import network.HttpHelper;

public class RepairNoticeActivity extends BaseActivity implements View.OnClickListener {

	private EditText serveEditText;
	private View serveLayout;
	private ListView tellListView;
	private TextView tvInbox, tvNotices;
	private ImageView inboxLineImage, noticesLineImage;
	private VerticalViewPager noticeViewPager;
	private View placeholderView;
	private TextView tvNoticeWait, tvNoticeYet;
	private TextView tvPlaceholderA,tvPlaceholderB,tvPlaceholderC;
	/**
	 * Stays null until the history request succeeds; HistoryAdapter reads it, so it is attached
	 * only after this is set.
	 */
	private HistoryListBean historyData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which finds every view by id; initTabAndHistory
		// then relies on the fields that initViews fills.
		setContentView(R.layout.activity_repair_notice);
		initViews();
		initTabAndHistory();
	}

	private void initTabAndHistory() {
		Intent intent = getIntent();

		String showType = intent.getStringExtra("show_type");
		// The launching intent must carry "show_type". "0" opens the inbox tab and any other value
		// opens the notices tab, using the same styling as the tab clicks in onClick.
		if(showType.equals("0"))
		{
			inboxLineImage.setImageResource(R.color.lekekaimen_yellow);
			noticesLineImage.setImageResource(R.color.gainsboro);
			tvInbox.setTextColor(0xffffa839);
			tvNotices.setTextColor(0xff000000);
			noticeViewPager.setVisibility(View.VISIBLE);
			findViewById(R.id.view_repair_notice).setVisibility(View.GONE);
			findViewById(R.id.view_repair_notice_itemlayout).setVisibility(View.VISIBLE);

		}else {
			noticesLineImage.setImageResource(R.color.lekekaimen_yellow);
			inboxLineImage.setImageResource(R.color.gainsboro);
			tvNotices.setTextColor(0xffffa839);
			tvInbox.setTextColor(0xff000000);
			noticeViewPager.setVisibility(View.GONE);
			findViewById(R.id.view_repair_notice).setVisibility(View.VISIBLE);
			findViewById(R.id.view_repair_notice_itemlayout).setVisibility(View.GONE);

		}

		// Asks for page 1 with up to 100 history entries. On success the list gets a new adapter.
		// On failure nothing happens and the list stays empty.
		HttpHelper.get(HistoryListBean.class,ApiUrls.NOTICE_HISTORY_LIST_URL,
				new AppCommonUtils().putParam("token",TokenStore.getToken()).putParam("page","1").putParam("page_size","100").getParams(),
				new HttpHelper.ResultCallback() {

					@Override
					public void onSuccess(Object data, String url) {
						historyData =(HistoryListBean) data;
						tellListView.setAdapter(new HistoryAdapter());
					}

					@Override
					public void onFailure(String error, String url) {

					}
				});

	}

	private void initViews() {
		// The tip text is replaced only when a writing bean is present; otherwise the layout's own
		// text stays.
		if(AppCommonUtils.getWritingBean()!=null) {
			TextView repairTipText = findViewById(R.id.tv_boda_wa);
			repairTipText.setText(AppCommonUtils.getWritingBean().getData().getYonghubaoxiuchulitijiao());
		}
		tellListView = (ListView) findViewById(R.id.list_tell_index);
		tvInbox = (TextView) findViewById(R.id.tv_inbox);
		tvNotices = (TextView) findViewById(R.id.tv_notices);
		tvNoticeWait = (TextView) findViewById(R.id.tv_notice_wait);
		tvNoticeYet = (TextView) findViewById(R.id.tv_notice_yet);

		inboxLineImage = (ImageView) findViewById(R.id.imgv_inbox_line);
		noticesLineImage = (ImageView) findViewById(R.id.imgv_notices_line);
		noticeViewPager = (VerticalViewPager) findViewById(R.id.viewpager_repair_notice);

		List<Fragment> fragments = new ArrayList<Fragment>();
		WaitNoticeFragment waitNoticeFragment = new WaitNoticeFragment();
		FeedbackFragment yetNoticeFragment = new FeedbackFragment();
		// When the waiting fragment asks to switch, the pager moves to page 1 and the sub-tab
		// colours change to match a tap on the "yet" layout.
		waitNoticeFragment.setOnSwitchToYetListener(new WaitNoticeFragment.OnSwitchToYetListener() {

			@Override
			public void onSwitchToYet() {
				noticeViewPager.setCurrentItem(1);
				tvNoticeYet.setTextColor(0xffffa839);
				tvNoticeWait.setTextColor(0xff444444);
			}
		});
		fragments.add(waitNoticeFragment);
		fragments.add(yetNoticeFragment);
		NoticePagerAdapter adapter = new NoticePagerAdapter(getSupportFragmentManager(),
				fragments);
		noticeViewPager.setAdapter(adapter);

		tvInbox.setOnClickListener(this);
		tvNotices.setOnClickListener(this);
		findViewById(R.id.view_notice_wait_layout).setOnClickListener(this);
		findViewById(R.id.view_notice_yet_layout).setOnClickListener(this);

		// Highlights the item layout on touch; resetHighlightTask restores it a second later
		findViewById(R.id.view_notice_touch).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {
				// Each touch turns the background highlight on and posts one restore task a second
				// later. Returning false lets the touch carry on to click handling.
				findViewById(R.id.view_repair_notice_itemlayout).setBackgroundResource(R.drawable.r_button);
				handler.postDelayed(resetHighlightTask, 1 * 1000);
				return false;
			}
		});

		serveEditText = (EditText) findViewById(R.id.ed_repair_serve);
		serveLayout = findViewById(R.id.view_serve_layout);
		// The send button starts disabled and is enabled only by the text watcher below.
		serveLayout.setEnabled(false);
		serveLayout.setOnClickListener(this);
		// The send button is enabled only for at least 5 non-blank characters
		serveEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Reads the field's whole text instead of s and measures it after trimming. For
				// example, "  abcd " trims to 4 characters and stays disabled, while "abcde"
				// enables the button.
				if (serveEditText.getText().toString().trim().length() >= 5) {
					serveLayout.setBackgroundResource(R.drawable.ri_button);
					serveLayout.setEnabled(true);
				} else {
					serveLayout.setBackgroundResource(R.drawable.ri_button2);
					serveLayout.setEnabled(false);
				}
			}
		});
	}


	@Override
	public void onClick(View view) {
		// The two tab cases repeat the styling in initTabAndHistory. The wait/yet cases move the
		// inner pager and swap the orange and grey text colours.
		switch (view.getId()) {
			case R.id.tv_inbox:
				inboxLineImage.setImageResource(R.color.lekekaimen_yellow);
				noticesLineImage.setImageResource(R.color.gainsboro);
				tvInbox.setTextColor(0xffffa839);
				tvNotices.setTextColor(0xff000000);
				noticeViewPager.setVisibility(View.VISIBLE);
				findViewById(R.id.view_repair_notice).setVisibility(View.GONE);
				findViewById(R.id.view_repair_notice_itemlayout).setVisibility(View.VISIBLE);

				break;
			case R.id.tv_notices:
				noticesLineImage.setImageResource(R.color.lekekaimen_yellow);
				inboxLineImage.setImageResource(R.color.gainsboro);
				tvNotices.setTextColor(0xffffa839);
				tvInbox.setTextColor(0xff000000);
				noticeViewPager.setVisibility(View.GONE);
				findViewById(R.id.view_repair_notice).setVisibility(View.VISIBLE);
				findViewById(R.id.view_repair_notice_itemlayout).setVisibility(View.GONE);

				break;
			case R.id.view_notice_wait_layout:
				noticeViewPager.setCurrentItem(0);
				tvNoticeWait.setTextColor(0xffffa839);
				tvNoticeYet.setTextColor(0xff444444);
				break;
			case R.id.view_notice_yet_layout:
				noticeViewPager.setCurrentItem(1);
				tvNoticeYet.setTextColor(0xffffa839);
				tvNoticeWait.setTextColor(0xff444444);
				break;
			case R.id.view_serve_layout:
				String url = ApiUrls.NOTICE_URL;
				AppCommonUtils appCommonUtils = new AppCommonUtils();
				// Sends the trimmed text together with the token and the stored community id.
				Map<String, String> params = appCommonUtils.putParam("token", TokenStore.getToken())
						.putParam("content", serveEditText.getText().toString().trim())
						.putParam("community_id", String.valueOf(CommunityPrefs.getCommunityId()))
						.getParams();
				HttpHelper.post(null,url,params,new HttpHelper.ResultCallback() {
					@Override
					public void onSuccess(Object data, String url) {
						// On success a dialog is shown and the field is cleared, which makes the
						// text watcher disable the button again. A failure is ignored and the text
						// is kept.
						AppCommonUtils.showJpushDialog(RepairNoticeActivity.this,"您的公告已经发送成功");
						serveEditText.setText("");
					}

					@Override
					public void onFailure(String error, String url) {

					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * Compares the view id with layout ids. On a match with item_neardy it opens LoginActivity
	 * with the token and app version name; the "" + prefix turns a null token into the text
	 * "null".
	 */
	public void getlistdata(View v) {
		switch (v.getId()) {
			case R.layout.activity_main:
				break;
			case R.layout.item_neardy:
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("token_data", "" + TokenStore.getToken());
				intent.putExtra("user_data", "" + AppUtils.getAppVersionName());
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Backs the vertical notice pager. getItem returns the first fragment for any position past
	 * the end, and page titles are null unless a titles array was given.
	 */
	public class NoticePagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments = null;
		private String titles[];

		public NoticePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		public NoticePagerAdapter(FragmentManager fm, List<Fragment> fragments,
								  String titles[]) {

			super(fm);
			this.fragments = fragments;
			this.titles = titles;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			if (position < fragments.size()) {
				return fragments.get(position);
			} else {
				return fragments.get(0);
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (titles != null && titles.length > 0) {
				// A titles array shorter than the fragment list throws here for the positions past
				// its end.
				return titles[position];
			}
			return null;
		}
	}

	/**
	 * Lists the content of each entry in historyData's nested data list. It inflates a new row for
	 * every call and does not reuse convertView.
	 */
	public class HistoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// historyData must be non-null; this holds because the adapter is set only inside the
			// success callback.
			return historyData.getData().getData().size();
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
			View v = View.inflate(RepairNoticeActivity.this,
					R.layout.view_serveindex_item, null);
			TextView tell = (TextView) v.findViewById(R.id.tv_tell_serve);
			HistoryListBean.DataBeanX.DataBean entity = historyData.getData().getData().get(position);

				tell.setText(entity.getContent());

			return v;
		}

	}

	/**
	 * countdown starts at 1, so each run of resetHighlightTask takes it to 0, restores the
	 * background, resets it to 1 and does not post itself again. One touch therefore gives one
	 * restore.
	 */
	private int countdown = 1;
	Handler handler = new Handler();
	Runnable resetHighlightTask = new Runnable() {
		@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void run() {
			countdown--;
			// Puts back the normal background that the touch listener swapped out.
			findViewById(R.id.view_repair_notice_itemlayout).setBackgroundResource(R.drawable.r_button3);
			if (countdown <= 0) {
				countdown = 1;
			} else {
				handler.postDelayed(this, 1 * 1000);
			}
		}
	};

	/**
	 * Returns 0 because onCreate calls setContentView itself.
	 */
	@Override
	public int getLayoutId(@Nullable Bundle bundle) {
		return 0;
	}

	@Override
	public void initData(@Nullable Bundle bundle) {

	}

	@Nullable
	@Override
	public IPresenter createPresenter() {
		return null;
	}
}
