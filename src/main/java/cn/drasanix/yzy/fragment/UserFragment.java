/*
 * Shows the user's profile page: avatar, masked phone number, score and subject line, a VIP banner
 * and a list of service entries that open other screens. initView wires the views, the compact
 * title bar that reacts to scrolling, and the click routing. loadUserInfo then fills them from the
 * user object cached under "app_cache"/"user_info" and rebuilds the service list. loadUserInfo
 * uses the view fields and userServiceAdapter set in initView, so it must run after initView. It
 * runs again on resume and when the fragment is shown, so the page follows the cache.
 */
package cn.drasanix.yzy.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.adapter.CommonRecyclerAdapter;
import cn.drasanix.yzy.adapter.UserServiceAdapter;
import cn.drasanix.yzy.bean.LoginSmsLoginBean;
import cn.drasanix.yzy.bean.UserServiceBean;
import cn.drasanix.yzy.business.simulatedvolunteering.OpenVipActivity;
import cn.drasanix.yzy.business.user.AboutUsActivity;
import cn.drasanix.yzy.business.user.CarMiActivationActivity;
import cn.drasanix.yzy.business.user.CollectActivity;
import cn.drasanix.yzy.business.user.SettingActivity;
import cn.drasanix.yzy.business.user.UserFeedbackActivity;
import cn.drasanix.yzy.utils.AppCacheSPUtil;
import cn.drasanix.yzy.utils.BanRecycleClickListener;
import cn.drasanix.yzy.utils.DimensUtils;
import cn.drasanix.yzy.utils.GlideLoadUtils;
import cn.drasanix.yzy.utils.PhoneUtil;
import cn.drasanix.yzy.utils.StatusBarUtils;
import cn.drasanix.yzy.view.components.scrollview.AnimationNestedScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserFragment extends BaseFragment {

	private ImageView userIcon;
	private TextView name;
	private TextView gradeName;
	private TextView vipTextLeft;
	private ImageView vipVipLogo;
	private TextView vipTextRight;
	private TextView vipOverTime;
	private ImageView vipArrow;
	private TextView vipBtn;
	/**
	 * Compact title bar, shown only once the scroll value passes 50 dp.
	 */
	private ConstraintLayout shortTitleBar;
	private UserServiceAdapter userServiceAdapter;

	@Override
	public void initData() {
		loadUserInfo();
	}

	@Override
	public void initView(View view) {
		shortTitleBar = view.findViewById(R.id.user_short_title_bar_layout);
		StatusBarUtils statusBarUtils = new StatusBarUtils(getActivity());
		statusBarUtils.adjustViewHeightDp(shortTitleBar, 50);
		AnimationNestedScrollView userNsv = view.findViewById(R.id.user_nsv);
		userNsv.setOnAnimationScrollListener(new AnimationNestedScrollView.OnAnimationScrollChangeListener() {
			@Override
			public void onScrollChanged(float h) {
				// h is compared with 50 dp converted to pixels. At or below it the compact bar is
				// gone; above it the bar is visible.
				if (h <= DimensUtils.dp2px(mContext, 50)) {
					shortTitleBar.setVisibility(View.GONE);
				}else{
					shortTitleBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onScrollDown() {

			}
		});
		userIcon = view.findViewById(R.id.user_icon);
		name = view.findViewById(R.id.name);
		gradeName = view.findViewById(R.id.grade_name);
		LinearLayout vipLayout = view.findViewById(R.id.vip_layout);
		// Keeps the banner at a 343:58 width-to-height ratio over the screen width minus 24 dp.
		// For a 1080 px screen where 24 dp is 72 px: (1080 - 72) / 343 * 58 ≈ 170.4, truncated to
		// 170 px.
		int vipLayoutHeight = (int) (58 * ((DimensUtils.getScreenWidth(mContext) - DimensUtils.dp2px(mContext, 24)) / 343f));
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vipLayoutHeight);
		// The two 12 dp side margins add up to the 24 dp subtracted above, so the banner's width
		// is the width its height was scaled from.
		layoutParams.leftMargin = DimensUtils.dp2px(mContext, 12);
		layoutParams.rightMargin = DimensUtils.dp2px(mContext, 12);
		layoutParams.topMargin = DimensUtils.dp2px(mContext, 26);
		// These new params replace any constraints from the layout XML, so the banner is anchored
		// below user_layout again here.
		layoutParams.topToBottom = R.id.user_layout;
		vipLayout.setLayoutParams(layoutParams);
		vipTextLeft = view.findViewById(R.id.vip_text_left);
		vipVipLogo = view.findViewById(R.id.vip_vip_logo);
		vipTextRight = view.findViewById(R.id.vip_text_right);
		vipOverTime = view.findViewById(R.id.vip_over_time);
		vipArrow = view.findViewById(R.id.vip_arrow);
		vipBtn = view.findViewById(R.id.vip_btn);
		// The button is visible only in the vipType 0 state set by loadUserInfo.
		vipBtn.setOnClickListener(new BanRecycleClickListener() {
			@Override
			public void banRecycleClickListener(View v) {
				Intent intent = new Intent(mContext, OpenVipActivity.class);
				startActivity(intent);
			}
		});

		RecyclerView recycler = view.findViewById(R.id.recycler);
		recycler.setLayoutManager(new LinearLayoutManager(mContext));
		// The list scrolls with the enclosing AnimationNestedScrollView rather than on its own, so
		// the page scrolls as one.
		recycler.setNestedScrollingEnabled(false);
		userServiceAdapter = new UserServiceAdapter(mContext, R.layout.adapter_user_service);
		userServiceAdapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<UserServiceBean>() {
			@Override
			public void onItemClick(UserServiceBean userServiceBean, int i) {
				// Type codes match those set in loadUserInfo: "0" CollectActivity, "1"
				// CarMiActivationActivity, "2" UserFeedbackActivity, "3" SettingActivity, "4"
				// AboutUsActivity. Any other code is ignored.
				String type = userServiceBean.getType();
				switch (type) {
					case "0":
						Intent intent0 = new Intent(mContext, CollectActivity.class);
						startActivity(intent0);
						break;
					case "1":
						Intent intent1 = new Intent(mContext, CarMiActivationActivity.class);
						startActivity(intent1);
						break;
					case "2":
						Intent intent2 = new Intent(mContext, UserFeedbackActivity.class);
						startActivity(intent2);
						break;
					case "3":
						Intent intent3 = new Intent(mContext, SettingActivity.class);
						startActivity(intent3);
						break;
					case "4":
						Intent intent4 = new Intent(mContext, AboutUsActivity.class);
						startActivity(intent4);
						break;
					default:
						break;
				}
			}
		});
		recycler.setAdapter(userServiceAdapter);
	}

	public final void loadUserInfo() {
		// When nothing is cached, the header views keep what they showed before and only the
		// service list is rebuilt.
		LoginSmsLoginBean.UserInfo userInfo = (LoginSmsLoginBean.UserInfo) AppCacheSPUtil.getObject(mContext, "app_cache", "user_info");
		if (userInfo != null) {
			GlideLoadUtils.GlideLoadUtilsHolder.getInstance().loadUrlCenterCrop(mContext, userInfo.getHeadImg(), userIcon, R.drawable.user_img_default);

			// Null becomes an empty string, so neither the masking nor setText sees null.
			String mobileNo = TextUtils.isEmpty(userInfo.getMobileNo()) ? "" : userInfo.getMobileNo();
			if (!TextUtils.isEmpty(mobileNo)) {
				if (PhoneUtil.isPhoneNumber(mobileNo)) {
					// Keeps the first three and last four digits, so 12345678901 becomes
					// 123****8901. Numbers PhoneUtil rejects are shown unmasked.
					mobileNo = mobileNo.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
				}
			}
			name.setText(mobileNo);

			// The line is the score label, the score with its unit and two spaces, then the
			// subject combination. When no subjects are set, the fixed 专科 text takes their place.
			StringBuilder builder = new StringBuilder();
			builder.append("高考成绩：");
			builder.append(userInfo.getUseScore());
			builder.append("分");
			builder.append("  ");
			if (TextUtils.isEmpty(userInfo.getSimpleSelectSubjects())) {
				builder.append("专科");
			} else {
				builder.append(userInfo.getSimpleSelectSubjects());
			}
			gradeName.setText(builder.toString());

			// vipType 0 shows the join prompt and the open button and hides the logo, right text
			// and arrow. Any other value is treated as a member.
			if (userInfo.getVipType() == 0) {
				vipTextLeft.setText("开通VIP会员");
				vipTextLeft.setVisibility(View.VISIBLE);

				vipVipLogo.setVisibility(View.GONE);

				vipTextRight.setVisibility(View.GONE);

				vipOverTime.setText("加入会员立享专属特权");
				vipOverTime.setVisibility(View.VISIBLE);
				vipArrow.setVisibility(View.GONE);
				vipBtn.setVisibility(View.VISIBLE);

			} else {
				vipTextLeft.setText("尊贵的");
				vipTextLeft.setVisibility(View.VISIBLE);
				vipVipLogo.setVisibility(View.VISIBLE);
				vipTextRight.setText("会员");
				vipTextRight.setVisibility(View.VISIBLE);

				// With no expiry the line is hidden entirely.
				if (TextUtils.isEmpty(userInfo.getOverTime())) {
					vipOverTime.setText("");
					vipOverTime.setVisibility(View.GONE);
				} else {
					String overTime = userInfo.getOverTime();
					// Cuts the "yyyy-MM-dd HH:mm:ss" expiry down to its date part plus the expiry
					// suffix. If parsing fails, formatTime stays empty, so the line is shown blank
					// rather than hidden.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date = null;
					try {
						date = simpleDateFormat.parse(overTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					String formatTime = "";
					if (date != null) {
						Long srtLong = date.getTime();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						Date d = new Date(srtLong);
						formatTime = sdf.format(d);
					}
					if (!TextUtils.isEmpty(formatTime)) {
						formatTime = formatTime + "到期";
					}
					vipOverTime.setText(formatTime);
					vipOverTime.setVisibility(View.VISIBLE);
				}

				vipArrow.setVisibility(View.VISIBLE);
				vipBtn.setVisibility(View.GONE);
			}
		}

		// The list is rebuilt on every call in a fixed order. The card-activation entry appears
		// only for a cached user with vipType 0, giving five entries then and four otherwise.
		CommonRecyclerAdapter adapter = userServiceAdapter;
		List<UserServiceBean> data = new ArrayList<>();

		UserServiceBean userServiceBean0 = new UserServiceBean();
		userServiceBean0.setType("0");
		userServiceBean0.setName("我的收藏");
		userServiceBean0.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_user_collect, null));
		data.add(userServiceBean0);

		if (userInfo != null) {
			if (userInfo.getVipType() == 0) {
				UserServiceBean userServiceBean1 = new UserServiceBean();
				userServiceBean1.setType("1");
				userServiceBean1.setName("卡号激活");
				userServiceBean1.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_user_card, null));
				data.add(userServiceBean1);
			}
		}

		UserServiceBean userServiceBean2 = new UserServiceBean();
		userServiceBean2.setType("2");
		userServiceBean2.setName("用户反馈");
		userServiceBean2.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_user_feedback, null));
		data.add(userServiceBean2);

		UserServiceBean userServiceBean3 = new UserServiceBean();
		userServiceBean3.setType("3");
		userServiceBean3.setName("设置中心");
		userServiceBean3.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_user_setting, null));
		data.add(userServiceBean3);

		UserServiceBean userServiceBean4 = new UserServiceBean();
		userServiceBean4.setType("4");
		userServiceBean4.setName("关于我们");
		userServiceBean4.setIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_user_user, null));
		data.add(userServiceBean4);

		adapter.setData(data);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only when the fragment becomes visible. The getActivity check skips the work
		// while no activity is attached, which the status bar call needs.
		if (!hidden) {
			if(getActivity()!=null){
				loadUserInfo();
				StatusBarUtils.setLightStatusBar(getActivity(), true);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on resume shows changes made to the cached user while another screen was on
		// top.
		if(getActivity()!=null){
			loadUserInfo();
			StatusBarUtils.setLightStatusBar(getActivity(), true);
		}
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public boolean isHideTitle(){
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_user;
	}
}
