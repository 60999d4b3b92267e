/*
 * Shows where a typed exam score stands: it loads an option tree of provinces, years, batches and
 * subjects, keeps the chosen filters plus the score in one shared ThresholdBean, and sends two
 * queries built from it. One query fills the summary texts and the list of scores at the same rank
 * in past years; the other draws a line chart of student counts per score. initData must run
 * first, because it creates both query requests and then fetches the options whose success
 * callback picks default filters and fires the first queries. After that, the search box, the
 * search button and every filter popup confirm rewrite parts of the ThresholdBean and re-send both
 * queries.
 */
package cn.drasanix.yzy.business.school;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.PositionListAdapter;
import cn.drasanix.yzy.bean.ChooseBean;
import cn.drasanix.yzy.bean.DataSelectOptionBean;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.SameRankScoresBean;
import cn.drasanix.yzy.bean.ScoreRankQueryListBean;
import cn.drasanix.yzy.bean.ThresholdBean;
import cn.drasanix.yzy.config.AppConfig;
import cn.drasanix.yzy.net.request.QuerySameRankScoresRequest;
import cn.drasanix.yzy.net.request.ScoreRankOptionRequest;
import cn.drasanix.yzy.net.request.ScoreRankQueryListRequest;
import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.NumberUtil;
import cn.drasanix.yzy.utils.SpannableStringUtils;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.chartview.ImageMarkerView;
import cn.drasanix.yzy.view.components.chartview.LeftMarkerView;
import cn.drasanix.yzy.view.components.chartview.MyLineChart2;
import cn.drasanix.yzy.view.components.popupwindow.ControlLinePopupWindow;
import cn.drasanix.yzy.view.components.scrollview.AnimationNestedScrollView;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 位次分析列表
 */
public class PositionalAnalysisActivity extends BaseActivity {

	/**
	 * Shared query state: the score and the province, year, batch and subject codes and names. It
	 * is read by both queries and by the popups to mark the current choice, and it is rewritten
	 * whenever a filter or the score changes.
	 */
	private final ThresholdBean thresholdBean = new ThresholdBean();//筛选条件
	private LinearLayout searchTitleLayout;
	private EditText edit;
	private LinearLayout chooseLayout;
	private LinearLayout provinceLayout;
	private TextView province;
	private LinearLayout timeLayout;
	private TextView time;
	private LinearLayout batchLayout;
	private TextView batch;
	private LinearLayout subjectLayout;
	private TextView subject;
	private AnimationNestedScrollView scrollView;
	private TextView score;
	private TextView scoreNumber;
	private TextView ranking;
	private MyLineChart2 lineChart;
	private LinearLayout positionLayout;
	private TextView positionTitle;
	private PositionListAdapter positionListAdapter;

	/**
	 * Option tree parsed from the options response. The select flags on its province and year
	 * beans mark the current choice and must stay in step with thresholdBean, because the batch,
	 * subject and year popups find their choices through these flags rather than through
	 * thresholdBean.
	 */
	private final List<DataSelectOptionBean> selectProfessionOptionBeanLists = new ArrayList<>();//专业可选项
	private ControlLinePopupWindow provincePopupWindow;
	private ControlLinePopupWindow timePopupWindow;
	private ControlLinePopupWindow batchPopupWindow;
	private ControlLinePopupWindow subjectPopupWindow;

	/**
	 * Assigned in initData; the search and popup handlers set up in initView call them directly.
	 */
	private QuerySameRankScoresRequest querySameRankScoresRequest;
	private ScoreRankQueryListRequest scoreRankQueryListRequest;

	@Override
	public int getLayoutId() {
		return R.layout.activity_positional_analysis;
	}

	@Override
	public String getTitleText() {

		return "位次分析";
	}

	@Override
	public boolean isHideTitle() {
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView() {
		searchTitleLayout = findViewById(R.id.search_title_layout);
		edit = findViewById(R.id.edit);
		// Only the IME search action is handled. Returning true consumes it even when the input is
		// empty, so the keyboard stays open with the toast; any other action returns false and
		// keeps its default behaviour.
		edit.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				//搜索功能
				String value = edit.getText().toString().trim();
				if (TextUtils.isEmpty(value)) {
					ToastUtils.showToast("请输入分数");
					return true;
				}
				//关闭键盘
				hideKeyboard();
				//查询
				showLoading();
				// The trimmed text is stored as is, without a number check. Both queries read the
				// same bean, so the summary list and the chart always use the same score and
				// filters.
				thresholdBean.setPositionScore(value);
				querySameRankScoresRequest.querySameRankScores(thresholdBean);
				scoreRankQueryListRequest.queryScoreRankList(thresholdBean);
				return true;
			}
			return false;
		});
		LinearLayout btnLayout = findViewById(R.id.btn_layout);
		// Same steps as the keyboard search action, started by the button.
		btnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//查询
				String value = edit.getText().toString().trim();
				if (TextUtils.isEmpty(value)) {
					ToastUtils.showToast("请输入分数");
					return;
				}
				//关闭键盘
				hideKeyboard();
				//查询
				showLoading();
				thresholdBean.setPositionScore(value);
				querySameRankScoresRequest.querySameRankScores(thresholdBean);
				scoreRankQueryListRequest.queryScoreRankList(thresholdBean);
			}
		});
		//筛选条件
		chooseLayout = findViewById(R.id.choose_layout);
		provinceLayout = findViewById(R.id.province_layout);
		province = findViewById(R.id.province);
		// The popup lists every parsed province, with the one whose id equals thresholdBean's
		// province id marked selected. Nothing opens until the options response has filled the
		// tree.
		province.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//省份选择
				if (selectProfessionOptionBeanLists.isEmpty()) {
					return;
				}
				// An empty result here would mean the tree is empty, which the guard above already
				// rules out, so the check is only a fallback.
				List<ChooseBean> dataSource = transformChooseData(selectProfessionOptionBeanLists, thresholdBean.getProfessionProvinceId());
				if (dataSource.isEmpty()) {
					//没有获取到数据
					return;
				}
				setArrowState(province, true);
				provincePopupWindow.setDataSource(dataSource);
				provincePopupWindow.showAsDropDown(province);
			}
		});

		timeLayout = findViewById(R.id.time_layout);
		time = findViewById(R.id.time);
		// Year choices come only from the province flagged as selected. If no province is flagged
		// or it has no years, the tap does nothing.
		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//时间选择

				//获取当前选中的data
				DataSelectOptionBean dataSelectOptionBean = null;
				for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
					if (optionBean.isSelect()) {
						dataSelectOptionBean = optionBean;
						break;
					}
				}
				if(dataSelectOptionBean==null){
					return;
				}
				if (dataSelectOptionBean.getYears() == null || dataSelectOptionBean.getYears().isEmpty()) {
					return;
				}
				// Year choices get a name but no code, so the selected mark and the later confirm
				// both compare by year text.
				List<ChooseBean> dataSource = transformChooseYearData(dataSelectOptionBean.getYears(), thresholdBean.getProfessionYear());
				if (dataSource.isEmpty()) {
					//没有获取到数据
					return;
				}
				setArrowState(time, true);
				timePopupWindow.setDataSource(dataSource);
				timePopupWindow.showAsDropDown(time);
			}
		});

		batchLayout = findViewById(R.id.batch_layout);
		batch = findViewById(R.id.batch);
		// Batches hang off the selected year of the selected province. The inner break only leaves
		// the year loop, so if more than one province carried a select flag, the last one visited
		// would win.
		batch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//批次选择

				//需要获取到当前选中的年份，然后再获取到当前选中的批次
				DataSelectOptionBean.YearList yearDataSelectOptionBean = null;
				for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
					// Provinces with no years are skipped, so a tap with no selected year simply
					// returns.
					if (optionBean.isSelect() && optionBean.getYears() != null && !optionBean.getYears().isEmpty()) {
						for (DataSelectOptionBean.YearList yearList : optionBean.getYears()) {
							if (yearList.isSelect()) {
								yearDataSelectOptionBean = yearList;
								break;
							}
						}
					}
				}
				if (yearDataSelectOptionBean == null) {
					return;
				}
				if (yearDataSelectOptionBean.getBatches() == null || yearDataSelectOptionBean.getBatches().isEmpty()) {
					return;
				}
				// Batches are marked selected by comparing their code with the stored batch code.
				List<ChooseBean> dataSource = transformChooseYearItem(yearDataSelectOptionBean.getBatches(), thresholdBean.getProfessionBatchCode());
				if (dataSource.isEmpty()) {
					//没有获取到数据
					return;
				}
				setArrowState(batch, true);
				batchPopupWindow.setDataSource(dataSource);
				batchPopupWindow.showAsDropDown(batch);
			}
		});

		subjectLayout = findViewById(R.id.subject_layout);
		subject = findViewById(R.id.subject);
		// Same lookup as the batch chooser, but it reads the year's subject list and matches the
		// stored subject code.
		subject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//科目选择
				//需要获取到当前选中的年份，然后再获取到当前选中的科目
				DataSelectOptionBean.YearList yearDataSelectOptionBean = null;
				for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
					if (optionBean.isSelect() && optionBean.getYears() != null && !optionBean.getYears().isEmpty()) {
						for (DataSelectOptionBean.YearList yearList : optionBean.getYears()) {
							if (yearList.isSelect()) {
								yearDataSelectOptionBean = yearList;
								break;
							}
						}
					}
				}
				if (yearDataSelectOptionBean == null) {
					return;
				}
				if (yearDataSelectOptionBean.getTypes() == null || yearDataSelectOptionBean.getTypes().isEmpty()) {
					return;
				}
				// Subject entries are matched by code, as batches are.
				List<ChooseBean> dataSource = transformChooseYearItem(yearDataSelectOptionBean.getTypes(), thresholdBean.getProfessionTypeCode());
				if (dataSource.isEmpty()) {
					//没有获取到数据
					return;
				}
				setArrowState(subject, true);
				subjectPopupWindow.setDataSource(dataSource);
				subjectPopupWindow.showAsDropDown(subject);
			}
		});

		scrollView = findViewById(R.id.scroll_view);
		score = findViewById(R.id.score);
		scoreNumber = findViewById(R.id.score_number);
		ranking = findViewById(R.id.ranking);
		lineChart = findViewById(R.id.line_chart);

		positionLayout = findViewById(R.id.position_layout);
		positionTitle = findViewById(R.id.position_title);
		//历年同位次得分列表
		RecyclerView listRec = findViewById(R.id.position_list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		listRec.setLayoutManager(linearLayoutManager);
		// Turning off nested scrolling lets the list scroll together with the surrounding scroll
		// view instead of on its own.
		listRec.setNestedScrollingEnabled(false);
		positionListAdapter = new PositionListAdapter(mContext, R.layout.adapter_position_list);
		listRec.setAdapter(positionListAdapter);

		// The null guards build each popup only once, so its callback and the view it restores
		// stay the same for the life of the activity.
		if (provincePopupWindow == null) {
			provincePopupWindow = new ControlLinePopupWindow(this,
					0.5, new ControlLinePopupWindow.SelectCallBack() {
				@Override
				public void confirm(ChooseBean item) {
					//重新赋值
					DataSelectOptionBean.YearList dataSelectOptionBean = null;
					for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
						if (optionBean.getYears() != null) {
							for (DataSelectOptionBean.YearList yearList : optionBean.getYears()) {
								yearList.setSelect(false);
							}
						}
						// Matched by province id because the province choices carry the id as
						// their code. Every other province is unflagged in the same pass, so only
						// one stays selected.
						if (TextUtils.equals(optionBean.getProvinceId(), item.getCode())) {

							optionBean.setSelect(true);
							thresholdBean.setProfessionProvinceId(optionBean.getProvinceId());
							thresholdBean.setProfessionProvinceName(optionBean.getProvinceName());

							if (optionBean.getYears() != null && !optionBean.getYears().isEmpty()) {
								// The first year in the parsed order becomes the default, which is
								// the order of the server's "years" array.
								optionBean.getYears().get(0).setSelect(true);
								dataSelectOptionBean = optionBean.getYears().get(0);
							}
						} else {
							optionBean.setSelect(false);
						}
					}
					// If the chosen province has no years, all year, batch and subject fields are
					// cleared. updateFilterLabels then hides those three choosers.
					if (dataSelectOptionBean == null) {
						thresholdBean.setProfessionYear("");
						thresholdBean.setProfessionBatchCode("");
						thresholdBean.setProfessionBatch("");
						thresholdBean.setProfessionTypeCode("");
						thresholdBean.setProfessionType("");
					} else {
						thresholdBean.setProfessionYear(dataSelectOptionBean.getYear());

						if (dataSelectOptionBean.getBatches() == null || dataSelectOptionBean.getBatches().isEmpty()) {
							thresholdBean.setProfessionBatchCode("");
							thresholdBean.setProfessionBatch("");
						} else {
							thresholdBean.setProfessionBatchCode(dataSelectOptionBean.getBatches().get(0).getCode());
							thresholdBean.setProfessionBatch(dataSelectOptionBean.getBatches().get(0).getName());
						}

						if (dataSelectOptionBean.getTypes() == null || dataSelectOptionBean.getTypes().isEmpty()) {
							thresholdBean.setProfessionTypeCode("");
							thresholdBean.setProfessionType("");
						} else {
							thresholdBean.setProfessionTypeCode(dataSelectOptionBean.getTypes().get(0).getCode());
							thresholdBean.setProfessionType(dataSelectOptionBean.getTypes().get(0).getName());
						}
					}
					//刷新标签
					updateFilterLabels(thresholdBean);
					// Both queries are sent again with the new filters. Each one's callback hides
					// the loading view.
					showLoading();
					querySameRankScoresRequest.querySameRankScores(thresholdBean);
					scoreRankQueryListRequest.queryScoreRankList(thresholdBean);
				}

				@Override
				public void dismissPop() {
					//重置-》下拉叉
					setArrowState(province, false);
				}
			});
		}
		if (timePopupWindow == null) {
			timePopupWindow = new ControlLinePopupWindow(this,
					0.5, new ControlLinePopupWindow.SelectCallBack() {
				@Override
				public void confirm(ChooseBean item) {
					//重新赋值--当前已选中的省份的年份
					DataSelectOptionBean.YearList dataSelectOptionBean = null;
					// Year confirm: only the first province flagged as selected is changed, and
					// the break stops after it. The chosen year is flagged, the others are
					// unflagged, and batch and subject fall back to that year's first entries.
					for (DataSelectOptionBean optionBean : selectProfessionOptionBeanLists) {
						if (!optionBean.isSelect()) {
							continue;
						}
						for (DataSelectOptionBean.YearList yearList : optionBean.getYears()) {
							// Compared against the choice's name because year choices are built
							// without a code.
							if (TextUtils.equals(yearList.getYear(), item.getName())) {
								yearList.setSelect(true);
								dataSelectOptionBean = yearList;
							} else {
								yearList.setSelect(false);
							}
						}
						break;
					}
					if (dataSelectOptionBean == null) {
						thresholdBean.setProfessionYear("");
						thresholdBean.setProfessionBatchCode("");
						thresholdBean.setProfessionBatch("");
						thresholdBean.setProfessionTypeCode("");
						thresholdBean.setProfessionType("");
					} else {
						thresholdBean.setProfessionYear(dataSelectOptionBean.getYear());

						if (dataSelectOptionBean.getBatches() == null || dataSelectOptionBean.getBatches().isEmpty()) {
							thresholdBean.setProfessionBatchCode("");
							thresholdBean.setProfessionBatch("");
						} else {
							thresholdBean.setProfessionBatchCode(dataSelectOptionBean.getBatches().get(0).getCode());
							thresholdBean.setProfessionBatch(dataSelectOptionBean.getBatches().get(0).getName());
						}

						if (dataSelectOptionBean.getTypes() == null || dataSelectOptionBean.getTypes().isEmpty()) {
							thresholdBean.setProfessionTypeCode("");
							thresholdBean.setProfessionType("");
						} else {
							thresholdBean.setProfessionTypeCode(dataSelectOptionBean.getTypes().get(0).getCode());
							thresholdBean.setProfessionType(dataSelectOptionBean.getTypes().get(0).getName());
						}
					}
					//刷新
					updateFilterLabels(thresholdBean);
					showLoading();
					querySameRankScoresRequest.querySameRankScores(thresholdBean);
					scoreRankQueryListRequest.queryScoreRankList(thresholdBean);
				}

				@Override
				public void dismissPop() {
					//重置-》下拉叉
					setArrowState(time, false);
				}
			});
		}
		if (batchPopupWindow == null) {
			batchPopupWindow = new ControlLinePopupWindow(this,
					0.3, new ControlLinePopupWindow.SelectCallBack() {
				// Batch confirm only replaces the batch code and name; year and subject stay as
				// they were.
				@Override
				public void confirm(ChooseBean item) {
					//重新赋值
					thresholdBean.setProfessionBatchCode(item.getCode());
					thresholdBean.setProfessionBatch(item.getName());

					//刷新
					updateFilterLabels(thresholdBean);
					showLoading();
					querySameRankScoresRequest.querySameRankScores(thresholdBean);
					scoreRankQueryListRequest.queryScoreRankList(thresholdBean);
				}

				@Override
				public void dismissPop() {
					//重置-》下拉叉
					setArrowState(batch, false);
				}
			});
		}
		if (subjectPopupWindow == null) {
			subjectPopupWindow = new ControlLinePopupWindow(this,
					0.3, new ControlLinePopupWindow.SelectCallBack() {
				// Subject confirm only replaces the subject code and name, like the batch confirm.
				@Override
				public void confirm(ChooseBean item) {
					//重新赋值
					thresholdBean.setProfessionTypeCode(item.getCode());
					thresholdBean.setProfessionType(item.getName());
					//刷新
					updateFilterLabels(thresholdBean);
					showLoading();
					querySameRankScoresRequest.querySameRankScores(thresholdBean);
					scoreRankQueryListRequest.queryScoreRankList(thresholdBean);
				}

				@Override
				public void dismissPop() {
					//重置-》下拉叉
					setArrowState(subject, false);
				}
			});
		}
	}

	@Override
	public void initData() {
		// The score box is filled before any network call: the cached user's score when it is
		// above zero, otherwise "500".
		LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache",
				"user_info");
		if (userInfo != null && userInfo.getUseScore() > 0) {
			thresholdBean.setPositionScore(String.valueOf(userInfo.getUseScore()));
		} else {
			thresholdBean.setPositionScore("500");
		}
		// Sent with every query as a fixed string; nothing in this file changes it.
		thresholdBean.setScore("1000-0");

		edit.setText(thresholdBean.getPositionScore());

		//发起查询筛选条件的请求
		ScoreRankOptionRequest request = new ScoreRankOptionRequest(this.mContext);
		// Options callback: any failure or empty reply calls setResultVisible(true), which hides
		// the search bar, the filter row and the result area, leaving the page empty.
		request.mListener = new BaseHttpRequest.IRequestListener() {
			@Override
			public void onFailed(String msg, int status) {
				hideLoading();
				setResultVisible(true);
				ToastUtils.showToast(msg);
			}

			@Override
			public void onSuccess(Object result) {
				StringResult stringResult = (StringResult) result;
				if (stringResult == null || TextUtils.isEmpty(stringResult.getData())) {
					hideLoading();
					setResultVisible(true);
					return;
				}
				//解析数据
				try {
					// The data field is decrypted by AesUtil first. A decrypt or JSON error jumps
					// to the catch, which shows the same empty state with a toast.
					String data = AesUtil.decrypt(stringResult.getData());

					// Cleared before rebuilding so that entries from an earlier response are not
					// kept.
					selectProfessionOptionBeanLists.clear();
					JSONArray jsonArray = new JSONArray(data);
					for (int i = 0; i < jsonArray.length(); i++) {
						DataSelectOptionBean model = new DataSelectOptionBean();

						JSONObject cityJsonObject = jsonArray.getJSONObject(i);
						// A null or missing provinceId leaves the id unset. The name is only set
						// when the app's province map has the id, so an unknown id gives a
						// province with no name.
						if (!cityJsonObject.isNull("provinceId")) {
							String provinceId = cityJsonObject.getString("provinceId");
							model.setProvinceId(provinceId);
							if (AppConfig.getInstance(mContext).getProvinceMap().containsKey(provinceId)) {
								model.setProvinceName((String) AppConfig.getInstance(mContext).getProvinceMap().get(provinceId));
							}
						}
						ArrayList<String> years = null;
						if (!cityJsonObject.isNull("years")) {
							//整理省份能够绑定的 年份
							JSONArray joy = cityJsonObject.getJSONArray("years");
							// Year strings keep the order of the "years" array; that order, not
							// the order of the yearMap keys, decides which year counts as first.
							years = new ArrayList<>();
							for (int y = 0; y < joy.length(); y++) {
								years.add(joy.get(y).toString());
							}
						}
						// yearMap is only read when years were present. Each year must have its
						// own entry in it, because getJSONObject throws for a missing key and the
						// whole parse then fails into the catch.
						if (years != null && !cityJsonObject.isNull("yearMap")) {
							JSONObject yearMap = cityJsonObject.getJSONObject("yearMap");
							//保证按省的年份显示
							ArrayList<DataSelectOptionBean.YearList> yearList = new ArrayList<>();
							for (String year : years) {
								DataSelectOptionBean.YearList yearBean = new DataSelectOptionBean.YearList();
								yearBean.setYear(year);
								JSONObject yearJsonObject = yearMap.getJSONObject(year);
								if (!yearJsonObject.isNull("scoreTypes")) {
									//整理批次信息
									JSONArray scoreTypes = yearJsonObject.getJSONArray("scoreTypes");
									// The "scoreTypes" array of each year fills the batch choices,
									// each as a code and name pair.
									ArrayList<DataSelectOptionBean.YearItem> batches = new ArrayList<>();
									for (int s = 0; s < scoreTypes.length(); s++) {
										JSONObject scoreTypesJson = scoreTypes.getJSONObject(s);
										DataSelectOptionBean.YearItem model1 = new DataSelectOptionBean.YearItem();
										model1.setCode(scoreTypesJson.getString("code"));
										model1.setName(scoreTypesJson.getString("name"));
										batches.add(model1);
									}
									yearBean.setBatches(batches);
								}
								if (!yearJsonObject.isNull("types")) {
									//整理科目信息
									JSONArray types = yearJsonObject.getJSONArray("types");
									// The "types" array fills the subject choices the same way. A
									// missing code or name throws and ends the parse.
									ArrayList<DataSelectOptionBean.YearItem> mTypes = new ArrayList<>();
									for (int t = 0; t < types.length(); t++) {
										JSONObject typesJson = types.getJSONObject(t);
										DataSelectOptionBean.YearItem model1 = new DataSelectOptionBean.YearItem();
										model1.setCode(typesJson.getString("code"));
										model1.setName(typesJson.getString("name"));
										mTypes.add(model1);
									}
									yearBean.setTypes(mTypes);
								}
								yearList.add(yearBean);
							}
							model.setYears(yearList);
						}
						// A province is kept even when it has no years or no name, so such entries
						// can still appear in the province popup.
						selectProfessionOptionBeanLists.add(model);
					}


					if (selectProfessionOptionBeanLists.isEmpty()) {
						hideLoading();
						setResultVisible(true);
						return;
					}
					// The content area is shown again before the defaults are chosen, so the
					// filter row and results become visible.
					setResultVisible(false);

					//默认选中的省份
					DataSelectOptionBean defaultBean = findDefaultOption(selectProfessionOptionBeanLists);
					// findDefaultOption needs a non-empty list, which the guard just above makes
					// sure of.
					defaultBean.setSelect(true);
					//在绑定里面赋值
					thresholdBean.setProfessionProvinceId(defaultBean.getProvinceId());
					thresholdBean.setProfessionProvinceName(defaultBean.getProvinceName());
					if (defaultBean.getYears() == null || defaultBean.getYears().isEmpty()) {
						thresholdBean.setProfessionYear("");
						thresholdBean.setProfessionBatchCode("");
						thresholdBean.setProfessionBatch("");
						thresholdBean.setProfessionTypeCode("");
						thresholdBean.setProfessionType("");
					} else {
						// Same rule as the province confirm: first year, then its first batch and
						// first subject.
						DataSelectOptionBean.YearList year = defaultBean.getYears().get(0);
						year.setSelect(true);
						thresholdBean.setProfessionYear(year.getYear());

						if (year.getBatches() == null || year.getBatches().isEmpty()) {
							thresholdBean.setProfessionBatchCode("");
							thresholdBean.setProfessionBatch("");
						} else {
							thresholdBean.setProfessionBatchCode(year.getBatches().get(0).getCode());
							thresholdBean.setProfessionBatch(year.getBatches().get(0).getName());
						}

						if (year.getTypes() == null || year.getTypes().isEmpty()) {
							thresholdBean.setProfessionTypeCode("");
							thresholdBean.setProfessionType("");
						} else {
							thresholdBean.setProfessionTypeCode(year.getTypes().get(0).getCode());
							thresholdBean.setProfessionType(year.getTypes().get(0).getName());
						}
					}
					//刷新标签
					updateFilterLabels(thresholdBean);

					//开始查询相关数据
					querySameRankScoresRequest.querySameRankScores(thresholdBean);
					// No hideLoading here: the loading view shown in initData stays up until one
					// of these two queries calls back.
					scoreRankQueryListRequest.queryScoreRankList(thresholdBean);

				} catch (Exception e) {
					hideLoading();
					setResultVisible(true);
					ToastUtils.showToast("数据解密异常");
				}

			}
		};
		// Both query requests are created before the options request is sent at the end of this
		// method, because its success callback calls them.
		querySameRankScoresRequest = new QuerySameRankScoresRequest(mContext);
		querySameRankScoresRequest.mListener = new BaseHttpRequest.IRequestListener() {
			@Override
			public void onFailed(String msg, int status) {
				// On failure the summary resets to "--" and the list is hidden.
				hideLoading();
				showSameRankScores(null);
				ToastUtils.showToast(msg);
			}

			@Override
			public void onSuccess(Object result) {
				StringResult stringResult = (StringResult) result;
				// Loading is hidden before parsing, so a later parse error only resets the views
				// and shows a toast.
				hideLoading();
				if (stringResult == null || TextUtils.isEmpty(stringResult.getData())) {
					showSameRankScores(null);
					return;
				}
				//解析数据
				try {
					String data = AesUtil.decrypt(stringResult.getData());
					Gson gson = new Gson();
					// Gson turns the decrypted text into a list; a null list is handled by
					// showSameRankScores like an empty one.
					List<SameRankScoresBean> list = gson.fromJson(data, new TypeToken<List<SameRankScoresBean>>() {
					}.getType());
					showSameRankScores(list);
				} catch (Exception e) {
					showSameRankScores(null);
					ToastUtils.showToast("数据解密异常");
				}
			}
		};

		// Chart query: on failure, an empty reply or a parse error the chart view is hidden.
		scoreRankQueryListRequest = new ScoreRankQueryListRequest(mContext);
		scoreRankQueryListRequest.mListener = new BaseHttpRequest.IRequestListener() {
			@Override
			public void onFailed(String msg, int status) {
				hideLoading();
				lineChart.setVisibility(View.GONE);
				ToastUtils.showToast(msg);
			}

			@Override
			public void onSuccess(Object result) {
				StringResult stringResult = (StringResult) result;
				hideLoading();
				if (stringResult == null || TextUtils.isEmpty(stringResult.getData())) {
					lineChart.setVisibility(View.GONE);
					return;
				}
				//解析数据
				try {
					String data = AesUtil.decrypt(stringResult.getData());
					Gson gson = new Gson();
					List<ScoreRankQueryListBean> list = gson.fromJson(data, new TypeToken<List<ScoreRankQueryListBean>>() {
					}.getType());
					if (list == null || list.isEmpty()) {
						lineChart.setVisibility(View.GONE);
						return;
					}
					// The list is reversed in place before charting, so chart entries and the
					// default highlight follow the reversed order. A number that fails to parse
					// inside drawScoreChart also lands in the catch below and hides the chart.
					Collections.reverse(list);
					drawScoreChart(list, thresholdBean);
				} catch (Exception e) {
					lineChart.setVisibility(View.GONE);
					ToastUtils.showToast("数据解密异常");
				}
			}
		};

		// One loading view covers the options request and the two queries it starts.
		showLoading();
		//发起网络请求
		request.queryScoreRankOptions();
	}

	/**
	 * The decor view's window token is used, so the keyboard closes whichever view has focus;
	 * mContext must be this Activity for the cast to work.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(((Activity) (mContext)).getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * true means "no result": it hides the search bar, the filter row and the scroll view; false
	 * shows all three.
	 */
	private void setResultVisible(boolean bool) {
		searchTitleLayout.setVisibility(bool ? View.GONE : View.VISIBLE);
		chooseLayout.setVisibility(bool ? View.GONE : View.VISIBLE);
		scrollView.setVisibility(bool ? View.GONE : View.VISIBLE);
	}

	/**
	 * Maps provinces to choices: name to name, id to code, and marks the one whose id equals
	 * selectValue. A null selectValue matches only a province with a null id.
	 */
	private List<ChooseBean> transformChooseData(List<DataSelectOptionBean> dataSource, String selectValue) {
		List<ChooseBean> result = new ArrayList<>();
		if (dataSource.isEmpty()) {
			return result;
		}
		for (DataSelectOptionBean model : dataSource) {
			ChooseBean chooseBean = new ChooseBean();
			chooseBean.setName(model.getProvinceName());
			chooseBean.setCode(model.getProvinceId());
			// TextUtils.equals treats two nulls as equal, so a province without an id would be
			// marked when no province is stored.
			chooseBean.setSelected(TextUtils.equals(selectValue, model.getProvinceId()));
			result.add(chooseBean);
		}
		return result;
	}

	/**
	 * Year choices carry only the year text, which is why both the mark and the year confirm
	 * compare by name.
	 */
	private List<ChooseBean> transformChooseYearData(List<DataSelectOptionBean.YearList> dataSource, String selectValue) {
		List<ChooseBean> result = new ArrayList<>();
		if (dataSource.isEmpty()) {
			return result;
		}
		for (DataSelectOptionBean.YearList model : dataSource) {
			ChooseBean chooseBean = new ChooseBean();
			chooseBean.setName(model.getYear());
			chooseBean.setSelected(TextUtils.equals(selectValue, model.getYear()));
			result.add(chooseBean);
		}
		return result;
	}

	/**
	 * Shared by the batch and subject choosers: each entry keeps its code and name and is marked
	 * when its code equals selectValue.
	 */
	private List<ChooseBean> transformChooseYearItem(List<DataSelectOptionBean.YearItem> dataSource, String selectValue) {
		List<ChooseBean> result = new ArrayList<>();
		if (dataSource.isEmpty()) {
			return result;
		}
		for (DataSelectOptionBean.YearItem model : dataSource) {
			ChooseBean chooseBean = new ChooseBean();
			chooseBean.setName(model.getName());
			chooseBean.setCode(model.getCode());
			chooseBean.setSelected(TextUtils.equals(selectValue, model.getCode()));
			result.add(chooseBean);
		}
		return result;
	}

	/**
	 * Each filter chooser is shown only when its stored name is non-empty; otherwise its text is
	 * cleared and its layout hidden, so a province with no years shows only the province chooser.
	 */
	private void updateFilterLabels(ThresholdBean bean) {
		if (TextUtils.isEmpty(bean.getProfessionProvinceName())) {
			province.setText("");
			provinceLayout.setVisibility(View.GONE);
		} else {
			province.setText(bean.getProfessionProvinceName());
			provinceLayout.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(bean.getProfessionYear())) {
			time.setText("");
			timeLayout.setVisibility(View.GONE);
		} else {
			time.setText(bean.getProfessionYear());
			timeLayout.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(bean.getProfessionBatch())) {
			batch.setText("");
			batchLayout.setVisibility(View.GONE);
		} else {
			batch.setText(bean.getProfessionBatch());
			batchLayout.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(bean.getProfessionType())) {
			subject.setText("");
			subjectLayout.setVisibility(View.GONE);
		} else {
			subject.setText(bean.getProfessionType());
			subjectLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Picks the province matching the cached user's province id, or else the first entry. The list
	 * must not be empty, because both fallbacks call get(0).
	 */
	private DataSelectOptionBean findDefaultOption(List<DataSelectOptionBean> selectOptionBeanList) {
		//默认选择用户当前选择的省份
		LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache",
				"user_info");
		// With no cached user or no stored province id, the first parsed province is used.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getProvinceId())) {
			//默认选择第一个
			return selectOptionBeanList.get(0);
		}
		//循环查找是否有默认选项
		DataSelectOptionBean defaultModel = null;
		for (DataSelectOptionBean model : selectOptionBeanList) {
			if (TextUtils.equals(model.getProvinceId(), userInfo.getProvinceId())) {
				defaultModel = model;
				break;
			}
		}
		// The user's province may be missing from the server's options; the first entry is used
		// then.
		if (defaultModel == null) {
			defaultModel = selectOptionBeanList.get(0);
		}
		return defaultModel;
	}

	/**
	 * A null or empty list resets all three summary texts and the list title to "--" and hides the
	 * list section.
	 */
	private void showSameRankScores(List<SameRankScoresBean> list) {
		if (list == null || list.isEmpty()) {
			score.setText("--");
			scoreNumber.setText("--");
			ranking.setText("--");

			positionTitle.setText("历年同位次考生得分(--分）");
			positionListAdapter.clearData();
			positionLayout.setVisibility(View.GONE);
		} else {
			// Only the first element feeds the summary and title, while the adapter gets the whole
			// list, first element included.
			SameRankScoresBean model = list.get(0);

			score.setText(TextUtils.isEmpty(model.getScore()) ? "--" : SpannableStringUtils.highlightKeyword(Color.parseColor("#666666"), 12, model.getScore() + "分", "分"));
			// A student count below zero shows "--"; zero is shown as "0人". Each unit character is
			// passed to SpannableStringUtils as the keyword to style separately from the number.
			scoreNumber.setText(model.getStudentNum() < 0 ? "--" : SpannableStringUtils.highlightKeyword(Color.parseColor("#666666"), 12, model.getStudentNum() + "人", "人"));
			ranking.setText((TextUtils.isEmpty(model.getRankRange())) ? "--" : SpannableStringUtils.highlightKeyword(Color.parseColor("#666666"), 12, model.getRankRange()+"名","名"));

			// The title gets the score plus the unit colored as a span. With score "612" the text
			// reads "历年同位次考生得分(612分）" and the span covers "612分".
			positionTitle.setText((TextUtils.isEmpty(model.getScore())) ? "历年同位次考生得分(--分）" :
					SpannableStringUtils.getColorSpan(Color.parseColor("#E92F2D"), new StringBuilder("历年同位次考生得分(").append(model.getScore()).append("分）").toString(), model.getScore() + "分"));

			positionListAdapter.setData(list);
			positionLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * true shows the red text and red arrow while a popup is open; false, called from each popup's
	 * dismiss callback, restores the dark text and black arrow. Either way the drawable is placed
	 * to the right with 4dp padding.
	 */
	private void setArrowState(TextView textView, boolean arrowUpStatus) {
		if (arrowUpStatus) {
			textView.setTextColor(Color.parseColor("#E92F2D"));
			Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_red, null);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		} else {
			textView.setTextColor(Color.parseColor("#1A1A1A"));
			Drawable drawable;
			drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_arrow_top_black, null);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}
		// The padding is set on every call, so both states keep the same gap between text and
		// arrow.
		textView.setCompoundDrawablePadding(DimensUtils.dp2px(mContext, 4));
	}

	/**
	 * Builds one line whose x is the score and whose y is the student count, and attaches each
	 * bean to its entry as data. It then styles the chart, highlights the searched score and shows
	 * the chart.
	 */
	private void drawScoreChart(List<ScoreRankQueryListBean> list, ThresholdBean thresholdBean) {
		ArrayList<Entry> values = new ArrayList<>();
		//循环遍历list，x为score，y为studentNum
		for (ScoreRankQueryListBean model : list) {
			// Rows missing either score or count are skipped, not drawn as zero.
			if (TextUtils.isEmpty(model.getScore()) || TextUtils.isEmpty(model.getStudentNum())) {
				continue;
			}
			//如果是区间
			if (model.getScore().contains("-")) {
				// A range uses its first part as x: "600-610" splits into ["600", "610"] and plots
				// at 600. A plain score such as "612" is parsed directly. The count must parse as
				// a float, or the exception reaches the caller's catch.
				String[] ss = model.getScore().split("-");
				// The empty branch covers a score of just "-", which split turns into an empty
				// array, so it plots at x 0. A leading "-", as in "-600", gives an empty first
				// part and parseFloat throws.
				if (ss.length != 0) {
					values.add(new Entry(Float.parseFloat(ss[0]), Float.parseFloat(model.getStudentNum()), model));
				} else {
					values.add(new Entry(0, Float.parseFloat(model.getStudentNum()), model));
				}
				continue;
			}
			//如果是单个
			values.add(new Entry(Float.parseFloat(model.getScore()), Float.parseFloat(model.getStudentNum()), model));
		}
		// If every row was skipped the chart is hidden; this also keeps values.get(searchIndex)
		// below from reading an empty list.
		if (values.isEmpty()) {
			lineChart.setVisibility(View.GONE);
			return;
		}
		// The empty label plus the legend form NONE set below means no legend entry is visible.
		LineDataSet lineDataSet = new LineDataSet(values, "");
		//配置线段相关的属性
		int lineColor = Color.parseColor("#FF6160");
		lineDataSet.setColor(lineColor);
		lineDataSet.setLineWidth(0.5F);
		lineDataSet.setDrawValues(false);
		lineDataSet.setDrawCircles(false);
		lineDataSet.setDrawCircleHole(false);
		lineDataSet.setHighLightColor(Color.parseColor("#E92F2D"));
		lineDataSet.setHighlightLineWidth(1.0F);
		lineDataSet.enableDashedHighlightLine(10.0F, 10.0F, 0.0F);
		lineDataSet.setDrawHorizontalHighlightIndicator(false);
		lineDataSet.setMode(LineDataSet.Mode.LINEAR);
		// The area under the line is filled with a drawable instead of a flat color.
		lineDataSet.setDrawFilled(true);
		//图渐变
		Drawable drawable = ResourcesCompat.getDrawable(
				mContext.getResources(), R.drawable.shape_position_chart_bg, null);
		lineDataSet.setFillDrawable(drawable);

		//配置描述信息
		Description description = new Description();
		description.setEnabled(false);
		lineChart.setDescription(description);

		lineChart.setNoDataText("未加载到相关数据");
		lineChart.setNoDataTextColor(Color.parseColor("#666666"));
		lineChart.setTouchEnabled(true);
		lineChart.setDragEnabled(true);
		// Scaling is turned off while pinch zoom is left on; the chart library decides which
		// setting wins.
		lineChart.setScaleEnabled(false);
		lineChart.setPinchZoom(true);
		//网格线
		lineChart.getXAxis().setEnabled(true);
		lineChart.getXAxis().setDrawGridLines(false);
		lineChart.getXAxis().setDrawAxisLine(true);
		lineChart.getXAxis().setAxisLineColor(Color.parseColor("#CDCCCD"));
		lineChart.getXAxis().setAxisLineWidth(1.0F);
		lineChart.getXAxis().setTextColor(Color.parseColor("#666666"));
		lineChart.getXAxis().setTextSize(8.0F);
		lineChart.getXAxis().setDrawGridLines(true);
		lineChart.getXAxis().enableGridDashedLine(10.0F, 10.0F, 0.0F);
		lineChart.getXAxis().setGridColor(Color.parseColor("#CDCCCD"));
		lineChart.getXAxis().setGridLineWidth(0.5F);
		lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

		lineChart.getAxisLeft().setDrawGridLines(true);
		lineChart.getAxisRight().setDrawGridLines(true);
		lineChart.getAxisLeft().enableGridDashedLine(10.0F, 10.0F, 0.0F);
		lineChart.getAxisLeft().setGridLineWidth(0.5F);
		lineChart.getAxisLeft().setGridColor(Color.parseColor("#CDCCCD"));
		lineChart.getAxisLeft().setAxisLineColor(Color.parseColor("#CDCCCD"));
		lineChart.getAxisLeft().setAxisLineWidth(1.0F);
		lineChart.getAxisLeft().setTextSize(8.0F);
		lineChart.getAxisLeft().setDrawZeroLine(true);
		lineChart.getAxisLeft().setZeroLineColor(Color.parseColor("#CDCCCD"));
		lineChart.getAxisLeft().setZeroLineWidth(1.0F);
		lineChart.getAxisLeft().setTextColor(Color.parseColor("#666666"));
		// Both y axes start at 0; the right axis is then disabled, so only the left axis draws
		// labels.
		lineChart.getAxisLeft().setAxisMinimum(0.0F);
		lineChart.getAxisRight().setAxisMinimum(0.0F);
		lineChart.getAxisRight().setEnabled(false);//禁止获取右边的y轴
		lineChart.setExtraOffsets(5, 0, 12, 0);

		// Both axes animate over 3000 ms.
		lineChart.animateX(3000);
		lineChart.animateY(3000);

		// X labels are cut to whole scores with the unit added: 612.7 becomes "612分".
		lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				StringBuilder sb = new StringBuilder();
				sb.append((int) value);
				sb.append("分");
				return sb.toString();
			}
		});
		// Y labels are cut to whole counts the same way: 1234.9 becomes "1234人".
		lineChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				StringBuilder sb = new StringBuilder();
				sb.append((int) value);
				sb.append("人");
				return sb.toString();
			}
		});

		// Values are formatted through NumberUtil.trimTrailingZeros, though setDrawValues(false)
		// above keeps them from being drawn on the line.
		lineDataSet.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return NumberUtil.trimTrailingZeros(String.valueOf(value));
			}
		});
		// The selection listener is empty, so tapping a point only moves the highlight and the
		// marker views.
		lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, Highlight h) {
			}

			@Override
			public void onNothingSelected() {
			}
		});

		//指定label
		Legend l = lineChart.getLegend();
		l.setTextColor(Color.parseColor("#666666"));
		l.setTextSize(14.0F);
		l.setDrawInside(false);
		l.setTypeface(Typeface.DEFAULT_BOLD);
		l.setFormSize(0.0F);
		l.setForm(Legend.LegendForm.NONE);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		l.setYOffset(0.0F);
		// Data-level highlighting must be enabled or the highlight set below would not be shown.
		LineData data = new LineData(lineDataSet);
		data.setHighlightEnabled(true);

		//默认显示查询的分数
		int searchIndex = 0;//默认显示第一个
		// Picks the first entry whose getX() equals the searched score, using exact float equality.
		// If the score text does not parse, the exception fires on the first pass and searchIndex
		// stays 0, so the first entry is highlighted instead.
		try {
			for (int index = 0; index < values.size(); index++) {
				Entry item = values.get(index);
				if (item.getX() == Float.parseFloat(thresholdBean.getPositionScore())) {
					searchIndex = index;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The highlight uses data set index 0, the only set in this LineData. If no entry matched
		// the searched score exactly, the first entry is highlighted.
		Highlight[] highlights = new Highlight[]{
				new Highlight(values.get(searchIndex).getX(), values.get(searchIndex).getY(), 0)};
		lineChart.highlightValues(highlights);
		//显示该选择的值
		LeftMarkerView leftMarkerView = new LeftMarkerView(this);
		ImageMarkerView bottomMarkerView = new ImageMarkerView(this);
		// MyLineChart2 gets two markers at once, one built from LeftMarkerView and one from
		// ImageMarkerView, to show the highlighted point.
		lineChart.setMyMarkerView(leftMarkerView, bottomMarkerView);
		// The data is attached after the highlight and markers are set; then the chart view is
		// made visible again, since earlier failures may have hidden it.
		lineChart.setData(data);
		lineChart.setVisibility(View.VISIBLE);
	}
}
