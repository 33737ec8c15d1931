/*
 * Fetches the top-user ranking from the server and shows it in a RecyclerView, or a not-found text
 * when the list is empty. onViewCreated keeps the activity and looks up both views, and onStart,
 * which the fragment lifecycle runs after onViewCreated, sends the request when the network check
 * passes. onStop cancels that request through the shared call field. The callback dispatches on
 * the body's response code: 1 shows the data, 7 stores the live API version and opens the update
 * dialog, 8 starts logout, and any other code shows the server's message.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.BaseScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.adapters.RankGlobalAdapter;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.CommonResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.RankingModel;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GlobalRankDisplayFragment extends Fragment {
    public RecyclerView revGlobalRank;
    public TextView tv_GlobalRankNotFound;
    /**
     * Stays null until onViewCreated; onStart, the progress dialog and every callback alert read
     * it, so all of them rely on onViewCreated having run first.
     */
    public Activity activity = null;
    public View view;
    /**
     * Replaced, not appended, by each code-1 response, so it holds only the latest list the server
     * sent and becomes null when that body carries no data.
     */
    public ArrayList<RankingModel> GlobalRankData = new ArrayList<>();
    public RankGlobalAdapter rankGlobalAdapter;
    /**
     * Holds the request sent by the latest onStart, overwriting any earlier one, so onStop cancels
     * only that request.
     */
    public Call<CommonResponseModel> call;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_global_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        activity = getActivity();
        initViewData(view);
    }

    private void initViewData(View view) {
        revGlobalRank = view.findViewById(R.id.rvGlobalRank);
        tv_GlobalRankNotFound = view.findViewById(R.id.tvGlobalRankNotFound);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the check fails no request is made, and the list and the not-found text keep
        // whatever state they had.
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
            CallApiForGlobal();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The answer would only reach views that may be gone; onStart asks again.
        if (call != null) {
            call.cancel();
        }
    }

    private void CallApiForGlobal() {
        // Shown before the request is queued; each callback hides it as its first step, a
        // cancelled call included.
        BaseScrnActivity.ShowProgressbarDialog(activity, activity.getString(R.string.please_wait));

        // The client is built with the login token read from shared preferences on every call, so
        // a token stored since the last start is the one sent.
        APIInterface apiService =
                RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
        // Stored before enqueue so that onStop can cancel it while the answer is still pending.
        call = apiService.topUserList();
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                // The progress dialog is hidden before any branch, so it is dismissed on every
                // response. An unsuccessful HTTP status shows the generic error.
                BaseScrnActivity.HideProgressbarDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 1) {
                        GlobalRankData = response.body().getData();
                        if (GlobalRankData != null && GlobalRankData.size() > 0) {
                            // The layout manager and adapter are built anew on each non-empty
                            // result, since every start repeats the request and replaces the list.
                            revGlobalRank.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rankGlobalAdapter = new RankGlobalAdapter(activity, GlobalRankData);
                            revGlobalRank.setAdapter(rankGlobalAdapter);
                            // In either branch exactly one of the list and the not-found text is
                            // left visible.
                            tv_GlobalRankNotFound.setVisibility(View.GONE);
                            revGlobalRank.setVisibility(View.VISIBLE);
                        } else {
                            revGlobalRank.setVisibility(View.GONE);
                            tv_GlobalRankNotFound.setVisibility(View.VISIBLE);
                        }
                    } else if (response.body().getResponseCode() == 7) {
                        //app update available
                        ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseScrnActivity.AppUpdateAvailableDialog(activity,response.body().getResponseMsg());
                        return;
                    } else if (response.body().getResponseCode() == 8) {
                        //log the user out
                        CommanUtils.CallLogoutApi(activity,true,response.body().getResponseMsg());
                    } else {
                        // Any response code other than 1, 7 or 8 shows the server's own message
                        // under the app name title.
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), response.body().getResponseMsg());
                    }
                } else {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                BaseScrnActivity.HideProgressbarDialog();
                // A request cancelled in onStop is no failure to report.
                if (call.isCanceled()) {
                    return;
                }
                // Connectivity is checked again at failure time to choose between the
                // network-error text and the technical-problem text.
                if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                } else {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                }
                t.printStackTrace();
            }
        });
    }
}
