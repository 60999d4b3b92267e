/*
 * Builds the bottom tab bar of a screen: each of three tabs is bound to views already present in a
 * Window, given a click handler that reports the tab's layout id to an ITabItemClickListener, and
 * paired with a new fragment in a FragmentItem. initTabLayout assembles the list once and caches
 * it, so later calls return the same items. The window must already show the tab layout before
 * that call.
 */
package cn.drasanix.yzy.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.bean.FragmentItem;
import cn.drasanix.yzy.bean.TabHolder;
import cn.drasanix.yzy.fragment.CollegesFragment;
import cn.drasanix.yzy.fragment.MainFragment;
import cn.drasanix.yzy.fragment.UserFragment;

import java.util.ArrayList;
import java.util.List;

public class MainView {

  private final Context mContext;
  private final List<FragmentItem> mFragmentList;
  /**
   * Receives tab clicks; it may be null, in which case clicks are ignored.
   */
  private final ITabItemClickListener mTabListener;

  public MainView(ITabItemClickListener listener, Context context) {
    mContext = context;
    mTabListener = listener;
    mFragmentList = new ArrayList<>();
  }

  /**
   * The window's content must already hold R.id.colleges, because tabLayout is used right away and
   * a missing view fails at setOnClickListener. The fragment's tag is its class's simple name.
   */
  private FragmentItem initCollegesFragmentItem(Window window) {
    TabHolder holder = new TabHolder();
    holder.tabLayout = (ConstraintLayout) window.findViewById(R.id.colleges);
    holder.tabIcon = (ImageView) window.findViewById(R.id.colleges_icon);
    holder.tabText = (TextView) window.findViewById(R.id.colleges_text);
    holder.tabId = R.id.colleges;
    holder.tabLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mTabListener != null) {
          mTabListener.onItemClick(R.id.colleges);
        }
      }
    });
    CollegesFragment fragment = new CollegesFragment();
    return new FragmentItem(fragment, CollegesFragment.class.getSimpleName(), holder);
  }

  /**
   * Same pattern as the colleges tab, using the homepage ids and a MainFragment.
   */
  private FragmentItem initHomeFragmentItem(Window window) {
    TabHolder holder = new TabHolder();
    holder.tabLayout = (ConstraintLayout) window.findViewById(R.id.homepage);
    holder.tabIcon = (ImageView) window.findViewById(R.id.homepage_icon);
    holder.tabText = (TextView) window.findViewById(R.id.homepage_text);
    holder.tabId = R.id.homepage;
    holder.tabLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mTabListener != null) {
          mTabListener.onItemClick(R.id.homepage);
        }
      }
    });
    MainFragment fragment = new MainFragment();
    return new FragmentItem(fragment, MainFragment.class.getSimpleName(), holder);
  }

  /**
   * Same pattern again, using the user ids and a UserFragment.
   */
  private FragmentItem initUserFragmentItem(Window window) {
    TabHolder holder = new TabHolder();
    holder.tabLayout = (ConstraintLayout) window.findViewById(R.id.user);
    holder.tabIcon = (ImageView) window.findViewById(R.id.user_icon);
    holder.tabText = (TextView) window.findViewById(R.id.user_text);
    holder.tabId = R.id.user;
    holder.tabLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mTabListener != null) {
          mTabListener.onItemClick(R.id.user);
        }
      }
    });
    UserFragment fragment = new UserFragment();
    return new FragmentItem(fragment, UserFragment.class.getSimpleName(), holder);
  }

  /**
   * The list is filled only while empty, so the items are created once in the order home,
   * colleges, user (indexes 0, 1, 2). A second call, even with another window, returns the cached
   * items with their first views and fragments.
   */
  public List<FragmentItem> initTabLayout(Window window) {
    if (mFragmentList.isEmpty()) {
      mFragmentList.add(initHomeFragmentItem(window));
      mFragmentList.add(initCollegesFragmentItem(window));
      mFragmentList.add(initUserFragmentItem(window));
    }
    return mFragmentList;
  }

  /**
   * tabId is the clicked tab's container id, for example R.id.user for the user tab, the same
   * value stored in TabHolder.tabId.
   */
  public interface ITabItemClickListener {
    void onItemClick(int tabId);
  }
}
