/*
 * Shows a one-column list of community posts for the category id passed in the fragment arguments,
 * with pull-to-refresh and paged load-more. onCreateView binds the views, registers the fragment
 * on the default EventBus and requests the first page. getCommunityList replaces the adapter's
 * data and resets pageIndex to 2. getCommunityListMore appends the next page and advances
 * pageIndex only when that page has items. collect and delCollect switch the favourite state of
 * communityListData on the server, then update that model and collectImageView.
 */
package com.alvevia.shop.ui.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.community.CommunitySourceItemAdapter;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

public class CommunitySourceItemFragment extends BaseFragment {
	private RecyclerView lv_item;
	CommunitySourceItemAdapter communityItemAdapter;

	/**
	 * Icon that collect and delCollect redraw after a successful answer; it must be set before
	 * either method runs.
	 */
	private ImageView collectImageView;
	/**
	 * Post whose id collect and delCollect send and whose is_collect flag they update; it must be
	 * set before either method runs.
	 */
	CommunityListData communityListData;
	RefreshLayout refreshLayout;
	LoadingView loadingView;
	ClassicsFooter refreshFooter;

	/**
	 * Next page number for load-more. The first-page request sends no page at all, so page 2
	 * follows it, and every first-page answer puts this back to 2.
	 */
	int pageIndex = 2;

	/**
	 * Category id, sent as the "type" parameter of both list requests.
	 */
	int cid;

	/**
	 * Callback shape that hands over a post's collect icon together with its data.
	 */
	public interface CollectListener{
		public void onCollect(ImageView collectImageView,CommunityListData communityListData);
	}

	/**
	 * Replaces the adapter's whole data set, while the load-more path appends with addDatas
	 * instead.
	 */
	public void setCommunityList(List<CommunityListData> communityList) {
		communityItemAdapter.refreshDatas(communityList);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_community_item,container,false);
		// Bundle.getInt returns 0 when the "cid" key is absent, so the lists would then be
		// requested for type "0".
		cid = getArguments().getInt("cid");

		lv_item = (RecyclerView) view.findViewById(R.id.lv_item);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		//内容不满一屏时不触发加载更多
		refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
		refreshFooter = (ClassicsFooter) view.findViewById(R.id.refresh_footer);

		// A pull reloads page one without switching the loading view to its spinner; both
		// callbacks of getCommunityList call finishRefresh to close the header.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				getCommunityList(false);
			}

		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				getCommunityListMore();
			}
		});

		// A span count of 1 makes the grid a single-column list.
		final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
		lv_item.setLayoutManager(manager);
		lv_item.setItemAnimator(new DefaultItemAnimator());

		communityItemAdapter = new CommunitySourceItemAdapter(getActivity());
		lv_item.setAdapter(communityItemAdapter);

		// init registers on EventBus here, and onDestroyView unregisters, so each created view
		// holds exactly one registration.
		init();
		getCommunityList(false);
		return view;
	}

	void init() {
		EventBus.getDefault().register(this);
	}

	/**
	 * A logged-out user is sent to login and nothing is requested. Otherwise the post is marked as
	 * collected, and on success the model flag, the icon and a toast are updated in place with no
	 * list reload.
	 */
	void collect(){
		//判断是否登录
		if(!UserUtil.isLogin(getActivity())){
			IntentUtil.jumpToLoginAcitivity(getActivity(),14);
		}else {
			// This client keeps OkHttp's default timeouts, unlike getCommunityList, which sets a
			// 10 s connect and 20 s read/write timeout.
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
					// code is taken with toString, so a JSON number 200 gives "200" and matches
					// the check below, while a JSON string "200" keeps its quotes and does not
					// match.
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

				// Network failures are ignored, so the icon and the model keep their previous
				// state.
				@Override
				public void onFailure(Call<String> call, Throwable arg1) {
				}
			});
		}
	}

	/**
	 * Works like collect, but sends the post id as "id", sets is_collect to 0 and restores the
	 * uncollected icon; a logged-out user goes straight to MineLoginActivity.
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
	 * Requests page one for cid and replaces the list. Pass true to show the loading view first,
	 * as onEvent does; the pull-to-refresh and onCreateView paths pass false.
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
		Call<String> call = iNewsAPI.material_post_list(SpUtil.getUserToken(getActivity()), params);
		call.enqueue(new Callback<String>() {

			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// Any answer, even one without a body, resets paging and shows the footer again
				// after an exhausted load-more hid it.
				pageIndex = 2;
				refreshFooter.setVisibility(View.VISIBLE);

				refreshLayout.finishRefresh();
				if (response.body() == null) {
					loadingView.showContent();
					return;
				}
				JsonParser jparser = new JsonParser();
				JsonElement jelement = jparser.parse(response.body().toString());
				// String.valueOf turns a missing "data" key into the text "null", which Gson
				// parses to a null list and so reaches the empty branch below.
				String data = String.valueOf(jelement.getAsJsonObject().get("data"));
				Gson gson = new Gson();
				List<CommunityListData> communityList = gson.fromJson(data, new TypeToken<List<CommunityListData>>() {
				}.getType());

				if(communityList == null || communityList.size() == 0){
					loadingView.showEmpty();
				}else {
					setCommunityList(communityList);
					loadingView.showContent();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable arg1) {
				// A failure closes the header and leaves the loading state for the content view.
				refreshLayout.finishRefresh();
				loadingView.showContent();
			}
		});
	}

	/**
	 * Requests page pageIndex for cid and appends it. For example, after a refresh pageIndex is 2:
	 * a page with 10 items is appended and moves it to 3, while an empty page leaves it at 2 and
	 * stops further load-more.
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
		Call<String> call = iNewsAPI.material_post_list(SpUtil.getUserToken(getActivity()), params);
		call.enqueue(new Callback<String>() {

			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.body() == null) {
					refreshLayout.finishLoadMore();
					return;
				}
				JsonParser jparser = new JsonParser();
				JsonElement jelement = jparser.parse(response.body().toString());
				String data = String.valueOf(jelement.getAsJsonObject().get("data"));
				Gson gson = new Gson();
				List<CommunityListData> communityListMore = gson.fromJson(data,new TypeToken<List<CommunityListData>>(){}.getType());
				// A null list only closes the footer animation and keeps pageIndex, so the next
				// load-more asks for the same page again.
				if (communityListMore == null) {
					refreshLayout.finishLoadMore();
					return;
				}

				if(communityListMore.size()>0){
					pageIndex++;
					refreshLayout.finishLoadMore();
				}else {
					// An empty page ends paging and hides the footer until the next refresh
					// answer makes it visible again.
					refreshLayout.finishLoadMoreWithNoMoreData();
					refreshFooter.setVisibility(View.GONE);
					//没有更多了
				}
				// This also runs for an empty page, in which case addDatas receives an empty list.
				communityItemAdapter.addDatas(communityListMore);

			}
			@Override
			public void onFailure(Call<String> call, Throwable arg1) {
				refreshLayout.finishLoadMore();
			}
		});

	}

	/**
	 * Any non-null String posted on the default EventBus reloads page one with the loading view;
	 * the string's content is not read.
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
		// Unregistering here lets the next onCreateView register again through init.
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

	/**
	 * Left empty because onCreateView already starts the first load.
	 */
	@Override
	protected void loadData() {
	}
}
