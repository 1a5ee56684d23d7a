/*
 * Builds the sports page from four association requests sent together and opens a web page for a
 * tapped entry. loadAssociations zips the four responses through SportsDataCombiner, and showData
 * then fills two item rows and two banners from a SportsGroups. A failure switches to the error
 * view, and retry or a pull-down repeats the same load. initView sets the item size that
 * addSportItems needs and the pull header, whose text uses the time showData records.
 */
package com.cymevio.zgbx.ui.activity.sports;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.match.MatchEntity;
import com.cymevio.zgbx.rest.entity.news.NewsEntity;
import com.cymevio.zgbx.rest.service.ClubService;
import com.cymevio.zgbx.ui.base.BaseFragment;
import com.cymevio.zgbx.ui.base.BaseWebActivity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.DensityUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.image.ImageLoader;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.utils.shswiperefresh.view.ShareBottomScrollView;
import com.cymevio.zgbx.widget.ProgressImageView;

import java.util.List;

public class SportsFragment extends BaseFragment {


    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Bind(R.id.rlDaZhong)
    RelativeLayout rlDaZhong;
    @Bind(R.id.rlDongYun)
    RelativeLayout rlDongYun;

    //中部的banner
    @Bind(R.id.ivDaZhong)
    ImageView ivDaZhong;
    @Bind(R.id.ivDongYun)
    ImageView ivDongYun;
    @Bind(R.id.llDongAo)
    LinearLayout llDongAo;
    @Bind(R.id.llXieHui)
    LinearLayout llXieHui;

    @Bind(R.id.btnRetry)
    Button btnRetry;
    /**
     * Size for every row item, set once in initView; addSportItems needs it set first.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    @Bind(R.id.tv2)
    TextView tvDaZhong;
    @Bind(R.id.tv3)
    TextView tvDongYun;

    @Bind(R.id.sports_scroll)
    ShareBottomScrollView sportsScroll;

    @Bind(R.id.fit_footer)
    TextView fitFooter;
    private View refreshView;
    private TextView refreshText;
    /**
     * Set only in showData, so the pull header shows when data last loaded successfully.
     */
    private String lastUpdateTime;
    private ProgressImageView refreshProgress;


    @Bind(R.id.ptr)
    SHSwipeRefreshLayout ptr;
    /**
     * zip emits once, after each of the four requests has produced a value, and hands those values
     * to the combiner; an error from any request goes straight to the error action. The requests
     * run on the IO scheduler and the result is handled on the main thread.
     */
    private void loadAssociations() {
        ClubService matchService = RestClient.getInstance().getClubService();
        rx.Observable.zip(matchService.getAssociationById(1),
                matchService.getAssociationById(2),
                matchService.getAssociationById(3),
                matchService.getAssociationById(4),
                SportsDataCombiner.create(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(SportsResultAction.create(this), SportsErrorAction.create(this));

    }

    /**
     * Clears the layout first so a reload replaces the row rather than adding to it. Each click
     * action captures the list, that item's index and the title, so tapping the third item opens
     * entry 2.
     */
    private void addSportItems(LinearLayout layout, List<MatchEntity> list, final String title) {
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.item_sports, null);
            view.setLayoutParams(itemLayoutParams);
            TextView tvSports = (TextView) view.findViewById(R.id.tvSports);
            ImageView logo = (ImageView) view.findViewById(R.id.ivSports);
            logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tvSports.setText(list.get(i).title);
            ImageLoader.loadThumbnail(getActivity(), logo, list.get(i).logo, R.drawable.sports_default_bg);

            com.jakewharton.rxbinding.view.RxView.clicks(view).subscribe(SportsItemClickAction.create(this, list, i, title));
            layout.addView(view);
        }

    }

    /**
     * A group is drawn only when it is non-null and non-empty; an empty one leaves the previous
     * contents in place. The banners use only the first entry of winterCenter and massIceSnow.
     * Closing the header at the end ends any pull-down that led here.
     */
    void showData(SportsGroups group) {

        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        lastUpdateTime = DateUtils.formatNow();  //时间
        if (!(group.winterOlympics == null || group.winterOlympics.size() == 0)) {
            addSportItems(llDongAo, group.winterOlympics, "冬奥项目详情");
        }
        /**大协会 */
        if (!(group.associations == null || group.associations.size() == 0)) {
            addSportItems(llXieHui, group.associations, "协会详情");
        }

        /**冬运中心*/
        if (!(group.winterCenter == null || group.winterCenter.size() == 0)) {
            ImageLoader.loadWithPlaceholder(getActivity(), ivDongYun, group.winterCenter.get(0).logo, R.drawable.news_default_long_bg);
            tvDongYun.setText(group.winterCenter.get(0).typeName);
            com.jakewharton.rxbinding.view.RxView.clicks(rlDongYun).subscribe(WinterCenterClickAction.create(this, group));
        }
        /**大众冰雪*/
        if (!(group.massIceSnow == null || group.massIceSnow.size() == 0)) {
            ImageLoader.load(getActivity(), ivDaZhong, group.massIceSnow.get(0).logo);
            tvDaZhong.setText(group.massIceSnow.get(0).typeName);

            com.jakewharton.rxbinding.view.RxView.clicks(rlDaZhong).subscribe(MassIceSnowClickAction.create(this, group));
        }

        ptr.finishRefresh();


    }

    /**
     * showData subscribes this click only when massIceSnow is non-empty, so entry 0 is there.
     */
    final void openMassIceSnowDetail(SportsGroups group, Void aVoid) {
        NewsEntity newsEntity = new NewsEntity();
        newsEntity.title = group.massIceSnow.get(0).title;
        newsEntity.abstracts = group.massIceSnow.get(0).abstracts;
        newsEntity.logo = group.massIceSnow.get(0).logo;
        BaseWebActivity.start(getActivity(), "大众冰雪详情", group.massIceSnow.get(0).links, true, newsEntity);
    }

    /**
     * Always swaps the content for the error view, including during a pull-down, then closes the
     * header.
     */
    void onLoadError(Throwable throwable) {

        com.orhanobut.logger.Logger.d("handleError", new Object[0]);
        Toast.makeText(getActivity(), R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        ptr.finishRefresh();

    }

    /**
     * The Void click event is ignored; all four requests are repeated.
     */
    void retry(Void aVoid) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadAssociations();
    }

    /**
     * The list is raw, so each read casts entry index to MatchEntity; title is the row title
     * passed to addSportItems.
     */
    final void openItemDetail(List list, int index, String title, Void aVoid) {
        NewsEntity newsEntity = new NewsEntity();
        newsEntity.title = ((MatchEntity) list.get(index)).title;
        newsEntity.abstracts = ((MatchEntity) list.get(index)).abstracts;
        newsEntity.logo = ((MatchEntity) list.get(index)).logo;
        BaseWebActivity.start(getActivity(), title, ((MatchEntity) list.get(index)).links, true, newsEntity);
    }

    /**
     * Same pattern for the first winterCenter entry, with showData giving the same non-empty
     * guarantee.
     */
    final void openWinterCenterDetail(SportsGroups group, Void aVoid) {
        NewsEntity newsEntity = new NewsEntity();
        newsEntity.title = group.winterCenter.get(0).title;
        newsEntity.abstracts = group.winterCenter.get(0).abstracts;
        newsEntity.logo = group.winterCenter.get(0).logo;
        BaseWebActivity.start(getActivity(), "冬运中心简介详情", group.winterCenter.get(0).links, true, newsEntity);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_sports;
    }

    /**
     * Starts the first load. When the scroll view is bound, reaching its bottom shows fitFooter,
     * and nothing here hides it again.
     */
    @Override
    public void initData() {
        super.initData();

        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadAssociations();
        if (!EmptyUtils.isEmpty(sportsScroll)) {
            sportsScroll.setOnScrollToBottomListener(new ShareBottomScrollView.OnScrollToBottomListener() {
                @Override
                public void onScrollToBottom() {
                    fitFooter.setVisibility(View.VISIBLE);
                }
            });
        }


    }

    @Override
    public void initView() {

        // Width is twice the screen width less 30, divided by 7 with integer division: a 1080-wide
        // screen gives (2160 - 30) / 7 = 304. Height fills the row.
        int itemWidth=(DensityUtils.getScreenWidth(getActivity())*2-30)/7;
        itemLayoutParams=new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.MATCH_PARENT);

        refreshView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_down, null);
        refreshText =  (TextView) refreshView.findViewById(R.id.refresh_down_tv);
        refreshProgress =  (ProgressImageView) refreshView.findViewById(R.id.refresh_progress_down_iv);
        if (!EmptyUtils.isEmpty(ptr)) {
            ptr.setHeaderView(refreshView);
        }

        // Only pull-down refresh is handled; the load-more callbacks do nothing and load-more is
        // switched off at the end of this method.
        ptr.setOnRefreshListener(new SHSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }

            @Override
            public void onRefresh() {
                // The reload runs one second later and repeats the whole four-request load;
                // showData or onLoadError then closes the header.
                ptr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAssociations();
                    }
                }, 1000);
            }

            @Override
            public void onRefreshPulStateChange(float v, int state) {
                // Header text tracks the pull state with the relative time of lastUpdateTime
                // appended; the loading state also starts the progress animation.
                switch (state) {
                    case SHSwipeRefreshLayout.NOT_OVER_TRIGGER_POINT:
                        refreshText.setText("下拉刷新\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));

                        break;
                    case SHSwipeRefreshLayout.OVER_TRIGGER_POINT:
                        refreshText.setText("松开刷新\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                        break;
                    case SHSwipeRefreshLayout.START:
                        //正在刷新状态
                        refreshText.setText("正在刷新...\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                        refreshProgress.startProgress();
                        break;
                    default:
                        break;
                }
            }
        });


        com.jakewharton.rxbinding.view.RxView.clicks(btnRetry).subscribe(SportsRetryAction.create(this));
        ptr.setLoadmoreEnable(false);
    }

    /**
     * Holds the four entry lists from one load; the fragment reads its private fields directly.
     */
    class SportsGroups {    //简单的模型分离
        private List<MatchEntity> winterOlympics;//冬奥项目
        private List<MatchEntity> winterCenter;//冬运中心
        private List<MatchEntity> associations;//运动协会
        private List<MatchEntity> massIceSnow;//大众冰雪

        /**
         * All four parameters share one type, so callers must pass them in the order
         * winterOlympics, winterCenter, associations, massIceSnow; a swap still compiles.
         */
        public SportsGroups(List<MatchEntity> winterOlympics, List<MatchEntity> winterCenter, List<MatchEntity> associations, List<MatchEntity> massIceSnow) {
            this.massIceSnow = massIceSnow;
            this.winterCenter = winterCenter;
            this.associations = associations;
            this.winterOlympics = winterOlympics;

        }
    }

}
