/*
 * Customer-service feedback screen: it lists earlier feedback entries, lets the user submit new
 * feedback text and opens an FAQ page. onCreate sets the layout, builds the title bar and views,
 * then loads the entries over HttpHelper. A successful load stores the response and attaches a
 * fresh adapter that reads from it. Feedback is posted directly through HttpHelper once the text
 * reaches five trimmed characters. The FAQ link is requested through FeedbackPresenter and arrives
 * in handleMessage. getLayoutId returns 0 and initData does nothing, because setup happens in
 * onCreate.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlerio.lkkm.R;
import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.bean.ServeindexBean;
import com.evlerio.lkkm.presenters.FeedbackPresenter;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.TokenStore;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import network.ApiUrls;
import network.HttpHelper;

public class TellServeActivity extends BaseActivity implements View.OnClickListener, IView {

    private EditText mEtContent;
    private View mSubmitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tellserve);
        initTitle();
        // initViews must run before loadFeedbackList because it creates mServices, which the
        // success callback adds to.
        initViews();
        loadFeedbackList();
    }

    private void loadFeedbackList() {
        // Requests only page 1 with a page_size of 100, and no later pages are ever loaded.
        HttpHelper.get(ServeindexBean.class,
                ApiUrls.FEEDBACK_SERVICES_URL, new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("page", "1")
                        .putParam("page_size", "100")
                        .getParams(), new HttpHelper.ResultCallback() {

                    @Override
                    public void onSuccess(Object response, String url) {
                        ServeindexBean serveindexBean = (ServeindexBean) response;
                        // The whole response is stored as one element. The adapter reads only
                        // element 0, so any later success adds an element it does not show.
                        mServices.add(serveindexBean);
                        // The adapter is attached only here, after mServices holds a response, so
                        // getCount never indexes an empty list.
                        mListView.setAdapter(new ServeIndexAdapter());
                    }

                    @Override
                    public void onFailure(String error, String url) {
                    }
                });
    }

    private ListView mListView;
    /**
     * Holds whole responses rather than entries, and ServeIndexAdapter reads the rows out of
     * element 0.
     */
    private List<ServeindexBean> mServices;

    private void initViews() {
        mEtContent = (EditText) findViewById(R.id.ed_repair_serve);
        mSubmitView = findViewById(R.id.view_serve_layout);
        // The button starts disabled, and the watcher enables it once enough text is typed.
        mSubmitView.setEnabled(false);
        mSubmitView.setOnClickListener(this);

        mEtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The button is enabled at 5 or more characters after trimming. For example, "abcd
                // " trims to 4 and stays disabled, while "abcde" enables it. The background
                // drawable switches to match each state.
                if (mEtContent.getText().toString().trim().length() >= 5) {
                    mSubmitView.setBackgroundResource(R.drawable.ri_button);
                    mSubmitView.setEnabled(true);
                } else {
                    mSubmitView.setBackgroundResource(R.drawable.ri_button2);
                    mSubmitView.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mListView = (ListView) findViewById(R.id.list_tell_index);
        mServices = new ArrayList<ServeindexBean>();
        // Sends a what-0 Message to FeedbackPresenter, and the reply comes back through
        // handleMessage as the FAQ link.
        findViewById(R.id.tv_question).setOnClickListener(v -> ((FeedbackPresenter) mPresenter).getQuestionLink(Message.obtain(this, 0)));
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Every message is treated as the FAQ reply, whatever its what, and obj is cast to the
        // page's URL String.
        startActivity(new Intent(this, BannerWebActivity.class)
                .putExtra("banner_title", "常见问题")
                .putExtra("banner_url", (String) message.obj));
    }

    private void initTitle() {
        View v = findViewById(R.id.title_layout);
        ((TextView) v.findViewById(R.id.tv_title_text)).setText("客服反馈");
        v.findViewById(R.id.img_title_left).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.view_serve_layout:
                // Posts the trimmed text. A failure is ignored, so the screen stays unchanged with
                // no notice.
                HttpHelper.post(null, ApiUrls.FEEDBACK_SERVICE_CREATE_URL, new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("content", mEtContent.getText().toString().trim())
                        .getParams(), new HttpHelper.ResultCallback() {

                    @Override
                    public void onSuccess(Object response, String url) {
                        // The toast uses the application context, and then a dialog is shown with
                        // the confirmation text and a "好的" button.
                        Toast.makeText(AppInitializer.getApplication(), "反馈提交成功", Toast.LENGTH_SHORT).show();
                        AppCommonUtils.showNoble2FinishDialog(TellServeActivity.this, "您的反馈已提交示例应用客服跟进处理", "好的");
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

    public class ServeIndexAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count is the size of the nested data list inside the first stored response.
            return mServices.get(0).getData().getData().size();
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
            // A new row view is inflated for every position, showing only that entry's content
            // text.
            View v = View.inflate(TellServeActivity.this, R.layout.view_serveindex_item, null);
            ((TextView) v.findViewById(R.id.tv_tell_serve)).setText(
                    mServices.get(0).getData().getData().get(position).getContent());
            return v;
        }
    }

    @Nullable
    @Override
    public IPresenter createPresenter() {
        // Creates the FeedbackPresenter that the FAQ click handler casts mPresenter to.
        return new FeedbackPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }
}
