/*
 * Shows one news item passed in as a Serializable NewsDataModel under the "newsdata" extra,
 * filling in its image, title, description and reformatted date below a toolbar with a back arrow.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvarel.miner.btc.cloud.mining.app.BtcMinerApplicationClass;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.models.newsApi.NewsDataModel;

public class LatestNewListScreenActivity extends BaseScrnActivity implements View.OnClickListener {
    public TextView tvDate, tvTitle, tvDescription;
    public ImageView ivNews;
    public Activity activity;
    public BtcMinerApplicationClass applicationClass;
    public NewsDataModel newsDataModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // Must be assigned before initToolbarData, which reads string resources through activity.
        activity = LatestNewListScreenActivity.this;
        initToolbarData();
        initComponentsData();
    }

    private void initComponentsData() {
        tvDate = findViewById(R.id.txt_Date);
        tvTitle = findViewById(R.id.txt_Title);
        ivNews = findViewById(R.id.iv_News);
        tvDescription = findViewById(R.id.txtDescription);


        // The application object supplies the shared image loader and the background display
        // options used below.
        applicationClass = (BtcMinerApplicationClass) activity.getApplicationContext();

        Intent intent = getIntent();
        if (intent.hasExtra("newsdata")) {
            // The cast assumes the serialized extra is a NewsDataModel; when the extra is missing,
            // newsDataModel stays null.
            newsDataModel = (NewsDataModel) intent.getSerializableExtra("newsdata");
        }
        // Without a model, the views keep whatever the layout gives them.
        if(newsDataModel!=null) {
            applicationClass.getmImageLoader().displayImage(newsDataModel.getImage(), ivNews, applicationClass.getDisplayImageOptionForBackground());
            tvTitle.setText(newsDataModel.getTitle());
            tvDescription.setText(newsDataModel.getDescription());
            // Converts the stored date from yyyy-MM-dd into MMM dd yyyy, a three-letter month
            // followed by a two-digit day and the year.
            tvDate.setText(CommanUtils.StringToTimeFormat(newsDataModel.getDate(), "yyyy-MM-dd", "MMM dd yyyy"));
        }
    }

    private void initToolbarData() {
        ImageView ivBack = findViewById(R.id.ivBack);
        // This local tvTitle is the toolbar title and hides the tvTitle field that shows the news
        // title.
        TextView tvTitle = findViewById(R.id.tvCommonTitle);
        tvTitle.setText(activity.getResources().getString(R.string.news_details));
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }
}
