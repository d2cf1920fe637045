/*
 * Shows a one-column list of community posts with paged load-more, fetched through the API's
 * getCommunityList call. onCreateView binds the views and the adapter, sets only a load-more
 * listener and registers on EventBus, and the first page waits for loadData. A non-null String
 * event reloads page one with the loading view. pageIndex starts at 2, goes back to 2 on each
 * first-page answer and advances only when a load-more page has items. collect and delCollect set
 * or clear the favourite flag of communityListData and swap collectImageView's drawable after a
 * successful answer.
 */
package com.alvevia.shop.ui.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.community.CommunityItemAdapter;
import com.alvevia.shop.bean.community.CommunityListData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CommunityStudyFragment extends BaseFragment {


	/**
	 * This is the only place in this class that starts the first load; onCreateView only sets up the list
	 * and registers.
	 */
	@Override
	protected void loadData() {
		getCommunityList(false);
	}

	/**
	 * Callback shape pairing a post's collect icon with the post itself.
	 */
	public interface CollectListener{
		public void onCollect(ImageView collectImageView,CommunityListData communityListData);
	}


	private RecyclerView lv_item;
	CommunityItemAdapter communityItemAdapter;

	/**
	 * collect and delCollect redraw this icon on success, so it must be assigned before they run.
	 */
	private ImageView collectImageView;
	/**
	 * Supplies the id that collect and delCollect send and receives their is_collect update; it
	 * must be assigned before they run.
	 */
	CommunityListData communityListData;
	RefreshLayout refreshLayout;
	LoadingView loadingView;
	ClassicsFooter refreshFooter;

	/**
	 * Page to request on the next load-more. Page one goes out with no page parameter, which is
	 * why counting starts at 2.
	 */
	int pageIndex = 2;

	/**
	 * Sent as "type" in both list requests; this class never assigns it, so unless it is set from
	 * elsewhere it stays at Java's default 0.
	 */
	int cid;


	/**
	 * Swaps in a fresh data set, unlike the load-more path, which appends with addDatas.
	 */
	public void setCommunityList(List<CommunityListData> communityList) {
		communityItemAdapter.refreshDatas(communityList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_com_study,container,false);
		lv_item = view.findViewById(R.id.lv_item);
		loadingView = view.findViewById(R.id.loadingView);
		refreshLayout = view.findViewById(R.id.refreshLayout);
		refreshFooter = view.findViewById(R.id.refresh_footer);
		// Only load-more gets a listener; getCommunityList still calls finishRefresh in both of
		// its callbacks.
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				getCommunityListMore();
			}
		});
		lv_item.setLayoutManager(new GridLayoutManager(getActivity(), 1));
		communityItemAdapter = new CommunityItemAdapter(getActivity());
		lv_item.setAdapter(communityItemAdapter);
		// The EventBus registration made here is released in onDestroyView, one pair per created
		// view.
		init();
		return view;
	}

	void init() {
		EventBus.getDefault().register(this);
	}

	/**
	 * Logged-out users are sent to login. Otherwise the collect request runs, and a successful
	 * answer sets is_collect to 1, shows the collected icon and a toast.
	 */
	void collect(){
		//判断是否登录
		if(!UserUtil.isLogin(getActivity())){
			IntentUtil.jumpToLoginAcitivity(getActivity(),14);
		}else {
			// This client uses OkHttp's default timeouts; only the first-page request sets its
			// own.
			OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(Urls.BASE_URL)
					.client(mOkHttpClient)
					.addConverterFactory(ScalarsConverterFactory.create())
					.build();
			ApiService iNewsAPI = retrofit.create(ApiService.class);
			java.util.HashMap<String, String> params = new java.util.HashMap<>();
			params.put("type", "3");
			params.put("item_id", communityListData.getId()+ "");

			Call<String> call = iNewsAPI.collect(SpUtil.getUserToken(getActivity()), params);
			call.enqueue(new Callback<String>() {

				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.body() == null) {
						return;
					}
					JsonParser jparser = new JsonParser();
					JsonElement jelement = jparser.parse(response.body().toString());
					String data = jelement.getAsJsonObject().get("data").toString();
					// toString keeps JSON quotes, so only a numeric code of 200 yields the text
					// "200"; a string "200" yields "\"200\"" and takes the msg toast branch.
					String code = jelement.getAsJsonObject().get("code").toString();
					String msg = jelement.getAsJsonObject().get("msg").getAsString();
					if("200".equals(code)) {
						communityListData.setIs_collect(1);
						collectImageView.setImageResource(R.drawable.ic_post_collected);
						ToastUtil.showToast(getActivity(), "收藏成功");
					}else {
						ToastUtil.showToast(getActivity(),msg);
					}

				}

				// A network failure changes nothing and shows no message.
				@Override
				public void onFailure(Call<String> call, Throwable arg1) {
				}
			});
		}
	}

	/**
	 * Works like collect, but posts the id as "id" to cancelPostCollection, sets is_collect back
	 * to 0 and restores the plain icon; logged-out users go directly to MineLoginActivity.
	 */
	void delCollect(){
		//判断是否登录
		if(!UserUtil.isLogin(getActivity())){
			IntentUtil.jumpToAcitivity(getActivity(), MineLoginActivity.class);
		}else {
			OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(Urls.BASE_URL)
					.client(mOkHttpClient)
					.addConverterFactory(ScalarsConverterFactory.create())
					.build();
			ApiService iNewsAPI = retrofit.create(ApiService.class);
			java.util.HashMap<String, String> params = new java.util.HashMap<>();
			params.put("id", communityListData.getId() + "");
			params.put("type", "3");

			Call<String> call = iNewsAPI.cancelPostCollection(SpUtil.getUserToken(getActivity()),params);
			call.enqueue(new Callback<String>() {

				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.body() == null) {
						return;
					}
					JsonParser jparser = new JsonParser();
					JsonElement jelement = jparser.parse(response.body().toString());
					String data = jelement.getAsJsonObject().get("data").toString();
					String code = jelement.getAsJsonObject().get("code").toString();
					String msg = jelement.getAsJsonObject().get("msg").getAsString();
					if("200".equals(code)) {
						communityListData.setIs_collect(0);
						collectImageView.setImageResource(R.drawable.ic_com_collection);
						ToastUtil.showToast(getActivity(), "取消收藏");
					}else {
						ToastUtil.showToast(getActivity(),msg);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable arg1) {
				}
			});
		}
	}

	/**
	 * Fetches page one for cid and replaces the list; true shows the loading view first, which
	 * onEvent uses and loadData does not.
	 */
	public void getCommunityList(boolean islaLoading){
		if(islaLoading){
			loadingView.showLoading();
		}
		OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(20, TimeUnit.SECONDS)
				.writeTimeout(20, TimeUnit.SECONDS)
				.build();
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(Urls.BASE_URL)
				.client(mOkHttpClient)
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
		ApiService iNewsAPI = retrofit.create(ApiService.class);
		java.util.HashMap<String, String> params = new java.util.HashMap<>();
		params.put("type", cid+"");
		Call<String> call = iNewsAPI.getCommunityList(SpUtil.getUserToken(getActivity()), params);
		call.enqueue(new Callback<String>() {

			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// Each answer resets paging and makes the footer visible again, even when the body
				// is missing.
				pageIndex = 2;

				refreshLayout.finishRefresh();
				refreshFooter.setVisibility(View.VISIBLE);
				if (response.body() == null) {
					loadingView.showContent();
					return;
				}
				JsonParser jparser = new JsonParser();
				JsonElement jelement = jparser.parse(response.body().toString());
				// The raw "data" JSON text is handed to Gson, which turns it into a list of
				// CommunityListData.
				String data = jelement.getAsJsonObject().get("data").toString();
				Gson gson = new Gson();
				List<CommunityListData> communityList = gson.fromJson(data, new TypeToken<List<CommunityListData>>() {
				}.getType());

				// An empty first page shows the empty state and leaves the previous adapter data
				// untouched.
				if(communityList.size() == 0){
					loadingView.showEmpty();
				}else {
					setCommunityList(communityList);
					loadingView.showContent();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable arg1) {
				refreshLayout.finishRefresh();
				loadingView.showContent();
			}
		});
	}

	/**
	 * Fetches page pageIndex and appends it. For example, starting at 2, a page of 10 posts moves
	 * pageIndex to 3, while an empty page keeps it at 2, marks no more data and hides the footer.
	 */
	public void getCommunityListMore() {
		OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(Urls.BASE_URL)
				.client(mOkHttpClient)
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
		ApiService iNewsAPI = retrofit.create(ApiService.class);
		java.util.HashMap<String, String> params = new java.util.HashMap<>();
		params.put("type", cid + "");
		params.put("page", pageIndex + "");
		Call<String> call = iNewsAPI.getCommunityList(SpUtil.getUserToken(getActivity()), params);
		call.enqueue(new Callback<String>() {

			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.body() == null) {
					refreshLayout.finishLoadMore();
					return;
				}
				JsonParser jparser = new JsonParser();
				JsonElement jelement = jparser.parse(response.body().toString());
				String data = jelement.getAsJsonObject().get("data").toString();
				Gson gson = new Gson();
				List<CommunityListData> communityListMore = gson.fromJson(data,new TypeToken<List<CommunityListData>>(){}.getType());

				if(communityListMore.size()>0){
					pageIndex++;
					refreshLayout.finishLoadMore();
				}else {
					// An empty page ends paging and hides the footer until the next refresh.
					refreshLayout.finishLoadMoreWithNoMoreData();
					refreshFooter.setVisibility(View.GONE);
					//没有更多了
				}
				// This is reached for empty pages as well, in which case the adapter gets an empty
				// list.
				communityItemAdapter.addDatas(communityListMore);

			}
			@Override
			public void onFailure(Call<String> call, Throwable arg1) {
				refreshLayout.finishLoadMore();
			}
		});

	}

	/**
	 * Any non-null String event on the default bus triggers a full reload with the loading view,
	 * whatever the text is.
	 */
	@Subscribe
	public void onEvent(String data) {
		if(data!=null){
			getCommunityList(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected String getFragmentTextviewContent() {
		return null;
	}
}
