/*
 * Wraps a ViewPager and a RadioGroup of dot indicators into a banner. setData installs a
 * BannerAdapter, jumps far into its repeating pages and builds one dot per item. A page-change
 * listener keeps currentPosition and the checked dot in step with the shown page. A handler
 * advances one page every 2000 ms while autoplay is on. Touching the pager pauses it and restarts
 * it, and detaching stops it.
 */
package com.telnolia.zqt_gasstation._view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnolia.zqt_gasstation.R;
import com.telnolia.zqt_gasstation.util.DensityUtils;

import java.util.List;

public class BannerLayout extends FrameLayout implements View.OnTouchListener {
  private Context context;
  private LayoutInflater inflater;
  private ViewPager viewPager;
  private RadioGroup radioGroup;
  private List<String> items;
  private BannerAdapter adapter;
  /**
   * The last selected pager page, which is an absolute page and not a data index. Autoplay
   * advances from it.
   */
  private int currentPosition;



    public BannerLayout(Context context) {
    this(context, null);
  }

  public BannerLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    inflater = LayoutInflater.from(context);
    initViews(attrs);
  }


  private void initViews(AttributeSet attrs) {
    // Inflates without attaching so that the pager and dots can be found before the tree is added.
    View view = inflater.inflate(R.layout.banner_layout, this, false);
    viewPager = view.findViewById(R.id.viewPager);
    viewPager.setOnTouchListener(this);
    radioGroup = view.findViewById(R.id.radiogroup);
    addView(view);
  }


    /**
     * 设置数据
     * @param items 数据项
     */
  public void setData(List<String> items) {
      this.items = items;
      // An empty list changes nothing on screen, though items is still replaced.
      if(items.size()!=0){
          //从条目数的100倍位置开始显示
          adapter = new BannerAdapter(context,items);
          viewPager.setAdapter(adapter);
          // New data replaces the listener and indicators of earlier data.
          viewPager.clearOnPageChangeListeners();
          // The listener is added before the jump so it sees the jump and sets currentPosition and
          // the dots to the start page.
          viewPager.addOnPageChangeListener(new PageChangeListener());
          // For example, with 3 items the start is page 300, which shows item 0 and leaves room to
          // swipe backwards. With one item the pager has a single page, so it stays on page 0.
          viewPager.setCurrentItem(items.size()*100);
          addIndicators(items);
      }
  }

    /**
     * 添加指示器
     */
   private void addIndicators(List<String> items) {
       radioGroup.removeAllViews();
       // A single item gets no dots.
       if(items.size()>1){
           for (int i = 0; i < items.size(); i++) {
               RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_point,radioGroup,false);
               RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
               lp.leftMargin= DensityUtils.dp2px(context,15.0F);
               // The id equals the item index, which lets check(0) below select the first dot.
               radioButton.setId(i);
               radioGroup.addView(radioButton, lp);
           }
           radioGroup.check(0);
       }
    }


    /**
     * 设置自动播放
     */
    public void setAutoPlay(boolean autoPlay){
      if(autoPlay){
          // Clearing pending ticks first keeps a single chain of them, even when autoplay is
          // switched on again.
          handler.removeMessages(1);
          handler.sendEmptyMessageDelayed(1,2000);
      }else {
          handler.removeCallbacksAndMessages(null);
      }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(1==msg.what){
                // Advances from the page last reported by the pager, so a manual swipe is taken
                // into account.
                ++currentPosition;
                viewPager.setCurrentItem(currentPosition);
                // Each tick schedules the next one, so the cycle lasts until its messages are
                // removed.
                handler.sendEmptyMessageDelayed(1,2000);
            }
            return false;
        }
    });

    @Override
    protected void onDetachedFromWindow() {
        // The screen is gone, so the self-rescheduling ticks stop with it.
        setAutoPlay(false);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
          switch (event.getAction()){
              case MotionEvent.ACTION_MOVE:
                  // Dragging pauses autoplay. Any other action, including a press or a release,
                  // restarts it with a full 2000 ms delay.
                  setAutoPlay(false);
                  break;
              default:
                  setAutoPlay(true);
                  break;
          }
        // Returning false leaves the event to the ViewPager, so swiping still works.
        return false;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onItemClickListener) {
        // The adapter exists only after setData has been called with a non-empty list.
        adapter.setOnBannerItemClickListener(onItemClickListener);
    }

    class  PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
          currentPosition = position;
          for (int i = 0; i <radioGroup.getChildCount() ; i++) {
              RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
              // Checks only the dot whose index equals the page modulo the item count. With 3
              // items, page 302 checks dot 2.
              radioButton.setChecked(i==(position%items.size()));
          }
        }
    }
}
