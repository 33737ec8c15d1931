/*
 * Fetches the by-region user ranking from the backend each time the fragment starts and shows it
 * in a RecyclerView, or a not-found label when the list is empty or null. Views are looked up in
 * onViewCreated, which runs before onStart, so the async callbacks can use them. A progress dialog
 * is shown before the Retrofit call and hidden first thing in both callbacks. Response code 1
 * fills the list, 7 stores a version and shows the update dialog, 8 hands off to the logout call,
 * and any other code shows the server's message.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.BaseScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.adapters.UserByRegionAdapter;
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

public class UserByRegionFragment extends Fragment {

    public View view;
    public Activity activity;
    public RecyclerView rvUserbyRegion;
    public TextView tvUserbyRegionNotFound;
    public UserByRegionAdapter adapter;

    /**
     * Replaced wholesale by each successful response. The initial empty list is never passed to an
     * adapter.
     */
    public ArrayList<RankingModel> lstUserbyRegion = new ArrayList<RankingModel>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_by_region, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        activity = getActivity();
        initViewData(view);
    }

    private void initViewData(@NonNull View view) {
        rvUserbyRegion = view.findViewById(R.id.rvUserbyRegion);
        tvUserbyRegionNotFound = view.findViewById(R.id.tvUserbyRegionNotFound);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Without a network the call is skipped and the views keep what they showed before.
        if (CommanUtils.isNetworkAvailable(activity,true,false)){
            CallApiForGlobal();
        }
    }

    private void CallApiForGlobal() {

        BaseScrnActivity.ShowProgressbarDialog(activity,activity.getString(R.string.please_wait));
        // The client is built with the login token read from preferences under "token_login".
        APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
        Call<CommonResponseModel> responseCall = apiInterface.userByRegion();
        responseCall.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                BaseScrnActivity.HideProgressbarDialog();
                // For a non-successful HTTP response the dialog is hidden and nothing else is
                // shown.
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 1) {

                        lstUserbyRegion = response.body().getData();

                        if (lstUserbyRegion != null && lstUserbyRegion.size() > 0) {
                            // A new layout manager and adapter are built on every successful
                            // non-empty response, so each start rebuilds the list from scratch.
                            rvUserbyRegion.setLayoutManager(new LinearLayoutManager(getActivity()));
                            adapter = new UserByRegionAdapter(activity, lstUserbyRegion);
                            rvUserbyRegion.setAdapter(adapter);
                            tvUserbyRegionNotFound.setVisibility(View.GONE);
                            rvUserbyRegion.setVisibility(View.VISIBLE);

                        }
                        else {
                            // Covers both a null list and a list of size zero.
                            rvUserbyRegion.setVisibility(View.GONE);
                            tvUserbyRegionNotFound.setVisibility(View.VISIBLE);

                        }
                    }
                    else if (response.body().getResponseCode() == 7) {
                        // The androidVersion string is parsed to an int and stored globally before
                        // the update dialog is shown; the return ends the callback there.
                        ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                        BaseScrnActivity.AppUpdateAvailableDialog(activity, response.body().getResponseMsg());
                        return;
                    }
                    else if (response.body().getResponseCode() == 8) {
                        CommanUtils.CallLogoutApi(activity,true,response.body().getResponseMsg());
                    }
                    else {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), response.body().getResponseMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                BaseScrnActivity.HideProgressbarDialog();
                // Network state is checked again at failure time to pick the message:
                // error_network if offline now, technical_problem otherwise.
                if (!CommanUtils.isNetworkAvailable(activity, true,false)) {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                } else {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                }
                t.printStackTrace();
            }
        });

    }
}
