/*
 * Builds the home screen and fills it from one background call to IUserService.getIndexData.
 * onCreate wires the title, the three find buttons and an empty list adapter, then starts the
 * call. handler, on the main thread, appends projects, investors and incubators to the adapter's
 * list in that order, labelled 1, 2 and 3, and adds one view per banner. Item clicks use that
 * label to pick the detail screen and the extra name the id is passed under.
 */
package com.star.fablabd.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.BannerEntity;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.lorrerix.family.entity.investor.InvestEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.fablabd.service.IUserService;
import com.star.fablabd.service.UserServiceImpl;
import com.star.fablabd.service.dto.IndexDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.MainPageListDetail;
import com.star.fablabd.widget.MainPageListAdapter;
import com.star.fablabd.widget.MaintitleComponent;

/**
 * 首页: banners, the three find entries, the recommended projects, investors and incubators, and
 * the title's entry to my page (or to login when nobody is logged in).
 */
public class MainPageActivity extends Activity implements OnClickListener {

	/**
	 * The only message code handler answers.
	 */
	private static final int WHAT_INDEX = 1;

	private MaintitleComponent title;
	private ViewGroup bannerView;
	private ListView recommendList;
	private MainPageListAdapter adapter;
	private IUserService userService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_page);
		ExitAPPUtils.getInstance().addActivity(this);

		title = (MaintitleComponent) findViewById(R.id.mainpage_title);
		title.SetAppName("91创业");
		// The index argument is ignored. mUser is read at click time, so a login made later takes
		// effect without rebuilding this screen.
		title.setOnExtClickListener(new MaintitleComponent.onExtClickListener() {

			@Override
			public void TitleComponentOnclickListenr(int index) {
				Intent intent = new Intent();
				if (ApplicationContext.mUser != null) {
					intent.setClass(MainPageActivity.this, MyMainPageActivity.class);
				} else {
					intent.setClass(MainPageActivity.this, LoginHomeActivity.class);
				}
				startActivity(intent);
			}
		});
		findViewById(R.id.imageButton_find_project).setOnClickListener(this);
		findViewById(R.id.imageButton_find_incubator).setOnClickListener(this);
		findViewById(R.id.imageButton_find_finance).setOnClickListener(this);

		bannerView = (ViewGroup) findViewById(R.id.fragment_cycle_viewpager_content);
		recommendList = (ListView) findViewById(R.id.listView_recommend);
		// The adapter starts empty; handler adds to this same list object and then calls
		// notifyDataSetChanged.
		adapter = new MainPageListAdapter(new ArrayList<MainPageListDetail>(), this);
		recommendList.setAdapter(adapter);
		recommendList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainPageListDetail item = (MainPageListDetail) adapter.getItem(position);
				Intent intent = new Intent();
				// 1 项目, 2 投资人, 3 孵化器, with the extra each detail screen reads
				switch (item.getLable()) {
				case 1:
					intent.setClass(MainPageActivity.this, ProjectDetailActivity.class);
					intent.putExtra("projectId", item.get_id());
					break;
				case 2:
					intent.setClass(MainPageActivity.this, InvestmentDetailActivity.class);
					intent.putExtra("investId", item.get_id());
					break;
				// Any label other than 1 or 2, not only 3, opens the incubator screen.
				default:
					intent.setClass(MainPageActivity.this, IncubatorDetailActivity.class);
					intent.putExtra("incubatorId", item.get_id());
					break;
				}
				startActivity(intent);
			}
		});

		userService = new UserServiceImpl();
		// getIndexData runs off the main thread, and its IndexDto is handed back as WHAT_INDEX.
		ApplicationContext.excuteBackgroundTask(new Runnable() {

			@Override
			public void run() {
				handler.obtainMessage(WHAT_INDEX, userService.getIndexData()).sendToTarget();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the three find buttons are registered with this listener, so one case matches for
		// each click.
		Class<?> screen = null;
		switch (v.getId()) {
		case R.id.imageButton_find_project:
			screen = FindProjectActivity.class;
			break;
		case R.id.imageButton_find_incubator:
			screen = FindIncubatorActivity.class;
			break;
		case R.id.imageButton_find_finance:
			screen = FindInvestActivity.class;
			break;
		}
		startActivity(new Intent(this, screen));
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_INDEX:
				IndexDto dto = (IndexDto) msg.obj;
				// Items are appended, so a second WHAT_INDEX would add a second copy of each.
				List<MainPageListDetail> list = adapter.getList();
				// A failed request leaves the lists null: the home then stays empty.
				if (dto.getProjects() != null) {
					for (ProjectEntity p : dto.getProjects()) {
						// Projects use the constructor that also takes getProcess; investors and
						// incubators carry no process.
						list.add(new MainPageListDetail(p.getId(), "project", p.getName(), p.getBrief(),
								p.getProcess(), 1, p.getPraise(), p.getConcern(), p.getLogoUrl()));
					}
				}
				if (dto.getInvestors() != null) {
					for (InvestEntity i : dto.getInvestors()) {
						list.add(new MainPageListDetail(i.getId(), "investor", i.getName(), i.getBrief(), 2,
								i.getPraise(), i.getConcern(), i.getLogoUrl()));
					}
				}
				if (dto.getIncubators() != null) {
					for (BrooderEntity b : dto.getIncubators()) {
						// Label 3 marks an incubator. The click handler also sends any unknown
						// label to the incubator screen.
						list.add(new MainPageListDetail(b.getId(), "incubator", b.getName(), b.getBrief(), 3,
								b.getPraise(), b.getConcern(), b.getLogoUrl()));
					}
				}
				// One refresh after all three groups, rather than one per item.
				adapter.notifyDataSetChanged();
				if (dto.getBanners() != null) {
					showBanners(dto.getBanners());
				}
				break;
			}
		}
	};

	private void showBanners(List<BannerEntity> banners) {
		for (final BannerEntity banner : banners) {
			// attachToRoot is false, so the banner view itself comes back and its children can be
			// found before addView.
			View view = getLayoutInflater().inflate(R.layout.view_banner, bannerView, false);
			// ImageLoader fills the ImageView asynchronously, so the view is added before its
			// image arrives.
			ImageLoader.getInstance().displayImage(banner.getImageUrl(),
					(ImageView) view.findViewById(R.id.imageView));
			((TextView) view.findViewById(R.id.textview)).setText(banner.getTitle());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainPageActivity.this, WebViewActivity.class);
					// The whole BannerEntity travels in the extra, so it has to be Serializable or
					// Parcelable for putExtra to accept it.
					intent.putExtra("banner", banner);
					startActivity(intent);
				}
			});
			// Banners are added in list order, after any views already in bannerView.
			bannerView.addView(view);
		}
	}
}
