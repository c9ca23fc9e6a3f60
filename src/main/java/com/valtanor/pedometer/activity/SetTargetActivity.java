/*
 * Shows a screen with a back button and a two-page pager that holds a distance fragment and a time
 * fragment, with a tab strip of titles above it. initView builds the fragment list and hands it to
 * MyFragmentPagerAdapter. initData builds a CommonNavigator whose titles come from tittles and
 * binds the MagicIndicator to the pager, so tapping a title and swiping the pager stay in step. A
 * title's index is used as the page index, so the tittles order must match the order in which the
 * fragments are added.
 */
package com.valtanor.pedometer.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.adapter.MyFragmentPagerAdapter;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.fragment.DistanceTargetFragment;
import com.valtanor.pedometer.fragment.TimeTargetFragment;
import com.valtanor.pedometer.weight.MyTextView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 设定目标
 */
public class SetTargetActivity extends BaseDataActivity {
  /**
   * These fields are package-visible so that SetTargetActivity_ViewBinding can assign them.
   */
  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.txt_tittle)
  MyTextView txtTittle;
  @BindView(R.id.magic_indicator)
  MagicIndicator magicIndicator;
  @BindView(R.id.view_page)
  ViewPager viewPage;


  /**
   * Created fresh in each initView call; the two fragments are also held in fragmentList, whose
   * order fixes the pages.
   */
  private FragmentManager fm;
  private List<Fragment> fragmentList;
  private DistanceTargetFragment distanceTargetFragment;
  private TimeTargetFragment timeTargetFragment;

  CommonNavigator commonNavigator;

  private MyFragmentPagerAdapter myFragmentPagerAdapter;

  @Override
  public int getContentViewId() {
    return R.layout.activity_set_target;
  }

  @Override
  public void initView() {
    super.initView();
    init();
    setStatusBgColorWhite();
    txtTittle.setText("设定目标");

    fm = getSupportFragmentManager();
    fragmentList = new ArrayList<>();

    distanceTargetFragment = new DistanceTargetFragment();
    timeTargetFragment = new TimeTargetFragment();

    // Page 0 is distance and page 1 is time, matching the two tittles entries.
    fragmentList.add(distanceTargetFragment);
    fragmentList.add(timeTargetFragment);

    myFragmentPagerAdapter = new MyFragmentPagerAdapter(fm, fragmentList);
    viewPage.setAdapter(myFragmentPagerAdapter);
  }

  @Override
  public void initData() {
    super.initData();

    commonNavigator = new CommonNavigator(this);
    commonNavigator.setAdjustMode(true);
    commonNavigator.setEnablePivotScroll(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // The count comes from tittles, not fragmentList, so the two must keep the same length for
        // every title to have a page.
        return tittles.length;
      }

      @Override
      public float getTitleWeight(Context context, int index) {
        // Delegates to the base weight, so this override changes nothing.
        return super.getTitleWeight(context, index);
      }

      @Override
      public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(tittles[index]);
        simplePagerTitleView.setTextSize(16);
        simplePagerTitleView.setTextAppearance(R.style.txt_style);
        simplePagerTitleView.setNormalColor(Color.BLACK);
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorAccent));
        // index is getTitleView's parameter captured by the listener, so each title moves the
        // pager to its own page.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            viewPage.setCurrentItem(index);
          }
        });
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        linePagerIndicator.setRoundRadius(5);
        // The indicator line uses the same accent color as the selected title.
        linePagerIndicator.setColors(getResources().getColor(R.color.colorAccent));
        linePagerIndicator.setStartInterpolator(new AccelerateDecelerateInterpolator());
        return linePagerIndicator;
      }
    });
    magicIndicator.setNavigator(commonNavigator);
    // Makes the indicator follow the pager's scrolling and selection, which pairs with the title
    // clicks that drive the pager.
    ViewPagerHelper.bind(magicIndicator, viewPage);
  }

  /**
   * A field initializer runs when the activity is constructed, before initData, so getCount can
   * read it even though it is declared below.
   */
  private String[] tittles = new String[]{
      "距离",
      "时长"
  };

  /**
   * Wired to the back image by SetTargetActivity_ViewBinding; it only closes the screen.
   */
  @OnClick(R.id.img_back)
  public void onViewClicked() {
    finish();
  }
}
